/*
 * Turns numbers into display strings: fixed decimals through NumberTools, kilometres, Chinese
 * hour/minute/second durations, mm:ss media times and B/KB/MB/GB sizes.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.util.Locale;

/**
 * 数值、时长、距离和文件大小的格式化
 */
public class FormatUtils {

    /**
     * 保留num位小数（四舍五入）的字符串，如 decimalNum(2, 3.14159) 为 "3.14"
     */
    public static String decimalNum(int num, double value) {
        return NumberTools.roundToStr(value, num);
    }

    /**
     * 保留num位小数（四舍五入）的数值
     */
    public static double decimalNumDou(int num, double value) {
        return NumberTools.round(value, num);
    }

    /**
     * 米转公里，保留两位小数，如 1234 为 "1.23公里"
     */
    public static String MetersToKiloMeters(double meters) {
        return decimalNum(2, meters / 1000d) + "公里";
    }

    /**
     * 以秒计的时长格式化为“x小时x分x秒”，省略为0的最高位，如 3725 为 "1小时2分5秒"，65 为 "1分5秒"
     */
    public static String fmtDurWork(double seconds) {
        // Rounding to whole seconds comes first, so 59.6 becomes 60 and prints "1分0秒".
        long total = Math.round(seconds);
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are printed whenever hours are, so 3605 gives "1小时0分5秒" rather than dropping the
        // zero minutes.
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /**
     * 以毫秒计的媒体时长格式化为 mm:ss，如 65000 为 "01:05"
     */
    public static String fmtMediaTime(double millis) {
        // Negative times are clamped to "00:00". Minutes are not capped at 59, so 3725000 ms
        // prints "62:05".
        long total = Math.round(millis / 1000d);
        if (total < 0) {
            total = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * 字节数格式化为 B/KB/MB/GB，保留两位小数，如 1536 为 "1.50KB"
     */
    public static String getFormatSize(long size) {
        // Each step divides by 1024. For example, 1048576 gives kb = 1024, which fails kb < 1024,
        // so it prints "1.00MB".
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return decimalNum(2, kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return decimalNum(2, mb) + "MB";
        }
        return decimalNum(2, mb / 1024d) + "GB";
    }
}
