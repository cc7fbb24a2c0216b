/*
 * Formats calendars as a date, a time or both for display, and reads the current year.
 */
package cn.miririo.gollumaccount.e;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private static String format(String pattern, Calendar calendar) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers. Locale.US keeps Western digits, and the default time zone is used, not
        // the calendar's.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static String formatDate(Calendar calendar) {
        return format("yyyy-MM-dd", calendar);
    }

    public static String formatTime(Calendar calendar) {
        return format("HH:mm", calendar);
    }

    public static String formatDateTime(Calendar calendar) {
        return format("yyyy-MM-dd HH:mm", calendar);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
