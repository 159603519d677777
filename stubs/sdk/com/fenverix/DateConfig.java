package com.fenverix;

import java.util.Calendar;

/**
 * Stand-in for Material's package-private clock of its date pickers (`TimeSource`) that DateUtils
 * reads; only the system default it falls back on and the current time it gives.
 */
public class DateConfig {
    static final DateConfig SYSTEM = new DateConfig();

    public static DateConfig getDefault() {
        return SYSTEM;
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
