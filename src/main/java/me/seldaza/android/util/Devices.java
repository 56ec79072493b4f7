/*
 * Identifies the device and its push token, caching both in Preferences. getId returns the stored
 * device ID, or computes one from the Android ID and stores it, and getFcmToken does the same with
 * the Firebase token. The class also formats a short device description and reads the airplane
 * mode setting, defaulting to off when it is absent.
 */
package me.seldaza.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.f2prateek.rx.preferences.Preference;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class Devices {
    public static String computeDeviceId(@NonNull Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID id;

        try {
            // The Android ID is hashed into a name-based UUID, so the same ID always yields the
            // same string. When it equals this fixed value, the telephony device ID is hashed
            // instead. If that is null, a random UUID is used, and getId persists it so later
            // calls keep the same value.
            if (TextUtils.equals(androidId, "9774d56d682e549c")) {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();

                if (deviceId != null) {
                    id = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                } else {
                    id = UUID.randomUUID();
                }
            } else {
                id = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return id.toString();
    }

    public static String getFcmToken() {
        Preference<String> fcmTokenPref = Preferences.fcmToken();
        String fcmToken = fcmTokenPref.get();

        // A null token is stored as an empty string, so the next call asks Firebase again.
        if (TextUtils.isEmpty(fcmToken)) {
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            fcmToken = Optional.ofNullable(instanceId.getToken()).orElse(Strings.EMPTY);

            fcmTokenPref.set(fcmToken);
        }

        return fcmToken;
    }

    public static String getId(@NonNull Context context) {
        Preference<String> devicePref = Preferences.deviceId();
        String id = devicePref.get();

        if (TextUtils.isEmpty(id)) {
            id = computeDeviceId(context);
            devicePref.set(id);
        }

        return id;
    }

    public static String getInfo() {
        final StringBuilder info = new StringBuilder();

        // No space is written after Android, so the result reads (Android<release>;
        // <manufacturer>; <model>).
        info.append("(Android")
                .append(Build.VERSION.RELEASE)
                .append("; ")
                .append(Build.MANUFACTURER)
                .append("; ")
                .append(Build.MODEL)
                .append(")");

        return info.toString();
    }

    public static boolean isAirplaneModeOn(@NonNull Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
