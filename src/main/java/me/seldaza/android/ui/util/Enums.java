/*
 * Turns profile enum values from the remote API into localized display strings, each looked up
 * from app resources through the application instance returned by get(). Every mapper switches
 * over its enum and falls through to an IllegalArgumentException for any constant without a case,
 * so adding a constant to one of these enums needs a matching case here.
 */
package me.seldaza.android.ui.util;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.api.source.remote.BodyShape;
import me.seldaza.api.source.remote.Drinking;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.Marriage;
import me.seldaza.api.source.remote.Religion;

import static me.seldaza.android.SeldaZaApp.get;

public class Enums {

    /**
     * Gender matters only for GOOD_SHAPE and GREAT_SHAPE, which pick the male string when gender
     * is MALE and the female string for every other gender value; the other shapes ignore it.
     */
    public static String getString(@NonNull Gender gender, @NonNull BodyShape bodyShape) {
        switch (bodyShape) {
            case THIN: return get().getString(R.string.body_shape_thin);
            case SLIM: return get().getString(R.string.body_shape_slim);
            case NORMAL: return get().getString(R.string.body_shape_normal);
            case GOOD_SHAPE: return get().getString(
                gender == Gender.MALE ? R.string.body_shape_good_shape_male : R.string.body_shape_good_shape_female
            );
            case GREAT_SHAPE: return get().getString(
                gender == Gender.MALE ? R.string.body_shape_great_shape_male : R.string.body_shape_great_shape_female
            );
            case FAT: return get().getString(R.string.body_shape_fat);
            case DONT_CARE: return get().getString(R.string.dont_care);
        }
        // Reached only when the switch has no case for the constant; a null argument fails
        // earlier, at the switch, with a NullPointerException.
        throw new IllegalArgumentException();
    }

    public static String getString(@NonNull Religion religion) {
        switch (religion) {
            case NOTHING: return get().getString(R.string.religion_nothing);
            case CHRISTIAN: return get().getString(R.string.religion_christian);
            case CATHOLIC: return get().getString(R.string.religion_catholic);
            case BUDDHISM: return get().getString(R.string.religion_buddhism);
            case DONT_CARE: return get().getString(R.string.dont_care);
        }
        throw new IllegalArgumentException();
    }

    public static String getString(@NonNull Marriage marriage) {
        switch (marriage) {
            case SINGLE: return get().getString(R.string.marriage_0);
            case DIVORCED: return get().getString(R.string.marriage_1);
            // Marriage has its own MARRIAGE_DONT_CARE constant but shares the common dont_care
            // string with the other enums.
            case MARRIAGE_DONT_CARE: return get().getString(R.string.dont_care);
        }
        throw new IllegalArgumentException();
    }

    public static String getString(@NonNull Drinking drinking) {
        switch (drinking) {
            case NEVER: return get().getString(R.string.bios_drinking_never);
            case MODERATELY: return get().getString(R.string.bios_drinking_moderately);
            case HEAVY: return get().getString(R.string.bios_drinking_heavy);
            case DONT_CARE: return get().getString(R.string.dont_care);
        }
        throw new IllegalArgumentException();
    }

}
