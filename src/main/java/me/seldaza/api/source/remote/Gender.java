/*
 * Maps gender between the one-letter wire codes f and m and the two constants, in both directions.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum Gender {

    @SerializedName("f") FEMALE,
    @SerializedName("m") MALE;

    @NonNull
    public static Gender of(@NonNull String gender) {
        switch (gender) {
            case "f":
                return FEMALE;
            case "m":
                return MALE;
            default:
                throw new IllegalArgumentException();
        }
    }

    @NonNull
    public static String name(@NonNull Gender gender) {
        // The codes differ from the constant names, so each one is listed explicitly instead of
        // lowercasing name(); the default branch cannot be reached for a non-null gender.
        switch (gender) {
            case FEMALE:
                return "f";
            case MALE:
                return "m";
            default:
                throw new IllegalArgumentException();
        }
    }
}
