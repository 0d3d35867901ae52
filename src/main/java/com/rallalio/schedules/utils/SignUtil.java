/*
 * Date helpers for a sign-in calendar built from the device's current date. getTodayPostion
 * combines today's day-of-month with the weekday of the 1st to place today in a month grid that
 * starts on Sunday. The weekday comes from getWeek as a name formatted with "E", and getUpShowDay
 * turns it into a column number.
 */
package com.rallalio.schedules.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignUtil {
    public static int getTodayPostion() {
       // With the 1st on a Wednesday (3), day 10 lands at 10 + 3 - 1 = 12, a zero-based cell
       // index.
       return getToday() + getUpShowDay(getWeek(1)) - 1;
    }



    /**
     * 得到指定月的天数
     */
    public static int getDay(int year,int month) {
        Calendar a = Calendar.getInstance();
        // 先置为1号，避免当天日期超出目标月天数时滚入下个月
        a.set(Calendar.DATE, 1);
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH,month - 1);
        return a.getActualMaximum(Calendar.DATE);
    }
    public static String getWeek(int day){
        // Month and day are not zero-padded, for example year-3-5. The yyyy-MM-dd parser still
        // accepts these.
        String time = getYear()+"-"+getMonth()+"-"+day;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String week = "";
        try {
            Date d = format.parse(time);
            SimpleDateFormat f = new SimpleDateFormat("E");
            week = f.format(d);
        } catch (ParseException e) {
            // On a parse failure the empty string is returned, which getUpShowDay maps to 0.
            e.printStackTrace();
        }
        return week;
    }
    public static String getWeek(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String week = "";
        try {
            Date d = format.parse(time);
            SimpleDateFormat f = new SimpleDateFormat("E");
            week = f.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }
    /**
     * Only Chinese short weekday names match. Any other string, including weekday names in another
     * default locale, yields 0, the same as Sunday.
     */
    public static int getUpShowDay(String week){
        int val = 0;
        if(week.equals("周一")){
            val = 1;
        } else if (week.equals("周二")) {
            val = 2;
        }else if (week.equals("周三")) {
            val = 3;
        }else if (week.equals("周四")) {
            val = 4;
        }else if (week.equals("周五")) {
            val = 5;
        }else if (week.equals("周六")) {
            val = 6;
        }else if (week.equals("周日")) {
            val = 0;
        }
        return val;
    }
    /**
     * 得到当前月的天数
     */
    public static int getUpDay() {
        Calendar a = Calendar.getInstance();
        // The month set here is the current one, so the count is for this month.
        a.set(Calendar.MONTH,getMonth() - 1);
        return a.getActualMaximum(Calendar.DATE);
    }

    public static int getMonth(){
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }
    public static int getYear(){
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }
    /**
     * 得到今天日期
     */
    public static int getToday() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.DATE);
    }
}
