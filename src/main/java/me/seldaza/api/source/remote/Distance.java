/*
 * Converts distance choices between wire strings and constants: Gson uses the @SerializedName
 * values, while of and name convert by hand.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum  Distance {

    @SerializedName("same_area") SAME_AREA,
    @SerializedName("an_hour") AN_HOUR,
    @SerializedName("two_hours") TWO_HOURS,
    @SerializedName("distance_dont_care") DISTANCE_DONT_CARE;

    @NonNull
    public static Distance of(@NonNull String distance) {
        // Exact, case-sensitive match; any other string, such as "An_Hour", throws
        // IllegalArgumentException.
        switch (distance) {
            case "same_area":
                return SAME_AREA;
            case "an_hour":
                return AN_HOUR;
            case "two_hours":
                return TWO_HOURS;
            case "distance_dont_care":
                return DISTANCE_DONT_CARE;
            default:
                throw new IllegalArgumentException();
        }
    }

    @NonNull
    public static String name(@NonNull Distance distance) {
        // Lowercasing with Locale.ROOT turns each constant name into its wire string, e.g.
        // TWO_HOURS into two_hours, so of(name(d)) returns d.
        return distance.name().toLowerCase(Locale.ROOT);
    }

}
