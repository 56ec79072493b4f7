/*
 * Converts drinking choices between the server's strings and constants, for Gson through
 * @SerializedName and by hand through of and name.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum Drinking {

    @SerializedName("never") NEVER,
    @SerializedName("moderately") MODERATELY,
    @SerializedName("heavy") HEAVY,
    @SerializedName("dont_care") DONT_CARE;

    @NonNull
    public static Drinking of(@NonNull String drinking) {
        // Unknown or differently cased strings throw IllegalArgumentException instead of mapping
        // to DONT_CARE.
        switch (drinking) {
            case "moderately":
                return MODERATELY;
            case "heavy":
                return HEAVY;
            case "never":
                return NEVER;
            case "dont_care":
                return DONT_CARE;
            default:
                throw new IllegalArgumentException();
        }
    }

    @NonNull
    public static String name(@NonNull Drinking drinking) {
        // Each lowercased constant name equals its wire string, e.g. DONT_CARE gives dont_care.
        return drinking.name().toLowerCase();
    }

}
