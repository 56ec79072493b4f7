/*
 * Sends named analytics events. Both shorter overloads wrap their parameters in a map and hand off
 * to the map overload. That overload copies each entry into a Bundle as a string and logs it
 * through the app-wide analytics instance. The nested classes hold the key and event names for an
 * install referrer event.
 */
package me.seldaza.android.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

import me.seldaza.android.SeldaZaApp;

public final class Analytics {
    public static void event(@NonNull String key) {
        event(key, Collections.emptyMap());
    }

    public static void event(@NonNull String key, @NonNull String key1, @NonNull String value1) {
        event(key, Collections.singletonMap(key1, value1));
    }

    public static void event(@NonNull String key, @NonNull Map<String, String> params) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        // Logs through the app-wide analytics instance, so SeldaZaApp must already be set up.
        SeldaZaApp.get().analytics().logEvent(key, bundle);
    }

    public static class Key {
        public static final String REFERRER = "referrer";
    }

    public static class Event {
        public static final String INSTALL_REFERRER = "install_referrer";
    }
}
