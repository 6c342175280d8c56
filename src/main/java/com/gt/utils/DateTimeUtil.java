/*
 * Date formatting helpers; each call creates its own SimpleDateFormat, so no formatter is shared
 * between calls or threads.
 */
package com.gt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    public static String formatDateYMDHms(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd HH:mm"，无法解析时原样返回
     */
    public static String formatDateyMdHm(String date) {
        try {
            // Seconds are dropped, not rounded; parse reads from the start of the string and
            // ignores any text after the seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
