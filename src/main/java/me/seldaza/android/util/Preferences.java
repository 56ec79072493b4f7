/*
 * Named accessors for stored app preferences. Each call builds a fresh Preference handle, with its
 * key and default, on the app singleton's reactive preferences. The clear methods delete groups of
 * these entries: auth tokens, profile, settings and sign-up state, and clearSettings also runs
 * clearAuthPreferences. Every accessor goes through SeldaZaApp.get(), so none of them may run
 * before that singleton exists.
 */
package me.seldaza.android.util;

import com.f2prateek.rx.preferences.Preference;

import me.seldaza.android.SeldaZaApp;

public final class Preferences {
    public static final String LEAK_CANARY = "leak_canary";

    /**
     * Each entry is deleted only when isSet reports it as stored; after the delete, later reads
     * return the accessor's default again.
     */
    public static void clearAuthPreferences() {
        if (Preferences.accessToken().isSet()) {
            Preferences.accessToken().delete();
        }

        if (Preferences.tokenType().isSet()) {
            Preferences.tokenType().delete();
        }

        if (Preferences.client().isSet()) {
            Preferences.client().delete();
        }

        if (Preferences.expiry().isSet()) {
            Preferences.expiry().delete();
        }

        if (Preferences.uid().isSet()) {
            Preferences.uid().delete();
        }
    }

    public static Preference<String> accessToken() {
        return SeldaZaApp.get().preferences().getString("access_token", Strings.EMPTY);
    }

    public static Preference<Integer> birthYear() {
        // Has no default value, so a read before any write depends on how the preferences library
        // handles a missing key; gender works the same way.
        return SeldaZaApp.get().preferences().getInteger("profile_birth_year");
    }

    public static void clearProfile() {
        birthYear().delete();
        gender().delete();
    }

    public static void clearSettings() {
        clearAuthPreferences();

        // Clearing the device ID makes the next Devices.getId compute and store a new one, and
        // clearing the FCM token makes Devices.getFcmToken ask Firebase again.
        fcmToken().delete();
        deviceId().delete();

        lastTabIndex().delete();
        hasTabWelcome().delete();
        lastSeenInactivatedPopup().delete();
    }

    public static void clearSignUp() {
        // Removes all seven sign-up entries defined below.
        signUpStep().delete();
        signUpCompanyId().delete();
        signUpCompanyDomains().delete();
        signUpUserId().delete();
        signUpEmail().delete();
        signUpNickname().delete();
        signUpToken().delete();
    }

    public static Preference<String> client() {
        return SeldaZaApp.get().preferences().getString("client", Strings.EMPTY);
    }

    public static Preference<String> deviceId() {
        return SeldaZaApp.get().preferences().getString("device_id", Strings.EMPTY);
    }

    public static Preference<Long> expiry() {
        return SeldaZaApp.get().preferences().getLong("expiry", 0L);
    }

    public static Preference<String> fcmToken() {
        return SeldaZaApp.get().preferences().getString("fcm_token", Strings.EMPTY);
    }

    public static Preference<String> gender() {
        return SeldaZaApp.get().preferences().getString("profile_gender");
    }

    public static Preference<Boolean> hasNameCardsPaybackHint() {
        // Starts as true and is not among the entries that any clear method removes.
        return SeldaZaApp.get().preferences().getBoolean("name_cards_payback_hint", true);
    }

    public static Preference<Boolean> hasTabWelcome() {
        return SeldaZaApp.get().preferences().getBoolean("tab_welcome", true);
    }

    public static Preference<Long> lastSeenInactivatedPopup() {
        // The default is null, so unboxing an unset read into a primitive long throws a
        // NullPointerException.
        return SeldaZaApp.get().preferences().getLong("last_seen_inactivated_popup", null);
    }

    public static Preference<Integer> lastTabIndex() {
        return SeldaZaApp.get().preferences().getInteger("tab", 0);
    }

    public static Preference<Boolean> leakCanary() {
        // Uses the public LEAK_CANARY constant as its key, so other code can refer to the same key
        // by name; the default is off.
        return SeldaZaApp.get().preferences().getBoolean(LEAK_CANARY, false);
    }

    public static Preference<String> signUpCompanyDomains() {
        return SeldaZaApp.get().preferences().getString("sign_up_company_domains", Strings.EMPTY);
    }

    public static Preference<Long> signUpCompanyId() {
        // Unset sign-up IDs read as -1, and unset sign-up strings read as empty.
        return SeldaZaApp.get().preferences().getLong("sign_up_company_id", -1L);
    }

    public static Preference<String> signUpEmail() {
        return SeldaZaApp.get().preferences().getString("sign_up_email", Strings.EMPTY);
    }

    public static Preference<String> signUpNickname() {
        return SeldaZaApp.get().preferences().getString("sign_up_nickname", Strings.EMPTY);
    }

    public static Preference<String> signUpStep() {
        return SeldaZaApp.get().preferences().getString("sign_up_step", Strings.EMPTY);
    }

    public static Preference<String> signUpToken() {
        return SeldaZaApp.get().preferences().getString("sign_up_token", Strings.EMPTY);
    }

    public static Preference<Long> signUpUserId() {
        return SeldaZaApp.get().preferences().getLong("sign_up_user_id", -1L);
    }

    public static Preference<String> tokenType() {
        return SeldaZaApp.get().preferences().getString("token_type", Strings.EMPTY);
    }

    public static Preference<String> uid() {
        return SeldaZaApp.get().preferences().getString("uid", Strings.EMPTY);
    }
}
