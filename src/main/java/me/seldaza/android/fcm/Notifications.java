package me.seldaza.android.fcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

public final class Notifications {

    private Notifications() {
    }

    /**
     * Removes every notification the app is showing.
     */
    public static void dismiss(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
