/*
 * Static date helpers built on SimpleDateFormat and Calendar in the default time zone. Formatting
 * and parsing create a new formatter with Locale.CHINA on each call, so no formatter is shared
 * between threads. The day-shift helpers all go through add, which works on a Calendar copy and
 * leaves the input Date untouched.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类。日期串为 yyyy-MM-dd，时间串为 yyyy-MM-dd HH:mm:ss
 */
public class DateTools {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按格式格式化日期
     */
    public static String getFormatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析日期串，解析失败返回null
     */
    public static Date getDateDate(String dateStr, String format) {
        try {
            // The default lenient parser reads only a leading match and rolls out-of-range fields
            // over, so a trailing time is ignored under the day pattern and month 13 becomes
            // January of the next year.
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // Null signals failure; DateUtil.getDateByDateFormat replaces it with the current
            // time.
            return null;
        }
    }

    /**
     * 解析 yyyy-MM-dd 日期串，解析失败返回null
     */
    public static Date parseDate(String dateStr) {
        return getDateDate(dateStr, DAY_FORMAT);
    }

    /**
     * 当前时间按格式输出
     */
    public static String getDate(String format) {
        return getFormatDate(new Date(), format);
    }

    /**
     * 去掉时分秒，返回当天零点
     */
    public static Date getDate(Date date) {
        // Fields are zeroed in the device time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 今天的 yyyy-MM-dd
     */
    public static String getData() {
        return getDate(DAY_FORMAT);
    }

    /**
     * 日期的 yyyy-MM-dd
     */
    public static String getDateYearMonthDayStr(Date date) {
        return getFormatDate(date, DAY_FORMAT);
    }

    /**
     * 毫秒时间的 yyyy-MM-dd
     */
    public static String getStringDate(long time) {
        return getFormatDate(new Date(time), DAY_FORMAT);
    }

    /**
     * 毫秒时间的 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate2(long time) {
        return getFormatDate(new Date(time), TIME_FORMAT);
    }

    /**
     * 当前毫秒时间
     */
    public static long getCurrentDayTime() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒时间的 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringTime(long time) {
        // Same output as getStringDate2.
        return getStringDate2(time);
    }

    /**
     * 前一天
     */
    public static Date getBeforeDate(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * 一周前
     */
    public static Date getBeforeWeekDate(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, -7);
    }

    /**
     * 一个月前
     */
    public static Date getBeforeMonthDate(Date date) {
        return add(date, Calendar.MONTH, -1);
    }

    /**
     * 三个月前
     */
    public static Date getBeforeThirdMonthDate(Date date) {
        return add(date, Calendar.MONTH, -3);
    }

    /**
     * 一年前
     */
    public static Date getBeforeYearDate(Date date) {
        return add(date, Calendar.YEAR, -1);
    }

    /**
     * 星期几，如“星期一”
     */
    public static String getDayOfWeek(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK: 1 = Sunday ... 7 = Saturday
        String[] weekDays = context.getResources().getStringArray(R.array.utils_week_days);
        // R.array.utils_week_days must hold seven names starting with Sunday, or the index runs
        // out of range or picks the wrong day.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day of month: stepping back one month from the 31st into a
        // 30-day month lands on the 30th.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
