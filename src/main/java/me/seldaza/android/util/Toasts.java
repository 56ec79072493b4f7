/*
 * Shows short custom toasts built from a layout with an icon and a message, and drops repeats.
 * Each toast is keyed by its message text, and showToast skips any message last shown at most four
 * seconds ago. The resource-id overloads resolve the text and pass it to the String overloads,
 * which pick an icon and call showToast, so every path shares one timestamp map.
 */
package me.seldaza.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;

public class Toasts {
    /**
     * Last show time in epoch milliseconds for each message. Keys are weak, so an entry can be
     * dropped once its string is no longer referenced elsewhere. Lookups compare keys by equals,
     * so two equal strings count as the same message.
     */
    public static final WeakHashMap<Object, Long> lastShownTimes = new WeakHashMap<>();

    // True when the same key was shown within the last four seconds
    public static boolean isRecentlyShown(@NonNull Object key) {
        Long lastTime = lastShownTimes.get(key);
        if (lastTime == null) {
            return false;
        }
        long current = System.currentTimeMillis();
        // The bound is inclusive: if a message was shown at 10_000 ms, a call at 14_000 returns
        // true and a call at 14_001 returns false.
        return lastTime + 4_000 >= current;
    }

    public synchronized static void showToast(@NonNull Context context, @DrawableRes int icon, @NonNull String message) {
        if (isRecentlyShown(message)) {
            return;
        }
        // The view is inflated with a null parent because it is handed to the Toast rather than
        // added to an existing layout.
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
        ViewCompat.setElevation(view, Views.dpToPx(6f));
        ((TextView) view.findViewById(R.id.message)).setText(message);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // The time is recorded only after a real show, so suppressed repeats keep the first
        // timestamp and do not extend the four-second window.
        lastShownTimes.put(message, System.currentTimeMillis());
    }

    public synchronized static void message(@NonNull Context context, @StringRes int message) {
        message(context, context.getString(message));
    }

    public synchronized static void purchase(@NonNull Context context, @StringRes int message) {
        purchase(context, context.getString(message));
    }

    public synchronized static void warning(@NonNull Context context, @StringRes int message) {
        warning(context, context.getString(message));
    }

    public synchronized static void message(@NonNull Context context, @NonNull String message) {
        showToast(context, R.drawable.toast_icon_confirm_01, message);
    }

    public synchronized static void purchase(@NonNull Context context, @NonNull String message) {
        showToast(context, R.drawable.toast_icon_bean_01, message);
    }

    public synchronized static void warning(@NonNull Context context, @NonNull String message) {
        showToast(context, R.drawable.toast_icon_warning_01, message);
    }
}
