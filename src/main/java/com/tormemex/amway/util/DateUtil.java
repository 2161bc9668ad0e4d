/*
 * Returns today's date or the first day of the current month as yyyy-MM-dd text, using the default
 * time zone.
 */
package com.tormemex.amway.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 功能描述：日期工具，格式 yyyy-MM-dd
 */
public class DateUtil {

    public static String getNowDate() {
        return format(Calendar.getInstance());
    }

    /**
     * 功能描述：本月第一天
     */
    public static String getMothOneDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes; the year and month stay the current ones.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    private static String format(Calendar calendar) {
        // Each call creates a new formatter, so no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
