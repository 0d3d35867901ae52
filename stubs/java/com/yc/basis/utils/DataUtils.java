// Stand-in for the base library com.yc.basis: dates, numbers and empty checks.
package com.yc.basis.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The number of days of that month, month 1 to 12. */
    public static int getDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Milliseconds, or 0 where the text does not fit the pattern. */
    public static long timeToData(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String timeToData(long time) {
        return timeToData(time, "yyyy-MM-dd");
    }

    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** 0 where the text is no number. */
    public static int StrToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmpty(TextView textView) {
        return isEmpty(textView.getText().toString());
    }
}
