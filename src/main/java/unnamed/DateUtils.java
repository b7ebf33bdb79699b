/*
 * Each method builds a new SimpleDateFormat with Locale.CHINA and the device's default time zone,
 * except format, which uses UTC so that a duration prints as clock fields. parse and formatDate
 * absorb unreadable input, returning 0 or the input itself. parseTime, isExpired, isToday,
 * isInTimeRange and isNewDay throw ParseException instead. Only isNewDay keeps state between
 * calls.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times as the app and the server write them: "yyyy-MM-dd HH:mm:ss" and days "yyyy-MM-dd".
 */
public class DateUtils {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    /**
     * The day of the previous isNewDay call, shared by all callers; null until the first call.
     */
    private static String lastDay;

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        // A fresh formatter per call keeps these static methods clear of shared SimpleDateFormat
        // state, and SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDate() {
        return now();
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time. */
    public static long parseTime(String time) throws ParseException {
        return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time, 0 when it cannot be read. */
    public static long parse(String time) {
        try {
            return parseTime(time);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Millis from the start time ("yyyy-MM-dd HH:mm:ss") to end; negative when end is earlier. */
    public static long diff(String start, long end) {
        // An unreadable start parses as 0, so the result is end itself, the millis since the
        // epoch.
        return end - parse(start);
    }

    /** Formats a duration in millis with a time pattern ("HH", "mm", "ss"), for count-downs under a day. */
    public static String format(long duration, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // UTC keeps the zone offset out of the fields. Example: 3,723,000 ms with "HH:mm:ss"
        // prints 01:02:03. At 24 hours or more, HH wraps back to 00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    /** A server time (unix seconds, millis, or "yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd HH:mm". */
    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        if (TextUtils.isDigitsOnly(time)) {
            millis = Long.parseLong(time);
            // Ten or fewer digits are read as seconds, so "1700000000" becomes 1,700,000,000,000
            // ms. A 13-digit value is already in millis.
            if (time.length() <= 10) {
                millis *= 1000;
            }
        } else {
            millis = parse(time);
            // A string that is neither digits nor a readable full time comes back unchanged,
            // rather than as the epoch.
            if (millis == 0) {
                return time;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** True when the day ("yyyy-MM-dd", or a full time) lies before today. */
    public static boolean isExpired(String date) throws ParseException {
        Date day = new SimpleDateFormat(DAY, Locale.CHINA).parse(date);
        // Both sides are reduced to midnight of their day, so a time earlier today does not count
        // as expired.
        return day.before(new SimpleDateFormat(DAY, Locale.CHINA).parse(today()));
    }

    /** True when the time ("yyyy-MM-dd HH:mm:ss") is on today's date. */
    public static boolean isToday(String time) throws ParseException {
        return today().equals(dayOf(time));
    }

    /** True when the time ("yyyy-MM-dd HH:mm:ss") lies within today, from 00:00:00 to 23:59:59. */
    public static boolean isInTimeRange(String time) throws ParseException {
        long millis = parseTime(time);
        // start is today's midnight in the default zone and end the next midnight, exclusive.
        // Adding a calendar day lets the day's length follow zone shifts.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        return millis >= start.getTimeInMillis() && millis < end.getTimeInMillis();
    }

    /** True when the time's day differs from the day of the previous call (the first call is a new day). */
    public static synchronized boolean isNewDay(String time) throws ParseException {
        String day = dayOf(time);
        // Comparing with null makes the first call true. Repeated calls for the same day return
        // false until the day changes.
        boolean newDay = !day.equals(lastDay);
        lastDay = day;
        return newDay;
    }

    private static String dayOf(String time) throws ParseException {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new SimpleDateFormat(TIME, Locale.CHINA).parse(time));
    }
}
