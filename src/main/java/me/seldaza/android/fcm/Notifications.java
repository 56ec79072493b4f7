/*
 * Posts and clears the app's push notifications on one high-importance channel. show registers the
 * channel, builds a tap intent into MainActivity and posts the notification keyed by the link's
 * hash. dismiss clears them all.
 */
package me.seldaza.android.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import me.seldaza.android.R;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.api.source.remote.Fcm;

public final class Notifications {

    /**
     * Both the channel and every notification use this ID; the channel's visible name is the app
     * name.
     */
    private static final String CHANNEL_ID = "push";

    private Notifications() {
    }

    /**
     * Shows a pushed message in the tray. A tap opens MainActivity with the "scheme" extra, which
     * MainActivity sends on to the screen the link names. One notification is kept per link, so a
     * newer push for the same link replaces the older one.
     */
    public static void show(@NonNull Context context, @NonNull String scheme, @NonNull Fcm fcm) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Called on every show. Re-creating an existing channel does not reset the importance the
        // user may have changed.
        manager.createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                        .setName(context.getString(R.string.app_name))
                        .build());
        // The hash serves as both notification ID and request code, so two different links with
        // equal hashes share one slot.
        int id = scheme.hashCode();
        Intent intent = MainActivity.intent(context).putExtra("scheme", scheme);
        // UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
        // code, so a tap carries the newest scheme.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.tab_icon_04)
                .setContentTitle(fcm.getTitle())
                .setContentText(fcm.getMessage())
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }

    /**
     * Removes every notification the app is showing.
     */
    public static void dismiss(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
