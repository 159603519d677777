/*
 * Builds date formatters and calendars that are all fixed to UTC, so a date is handled as a UTC
 * calendar day whatever the device zone is. Calendars come from copyCalendar, which makes a UTC
 * Calendar that is either cleared or set to another calendar's instant. truncateToDate and
 * startOfDayMillis build on it to drop the time of day. providerRef can hold a shared DateConfig,
 * and getProvider falls back to DateConfig.getDefault() while it is unset. The ICU skeleton
 * formats need API level N.
 */
package com.fenverix;

import android.annotation.TargetApi;
import android.icu.util.TimeZone;
import android.os.Build;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class DateUtils {

    /**
     * Read by getProvider, where null means the default config is used; the AtomicReference lets
     * threads replace it without locking.
     */
    public static AtomicReference<DateConfig> providerRef = new AtomicReference();

    public static DateFormat getFullDateFormat(Locale locale) {
        return getDateFormat(DateFormat.FULL, locale);
    }

    public static DateFormat getDateFormat(int style, Locale locale) {
        DateFormat format = DateFormat.getDateInstance(style, locale);
        // With the zone set to UTC, the formatter prints the UTC calendar date of an instant,
        // which matches the UTC calendars built in this class.
        format.setTimeZone(getJavaUtcTimeZone());
        return format;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getSkeletonDateFormat(String skeleton, Locale locale) {
        // A skeleton only names the fields, and ICU picks the locale's own order and punctuation
        // for them.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(getUtcTimeZone());
        return format;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getYMMMEdFormat(Locale locale) {
        return getSkeletonDateFormat("yMMMEd", locale);
    }

    public static java.util.TimeZone getJavaUtcTimeZone() {
        return java.util.TimeZone.getTimeZone("UTC");
    }

    public static DateConfig getProvider() {
        DateConfig provider = DateUtils.providerRef.get();
        return provider == null ? DateConfig.getDefault() : provider;
    }

    public static Calendar truncateToDate(Calendar c) {
        // Year, month and day are read in UTC and set on a cleared calendar, so the hour, minute,
        // second and millisecond stay zero.
        Calendar calendarCopy = copyCalendar(c);
        Calendar dateCalendar = newCalendar();
        dateCalendar.set(calendarCopy.get(Calendar.YEAR), calendarCopy.get(Calendar.MONTH), calendarCopy.get(Calendar.DAY_OF_MONTH));
        return dateCalendar;
    }

    public static Calendar startOfDay() {
        // Starts from whatever calendar the configured DateConfig returns, and only then zeroes
        // its time fields.
        Calendar calendar = getProvider().getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(getJavaUtcTimeZone());
        return calendar;
    }

    public static long startOfDayMillis(long timeInMillis) {
        Calendar cal = newCalendar();
        cal.setTimeInMillis(timeInMillis);
        // Example: 90_000_000 ms is 2 Jan 1970 01:00 UTC, which truncates to 2 Jan 1970 00:00 UTC
        // and returns 86_400_000.
        return truncateToDate(cal).getTimeInMillis();
    }

    public static Calendar newCalendar() {
        return copyCalendar(null);
    }

    public static Calendar copyCalendar(Calendar calendar) {
        Calendar c = Calendar.getInstance(DateUtils.getJavaUtcTimeZone());
        // clear() leaves every field unset, so truncateToDate's set(year, month, day) leaves no
        // leftover time fields.
        if (calendar == null) {
            c.clear();
        } else {
            c.setTimeInMillis(calendar.getTimeInMillis());
        }
        return c;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getMonthDayFormat(Locale locale) {
        return getSkeletonDateFormat("MMMEd", locale);
    }

}
