/*
 * Maps the three smoking preferences to their JSON strings; name and of convert between a constant
 * and that string, since each lowercased enum name equals its serialized name, e.g.
 * SMOKING_DONTCARE to "smoking_dontcare".
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum Smoking {
    @SerializedName("no")
    NO, @SerializedName("yes")
    YES, @SerializedName("smoking_dontcare")
    SMOKING_DONTCARE;

    public static String name(@NonNull Smoking smoking) {
        return smoking.name().toLowerCase(Locale.ROOT);
    }

    public static Smoking of(@NonNull String smoking) {
        switch (smoking) {
            case "no":              return NO;
            case "yes":             return YES;
            case "smoking_dontcare":return SMOKING_DONTCARE;
            // Any other string, including a different case such as "No", is rejected.
            default:                throw new IllegalArgumentException();
        }
    }
}
