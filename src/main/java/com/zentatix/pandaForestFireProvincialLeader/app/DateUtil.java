/*
 * Thin wrappers over DateTools for day strings, custom patterns and the date one day back.
 */
package com.zentatix.pandaForestFireProvincialLeader.app;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;

import java.util.Date;

/**
 * 日期工具类，接口请求与界面显示的日期格式为 yyyy-MM-dd
 */
public class DateUtil {

    /**
     * 日期转为 yyyy-MM-dd 字符串
     */
    public static String getDateFormat(Date date) {
        return DateTools.getDateYearMonthDayStr(date);
    }

    /**
     * yyyy-MM-dd 字符串转为日期（当天0点），无法解析时返回当前时间
     */
    public static Date getDateByDateFormat(String dateStr) {
        Date date = DateTools.parseDate(dateStr);
        // A string that fails to parse yields the current moment, so callers never get null.
        return date != null ? date : new Date();
    }

    /**
     * 按给定格式格式化日期
     */
    public static String dateFormat(Date date, String pattern) {
        return DateTools.getFormatDate(date, pattern);
    }

    /**
     * 昨天的此时
     */
    public static Date getYesterday() {
        // Only the day moves back; the time of day is kept.
        return DateTools.getBeforeDate(new Date());
    }
}
