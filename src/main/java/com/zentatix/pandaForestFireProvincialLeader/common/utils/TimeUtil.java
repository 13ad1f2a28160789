/*
 * Converts between epoch milliseconds, given as long values or decimal strings, and date/time text
 * in fixed patterns. It also shifts yyyy-MM-dd dates by days or by a month. Most methods share
 * static SimpleDateFormat instances that are created once and use the default locale and time
 * zone. fmtDate, getCal, convert and a few others build a new formatter on each call. Parse errors
 * are caught and printed, and each method then returns its own fallback: an empty string, "0", -1,
 * null, or today's date for the day-shift methods.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The suppression covers the SimpleDateFormat constructors here that take no Locale, so every
 * pattern uses the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * Pattern characters outside A–Z and a–z are copied literally, so the Chinese text in this and
     * later patterns appears unchanged in the output.
     */
    private static SimpleDateFormat formatterYesterday = new SimpleDateFormat(
            "昨天 HH:mm");
    private static SimpleDateFormat formatterEarly = new SimpleDateFormat(
            "MM月dd日 HH:mm");
    private static SimpleDateFormat formatterEarly2 = new SimpleDateFormat(
            "MM-dd HH:mm");
    private static SimpleDateFormat formatterToday = new SimpleDateFormat(
            "HH:mm");
    public final static String MD = "MM-dd";
    public static final String HM = "HH:mm";
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static SimpleDateFormat formatterDate = new SimpleDateFormat(
            "yyyy-MM-dd");
    
    private static SimpleDateFormat formatterDate2 = new SimpleDateFormat(
            "yyyy年MM月");
    private static SimpleDateFormat formatterTime = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm");
    
    /**
     * YMDHMS2YMDHM, MDHMS2YMDHM, YMDHM2MDHM and convertLong all read their input through this
     * full-with-seconds parser.
     */
    private static SimpleDateFormat Y_M_DHMS = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat Y_M_DHHMM = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    private static SimpleDateFormat formatterMinite = new SimpleDateFormat(
            "HH:mm");

    /**
     * Formatting as yyyy-MM-dd and parsing back truncates to local midnight, so any time during
     * one day gives the same result. Non-numeric input makes Long.valueOf throw
     * NumberFormatException out of this method; the empty string is returned only when the parse
     * fails.
     */
    public static String getCurrDayMills(String time) {
		Date date = new Date(Long.valueOf(time));
		String mills = "";
		try {
			// 先将当前时间格式化成字符串 再将字符串通过这个parse转换成毫秒数
			mills = String.valueOf(formatterDate.parse(formatterDate.format(date)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mills;
	}
    
    public static String getCurrMonth(String time) {
		Date date = new Date(Long.valueOf(time));
		return formatterDate2.format(date);
	}
    
    
    /**
     * Text that does not match the formatterTime pattern gives "0" rather than an exception.
     */
    public static String getTimeMills(String time){
    	long mills = 0;
    	try {
			 mills = formatterTime.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return String.valueOf(mills);
    	
    }
    
    /**
     * Gives the millis of the local midnight of a yyyy-MM-dd date, or "0" on failure;
     * getCurrDayString turns it back into the date.
     */
    public static String getTimeMills2(String time){
    	long mills = 0;
    	try {
			 mills = formatterDate.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return String.valueOf(mills);
    }
    
    public static String getCurrDayString(String time) {
		Date date = new Date(Long.valueOf(time));
		return formatterDate.format(date);
	}

    /**
     * DateFormat.format accepts a Number as epoch millis, so the boxed Long is formatted directly.
     */
    public static String getStringTime(Long time) {
        return formatterTime.format(time);
    }

    public static String getMiniteTime(Long time) {
        return formatterMinite.format(time);
    }

    /**
     * Compares whole calendar days. The same day gives HH:mm, the previous day gives the "昨天"
     * form, and anything else gives month, day and time.
     */
    public static String generateTimeStr(long messageCreateTime) {

        Calendar todayCal = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(messageCreateTime);
        // Day arithmetic rolls back across month and year ends. On the first day of a year this
        // gives the last day of the previous year, which the YEAR comparison below then matches.
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DATE, -1);

        if (todayCal.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)
                && todayCal.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR)) {
            return formatterToday.format(new Date(messageCreateTime));
        } else if (yesterdayCal.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)
                && yesterdayCal.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR)) {
            return formatterYesterday.format(new Date(messageCreateTime));
        } else {
            // The early form has no year, so times on the same month and day of different years
            // print alike. Future days also fall into this branch.
            return formatterEarly.format(new Date(messageCreateTime));
        }
    }
    
    /**
     * Takes a length in seconds and marks seconds with " and minutes with ': 45 gives 45", 120
     * gives 2', 135 gives 2'15". There is no hour unit, so 3725 gives 62'5".
     */
    public static String generatorTimeLengthForDisplay(int timeLength) {//简单格式化时长
		if (timeLength < 60) {//不到一分钟
			return timeLength + "\"";
		}
		int seconds = timeLength % 60;//余数
		if (seconds == 0) {//整分
			return (timeLength / 60) + "'";
		} else {
			return ((timeLength - seconds) / 60) + "'" + seconds + "\"";
		}
	}
    /**
     * 取得下一天的时间
     * */
    public static String getNextDay(String tomorrowTime) {
    	// The calendar starts at the current moment, so a failed parse skips the shift and returns
    	// today's date. Calendar.add carries into month and year, so the last day of a year moves
    	// to the first day of the next.
    	Calendar calendar = Calendar.getInstance();
    	try {
			calendar.setTimeInMillis(formatterDate.parse(tomorrowTime).getTime());
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return getCurrDayString(String.valueOf(calendar.getTimeInMillis()));
    }
    
    /**
     * 取得前一天的时间
     * */
    public static String getLastDay(String curentTime) {
    	Calendar calendar = Calendar.getInstance();
    	try {
			calendar.setTimeInMillis(formatterDate.parse(curentTime).getTime());
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return getCurrDayString(String.valueOf(calendar.getTimeInMillis()));
    }

    public static String getLastThreeDay(String curentTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(formatterDate.parse(curentTime).getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getCurrDayString(String.valueOf(calendar.getTimeInMillis()));
    }
    
    public static String getLastWeek(String curentTime) {
    	Calendar calendar = Calendar.getInstance();
    	try {
    		calendar.setTimeInMillis(formatterDate.parse(curentTime).getTime());
    		calendar.add(Calendar.DAY_OF_YEAR, -7);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	return getCurrDayString(String.valueOf(calendar.getTimeInMillis()));
    }
    
    public static String getMonthAgo(String curentTime) {
    	Calendar calendar = Calendar.getInstance();
    	try {
    		calendar.setTimeInMillis(formatterDate.parse(curentTime).getTime());
    		// Month arithmetic clamps the day to the target month's length, so the 31st becomes
    		// the 30th when the previous month has 30 days.
    		calendar.add(Calendar.MONTH, -1);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	return getCurrDayString(String.valueOf(calendar.getTimeInMillis()));
    }
    
    public static String getStringDate(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(time);
    }

    /**
     * Unlike YMDHM, this pattern has two spaces between the date and the time.
     */
    public static String getStringDateC(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return simpleDateFormat.format(time);
    }
    /**
     * 根据给定的时间值, 按照传入的要求进行格式化, 传入的时间值字符串需要指定其格式.
     * 
     * @param timeValue
     *            传入的时间值字符串
     * @param oldFormatString
     *            传入的时间值字符串中指定的格式
     * @param toFormat
     *            要求输出的格式
     * @return 格式化后的日期或者时间, 失败时为 null
     */
    public static String fmtDate(String timeValue, String oldFormatString,
            String toFormat) {
        // Returns null for any null argument, for text the old pattern cannot read, and for an
        // invalid toFormat, whose IllegalArgumentException the catch absorbs.
        String ret = null;
        if (null == timeValue || null == oldFormatString || null == toFormat) {
            return ret;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(toFormat);
            Calendar calendar = getCal(timeValue, oldFormatString);
            if (null != calendar) {
                ret = sdf.format(calendar.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
    
    public static Calendar getCal(String dateStr, String formatStr) {
        if (null == dateStr || null == formatStr) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            // The ParsePosition overload returns null instead of throwing. Only a leading match is
            // needed, so characters after the pattern are ignored.
            Date d = sdf.parse(dateStr, new ParsePosition(0));
            if (d != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(d);
                return calendar;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public static String getDate() {
        Date date = new Date(System.currentTimeMillis());
        // Output is the current local time as 14 digits with no separators.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(date).toString();
    }
    
    public static String YMDHMS2YMDHM(String yms) {
        String ms = null;
        try {
            // Input without the seconds field fails to parse, and the method returns null.
            Date date = Y_M_DHMS.parse(yms);
            ms = Y_M_DHHMM.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return ms;
    }
    
    public static String MDHMS2YMDHM(String yms) {
        String ms = null;
        try {
            // Reads the full form with seconds and outputs month, day and time in dash form,
            // dropping year and seconds.
            Date date = Y_M_DHMS.parse(yms);
            ms = formatterEarly2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return ms;
    }
    
    public static String YMDHM2MDHM(String yms) {
        String ms = null;
        try {
            Date date = Y_M_DHMS.parse(yms);
            ms = formatterEarly.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return ms;
    }
    
    public static String convert(String sourceTime,String befor,String after){
    	// Only ParseException is caught, so unlike fmtDate, an invalid pattern throws
    	// IllegalArgumentException to the caller.
    	SimpleDateFormat sdf = new SimpleDateFormat(befor);
    	SimpleDateFormat afterSdf = new SimpleDateFormat(after);
    	
    	try {
    		Date d = sdf.parse(sourceTime);
			return afterSdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return null;
    }
    
    public static String convertStandradTo(String sourceTime,String after){
    	SimpleDateFormat afterSdf = new SimpleDateFormat(after);
    	
    	try {
    		// The parse ignores trailing text, so input that carries seconds still parses and the
    		// seconds are dropped.
    		Date d = Y_M_DHHMM.parse(sourceTime);
    		return afterSdf.format(d);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	
    	return null;
    }
    
    public static long convertLong(String sourceTime){
    	try {
			return Y_M_DHMS.parse(sourceTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	// Returned when the text is not in yyyy-MM-dd HH:mm:ss form.
    	return -1;
    }
}
