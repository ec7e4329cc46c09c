/*
 * Compares an epoch-millisecond instant with today or tomorrow in the default time zone, matching
 * year and day-of-year.
 */
package com.feim.common.utils;

import java.util.Calendar;

/**
 * Calendar-day checks on epoch milliseconds.
 */
public class DateUtil {

    public static boolean isToday(long millis) {
        return sameDay(millis, Calendar.getInstance());
    }

    public static boolean isTomorrow(long millis) {
        Calendar tomorrow = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls the year over, so on 31 December tomorrow is day 1 of the
        // next year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return sameDay(millis, tomorrow);
    }

    private static boolean sameDay(long millis, Calendar day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
