package com.zentatix.pandaForestFireProvincialLeader.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，接口请求与界面显示的日期格式为 yyyy-MM-dd
 */
public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 日期转为 yyyy-MM-dd 字符串
     */
    public static String getDateFormat(Date date) {
        return dateFormat(date, DATE_FORMAT);
    }

    /**
     * yyyy-MM-dd 字符串转为日期（当天0点），无法解析时返回当前时间
     */
    public static Date getDateByDateFormat(String dateStr) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * 按给定格式格式化日期
     */
    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 昨天的此时
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }
}
