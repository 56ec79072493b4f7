/*
 * Converts marital-status choices between wire strings and constants, through @SerializedName for
 * Gson and by hand in of and name.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum Marriage {

    @SerializedName("single") SINGLE,
    @SerializedName("divorced") DIVORCED,
    @SerializedName("marriage_dont_care") MARRIAGE_DONT_CARE;

    @NonNull
    public static Marriage of(@NonNull String marriage) {
        switch (marriage) {
            case "single":
                return SINGLE;
            case "divorced":
                return DIVORCED;
            case "marriage_dont_care":
                return MARRIAGE_DONT_CARE;
            default:
                throw new IllegalArgumentException();
        }
    }
    @NonNull
    public static String name(@NonNull Marriage marriage) {
        // Lowercasing with Locale.ROOT yields each wire string, e.g. MARRIAGE_DONT_CARE gives
        // marriage_dont_care, which of maps back.
        return marriage.name().toLowerCase(Locale.ROOT);
    }

}
