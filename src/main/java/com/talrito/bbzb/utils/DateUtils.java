package com.talrito.bbzb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device time zone.
 */
public class DateUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTodayDateTimeYYYY() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into epoch seconds as a decimal string, e.g. for a countdown end.
     * Text that doesn't parse gives "0", a time long past.
     */
    public static String data(String dateTime) {
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. A null
            // dateTime throws rather than giving "0".
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
            // Integer division drops the milliseconds, e.g. 1500 ms gives "1".
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }
}
