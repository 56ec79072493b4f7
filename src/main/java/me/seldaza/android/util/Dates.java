/*
 * Date and time helpers for display. The day checks compare a timestamp with now, or with another
 * timestamp, in the device's default time zone. The formatters turn epoch milliseconds into
 * strings. toChatRoomFormat and toRelativeTimeFormat choose between a time of day, a fixed
 * "yesterday" string, a relative string and a date, and read date patterns from the app
 * singleton's resources, so that singleton must already exist. Each formatter builds its own
 * SimpleDateFormat per call, so no formatter instance is shared between threads.
 */
package me.seldaza.android.util;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Dates {
    /**
     * True when the timestamp's calendar year is the current year or an earlier one; only a
     * timestamp in a later year gives false.
     */
    public static boolean isYearNotAfterCurrent(long timestamp) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c2.setTimeInMillis(timestamp);

        return c1.get(Calendar.YEAR) >= c2.get(Calendar.YEAR);
    }

    /**
     * Compares the year, month and day of month of the timestamp with those of the instant exactly
     * 24 hours before now, both in local time.
     */
    public static boolean isYesterday(long timestamp) {
        Time time = new Time();
        int y;
        int m;
        int d;

        time.set(timestamp);

        y = time.year;
        m = time.month;
        d = time.monthDay;

        time.set(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);

        return y == time.year && m == time.month && d == time.monthDay;
    }

    /**
     * Joda formatter for ISO-8601 style timestamps with milliseconds; the ZZ token writes the zone
     * offset with a colon, as in +09:00.
     */
    public static DateTimeFormatter getDefaultDateFormats() {
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                .withLocale(Locale.getDefault());
    }

    /**
     * The same day means an equal year and an equal day of the year in the default time zone.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTimeInMillis(timestamp1);
        c2.setTimeInMillis(timestamp2);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static String toBeansHistoryFormat(long timestamp) {
        return toChatRoomFormat(timestamp);
    }

    public static String toChatBubbleFormat(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        return dateFormat.format(new Date(timestamp));
    }

    public static String toChatRoomDayFormat(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d", Locale.getDefault());

        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Today shows HH:mm and yesterday shows a fixed string. Other days use date_format_1, except
     * timestamps in a later year, which use date_format_2. The today check runs first, so a
     * timestamp from today never reaches the yesterday branch.
     */
    public static String toChatRoomFormat(long timestamp) {
        if (DateUtils.isToday(timestamp)) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());

            return df.format(new Date(timestamp));
        } else if (isYesterday(timestamp)) {
            return SeldaZaApp.get().getString(R.string.yesterday);
        } else if (isYearNotAfterCurrent(timestamp)) {
            SimpleDateFormat df = new SimpleDateFormat(SeldaZaApp.get().getString
                    (R.string.date_format_1), Locale.getDefault());

            return df.format(new Date(timestamp));
        } else {
            SimpleDateFormat df = new SimpleDateFormat(SeldaZaApp.get().getString
                    (R.string.date_format_2), Locale.getDefault());

            return df.format(new Date(timestamp));
        }
    }

    /**
     * Buckets the age of the timestamp: under one minute gives seconds, with zero seconds shown as
     * the just string; under one hour gives minutes; under one day gives hours; otherwise it gives
     * a date, as in toChatRoomFormat. Values truncate, so a diff of 90,000 ms gives 1 minute and
     * 3,599,999 ms gives 59 minutes.
     */
    public static String toRelativeTimeFormat(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            long value = TimeUnit.MILLISECONDS.toSeconds(diff);

            return value == 0 ? SeldaZaApp.get().getString(R.string.just) :
                    SeldaZaApp.get().getString(R.string.seconds_ago, value);
        } else if (diff < TimeUnit.HOURS.toMillis(1)) {
            long value = TimeUnit.MILLISECONDS.toMinutes(diff);

            return SeldaZaApp.get().getString(R.string.minutes_ago, value);
        } else if (diff < TimeUnit.DAYS.toMillis(1)) {
            long value = TimeUnit.MILLISECONDS.toHours(diff);

            return SeldaZaApp.get().getString(R.string.hours_ago, value);
        } else {
            SimpleDateFormat df;

            if (isYearNotAfterCurrent(timestamp)) {
                df = new SimpleDateFormat(SeldaZaApp.get().getString(R.string.date_format_1),
                        Locale.getDefault());

                return df.format(new Date(timestamp));
            } else {
                df = new SimpleDateFormat(SeldaZaApp.get().getString(R.string.date_format_2),
                        Locale.getDefault());

                return df.format(new Date(timestamp));
            }
        }
    }
}
