/*
 * Shared string constants and helpers for comparing, testing, trimming, splitting and highlighting
 * text. Most of them wrap TextUtils, which treats null and empty alike.
 */
package me.seldaza.android.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public final class Strings {
    public static String COMMA = ", ";

    public static String ELLIPSIS = "⋯";

    public static String EMPTY = "";

    public static String NEW_LINE = "\n";

    public static String SPACE = " ";

    public static String SPACE_2 = "  ";

    public static SpannableStringBuilder colorizeBackground(
            @NonNull String str,
            @NonNull String query,
            @ColorInt int color,
            boolean ignoreCase) {

        SpannableStringBuilder spanText = new SpannableStringBuilder(str);

        // Only the first match is highlighted, and an empty query or no match leaves the text
        // unstyled. With ignoreCase, both strings are uppercased before the search.
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end.
        if (!query.isEmpty() && (ignoreCase ?
                str.toUpperCase().contains(query.toUpperCase()) : str.contains(query))) {

            int start = ignoreCase ? TextUtils.indexOf(str.toUpperCase(), query.toUpperCase()) :
                    TextUtils.indexOf(str, query);
            int end = start + query.length();
            BackgroundColorSpan span = new BackgroundColorSpan(color);
            int flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;

            spanText.setSpan(span, start, end, flags);
        }

        return spanText;
    }

    public static boolean contains(@Nullable String str, @Nullable String query) {
        if (str == null || query == null) {
            return false;
        }
        return str.contains(query);
    }

    public static boolean containsIgnoreCase(@Nullable String str, @Nullable String query) {
        if (str == null || query == null) {
            return false;
        }
        return str.toLowerCase().contains(query.toLowerCase());
    }

    /**
     * A string at least size characters long is cut to size characters plus the ellipsis sign. So
     * ellipsis("abcdef", 3) gives "abc⋯", and ellipsis("abc", 3) also gives "abc⋯". Shorter
     * strings are returned as they are.
     */
    public static String ellipsis(@NonNull String str, int size) {
        if (str.length() >= size) {
            return str.substring(0, size) + ELLIPSIS;
        } else {
            return str;
        }
    }

    public static boolean isDifference(@NonNull CharSequence a, @NonNull CharSequence b) {
        return !TextUtils.equals(a, b);
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEquals(@NonNull CharSequence a, @NonNull CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNotEmpty(@Nullable CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotEquals(@NonNull CharSequence a, @NonNull CharSequence b) {
        return !TextUtils.equals(a, b);
    }

    public static boolean isWhitespace(@NonNull String str) {
        // Also true for the empty string.
        return str.matches("^\\s*$");
    }

    public static String replaceLast(String str, String has, String replace) {
        // The greedy group takes everything up to the last match, so only the last occurrence is
        // replaced: replaceLast("a,b,c", ",", ";") gives "a,b;c". The has argument is read as a
        // regex, and replace as a replacement string in which $ and backslash are special.
        return str.replaceFirst("(?s)(.*)" + has, "$1" + replace);
    }

    public static List<String> split(@NonNull String str) {
        // Splits on commas and trims the whitespace around them, so "a , b,c" gives [a, b, c].
        // Trailing empty parts are dropped, and the returned list has a fixed size.
        return Arrays.asList(str.split("\\s*,\\s*"));
    }
}
