/*
 * Turns a profile's attributes into display pieces. Lists of appearances, feedback, interests and
 * personalities are mapped to their text, and then each text becomes one inflated TextView.
 * toString1 and toString2 join single profile fields into two summary strings, and getHistory
 * picks a string resource by day count. Every method is static and reads layouts and strings
 * through the passed Context.
 */
package me.seldaza.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Enums;
import me.seldaza.api.source.remote.Appearance;
import me.seldaza.api.source.remote.BodyShape;
import me.seldaza.api.source.remote.Drinking;
import me.seldaza.api.source.remote.Feedback;
import me.seldaza.api.source.remote.Interest;
import me.seldaza.api.source.remote.Marriage;
import me.seldaza.api.source.remote.Personality;
import me.seldaza.api.source.remote.Profile;
import me.seldaza.api.source.remote.Religion;
import me.seldaza.api.source.remote.Smoking;

public class Bios {
    @NonNull
    public static List<TextView> createTextViews(@NonNull Context context,
                                                 @NonNull List<String> textValues) {
        // Keeps input order; an empty list gives an empty list of views.
        return Stream.of(textValues)
                .map(val -> createTextView(context, val))
                .toList();
    }

    public static TextView createTextView(Context context, String val) {
        // Inflating with a null parent means the root's layout attributes are not applied, so
        // whoever adds these views to a container must set their layout params. Each call makes a
        // new view.
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.name_cards_flow_item, null);
        textView.setText(val);
        return textView;
    }

    @NonNull
    public static List<TextView> getAppearances(@NonNull Context context,
                                                @NonNull List<Appearance> appearances) {
        List<String> textValues  = Stream.of(appearances)
                .map(Appearance::getText)
                .toList();

        return createTextViews(context, textValues);
    }

    @NonNull
    public static List<TextView> getFeedback(@NonNull Context context,
                                             @NonNull Feedback feedback) {
        // Feedback is flattened through getAll, so the views follow the order that list has.
        List<String> textValues  = Stream.of(feedback.getAll())
                .map(Feedback.Content::getText)
                .toList();

        return createTextViews(context, textValues);
    }

    /**
     * Values 0 and 1 and value 7 each have their own string. Values 2 through 6 pass the day
     * count as a format argument. Any other value, negative ones included, gives an empty string.
     * A null day count throws on auto-unboxing.
     */
    @NonNull
    public static String getHistory(@NonNull Context context, @NonNull Integer days) {
        switch (days) {
            case 0:
                return context.getString(R.string.user_history_1);
            case 1:
                return context.getString(R.string.user_history_2);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return context.getString(R.string.user_history_3, days);
            case 7:
                return context.getString(R.string.user_history_4);
            default:
                return Strings.EMPTY;
        }
    }

    @NonNull
    public static List<TextView> getInterests(@NonNull Context context,
                                              @NonNull List<Interest> interests) {
        List<String> textValues  = Stream.of(interests)
                .map(Interest::getText)
                .toList();

        return createTextViews(context, textValues);
    }

    @NonNull
    public static List<TextView> getPersonalities(@NonNull Context context,
                                                  @NonNull List<Personality> personalities) {
        List<String> textValues  = Stream.of(personalities)
                .map(Personality::getText)
                .toList();

        return createTextViews(context, textValues);
    }

    /**
     * Builds the first summary: the job, then the age after two spaces, the height on a new line,
     * and the body shape after two spaces. Each part is skipped when its value is missing. The
     * two-space separators appear only when something precedes them. For a job, an age of 30, no
     * height and a body shape, the result is the job, two spaces, the age string formatted with
     * 30, two spaces, and the shape string.
     */
    @NonNull
    public static String toString1(@NonNull Context context, @NonNull Profile profile) {
        StringBuilder result = new StringBuilder();

        if (Strings.isNotEmpty(profile.getJob())) {
            result.append(profile.getJob());
        }

        if (profile.getAge() != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.SPACE_2 : Strings.EMPTY;

            result.append(separator)
                    .append(context.getString(R.string.age, profile.getAge()));
        }

        Integer height = profile.getHeight();

        // A zero height is treated like no height. The newline separator is added unconditionally,
        // so with no job and no age the result starts with a line break.
        if (height != null && height != 0) {
            String separator = Strings.NEW_LINE;

            result.append(separator)
                    .append(context.getString(R.string.height_2, height));
        }

        BodyShape bodyShape = profile.getBodyShape();

        if (bodyShape != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.SPACE_2 : Strings.EMPTY;

            // The body shape text depends on the profile's gender as well as on the shape.
            result.append(separator)
                    .append(Enums.getString(profile.getGender(), bodyShape));
        }

        return result.toString();
    }

    /**
     * Builds the second summary from address, marriage, religion, smoking and drinking, in that
     * order. Marriage and smoking start a new line, and religion and drinking follow after two
     * spaces. These separators are added only when earlier text exists, and missing values are
     * skipped. With only religion and drinking set, the result is those two strings joined by two
     * spaces, with no line break.
     */
    @NonNull
    public static String toString2(@NonNull Context context, @NonNull Profile profile) {
        StringBuilder result = new StringBuilder();

        Marriage marriage = profile.getMarriage();
        String address = profile.getAddress();
        Religion religion = profile.getReligion();
        Smoking smoking = profile.getSmoking();
        Drinking drinking = profile.getDrinking();

        if (Strings.isNotEmpty(address)) {
            result.append(address);
        }

        if (marriage != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.NEW_LINE : Strings.EMPTY;

            result.append(separator)
                    .append(Enums.getString(marriage));
        }

        if (religion != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.SPACE_2 : Strings.EMPTY;

            result.append(separator)
                    .append(Enums.getString(religion));
        }

        if (smoking != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.NEW_LINE : Strings.EMPTY;

            // Smoking.YES maps to one string; every other non-null value maps to the smoking_none
            // string.
            result.append(separator)
                    .append(context.getString(smoking.equals(Smoking.YES) ?
                            R.string.smoking : R.string.smoking_none));
        }

        if (drinking != null) {
            String separator = Strings.isNotEmpty(result) ? Strings.SPACE_2 : Strings.EMPTY;

            result.append(separator)
                    .append(Enums.getString(drinking));
        }

        return result.toString();
    }
}
