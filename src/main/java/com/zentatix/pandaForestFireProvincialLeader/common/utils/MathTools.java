/*
 * Converts coordinates between decimal degrees and degree-minute-second text, computes a compass
 * bearing between two points, and rounds numbers through BigDecimal. The two formatters take the
 * absolute value, use getdPoint to split off the fraction, multiply it by 60 twice, pad minutes
 * and seconds to two digits and add the sign back at the end. convertToDegree goes the other way
 * and rounds its result to five decimals. Every method is static and no state is shared.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.math.BigDecimal;

public class MathTools {

	/**
	 * 10进制转60进制
	 *
	 * @param data
	 * @return
	 */
	public static String convertToSexagesimal(double data) {
		String degree = "" + (int) Math.floor(Math.abs(data));                    // 度
		// The fractional degrees times 60 give minutes, for example 30.5125 gives about 30.75.
		double minute = MathTools.getdPoint(Math.abs(data)) * 60;
		String minutes = "" + (int) Math.floor(minute);                        // 分
		// Pads single-digit minutes, so 5 becomes "05".
		if (Integer.valueOf(minutes) < 10)
			minutes = 0 + minutes;
		double second = MathTools.getdPoint(minute) * 60;
		// Seconds keep two decimals, for example 0.75 minutes gives "45.0".
		String seconds = "" + MathTools.round(second, 2);
		if (Double.valueOf(seconds) < 10)
			seconds = 0 + seconds;                    // 秒
		if (data < 0) {
			return "-" + degree + "°" + minutes + "′" + seconds + "″";
		} else {
			return degree + "°" + minutes + "′" + seconds + "″";
		}
	}

	/**
	 * "度.分.秒" 形式的字符串转为十进制度数，无效时返回 -1
	 *
	 * @param str
	 * @return
	 */
	public static Double convertToDegree(String str) {
		// The dots separate degrees, minutes and seconds rather than marking a decimal point, so
		// "30.5" means 30°5′ (about 30.08333) and "30.15.36" gives 30 + 15/60 + 36/3600 = 30.26.
		String[] items = str.split("\\.");
		double res = -1;
		try {
			double value = -1;
			if (items.length == 1) {
				value = Double.valueOf(items[0]);
			} else if (items.length == 2) {
				double minute = Double.valueOf(items[1]);
				// Minutes or seconds outside 0 to under 60 give -1, and the degrees are not
				// range-checked.
				if (minute >= 0 && minute < 60) {
					value = Double.valueOf(items[0]) + minute / 60;
				} else {
					value = -1;
				}
			} else if (items.length == 3) {
				double minute = Double.valueOf(items[1]);
				double second = Double.valueOf(items[2]);
				if (minute >= 0 && minute < 60 && second >= 0 && second < 60) {
					value = Double.valueOf(items[0]) + minute / 60 + second / 3600;
				} else {
					value = -1;
				}
			}
			// With four or more parts value stays -1, and a parse failure skips this line, so -1
			// is returned in both cases.
			res = MathTools.round(value);
		} catch (Exception e) {
			// 解析失败时返回 -1
		}
		return res;
	}

	/**
	 * "度.分.秒" 形式的字符串转为带度分秒符号的形式
	 *
	 * @param data
	 * @return
	 */
	public static String convertToSexagesimal(String data) {
		// Labels each dot-separated part without checking it, so "30.15.36" becomes "30°15′36″"
		// and any parts after the third are dropped.
		String[] items = data.split("\\.");
		String res;
		if (items.length == 1) {
			res = items[0] + "°";
		} else if (items.length == 2) {
			res = items[0] + "°" + items[1] + "′";
		} else {
			res = items[0] + "°" + items[1] + "′" + items[2] + "″";
		}
		return res;
	}

	/**
	 * 计算从起点到终点的方位角（度）
	 *
	 * @param sx
	 * @param sy
	 * @param nx
	 * @param ny
	 * @return
	 */
	public static double azimuthAngle(double sx, double sy, double nx,
			double ny) {
		double s1 = nx - sx;
		double s2 = ny - sy;

		double z = 3 * Math.PI / 2;
		// The bearing runs clockwise from the +y direction: due north gives 0, due south π, and
		// the same point also gives 0.
		if (nx == sx) {
			if (ny == sy) {
				z = 0;
			} else if (ny < sy) {
				z = Math.PI;
			} else {
				z = 0;
			}
		} else if (nx > sx && ny > sy) {
			// For example (0,0) to (1,1) gives atan(1) = 45 degrees, and (0,0) to (1,-1) takes the
			// next branch and gives 135.
			z = Math.atan(s1 / s2);
		} else if (nx > sx && ny < sy) {
			z = Math.atan(-s2 / s1) + Math.PI / 2;
		} else if (nx < sx && ny < sy) {
			z = Math.atan(s1 / s2) + Math.PI;
		} else if (nx < sx && ny > sy) {
			z = Math.atan(s2 / -s1) + 3 * Math.PI / 2;
		} else {
			// Reached only when ny equals sy and nx differs, so due east gives 90 and due west
			// 270.
			z = nx > sx ? Math.PI / 2 : 3 * Math.PI / 2;
		}
		return z * 180 / Math.PI;
	}

	/**
	 * 转为度分秒形式，秒取整
	 *
	 * @param data
	 * @return
	 */
	public static String convertLatLng(double data) {
		String degree = "" + (int) Math.floor(Math.abs(data));                    // 度
		double minute = MathTools.getdPoint(Math.abs(data)) * 60;
		String minutes = "" + (int) Math.floor(minute);                        // 分
		if (Integer.valueOf(minutes) < 10)
			minutes = 0 + minutes;
		double second = MathTools.getdPoint(minute) * 60;
		String seconds = "" + MathTools.round(second, 2);
		// Cuts the text at the dot to keep whole seconds, for example "45.67" becomes "45".
		// Double.toString always writes a dot for values in this 0 to 60 range.
		seconds = seconds.substring(0, seconds.indexOf("."));
		if (Double.valueOf(seconds) < 10)
			seconds = 0 + seconds;                    // 秒
		if (data < 0) {
			return "-" + degree + "°" + minutes + "′" + seconds + "″";
		} else {
			return degree + "°" + minutes + "′" + seconds + "″";
		}
	}

	/**
	 * 取小数部分
	 */
	public static double getdPoint(double val) {
		// Uses the shortest decimal text of val and subtracts the integer part, so 30.5125 gives
		// 0.5125. The result is narrowed to float precision.
		String bb = Double.toString(val);
		BigDecimal b1 = new BigDecimal(bb);
		String lon = Integer.toString((int) val);
		BigDecimal b2 = new BigDecimal(lon);
		return b1.subtract(b2).floatValue();
	}

	/**
	 * <p>
	 * 提供精确的小数位四舍五入处理，保留五位小数。
	 * </p>
	 * @param v
	 * 			需要四舍五入的数字
	 */
	public static double round(double v) {
		// The BigDecimal is built from the exact binary value of v, unlike round(double, int),
		// which goes through Double.toString.
		return new BigDecimal(v).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * <p>
	 * 提供精确的小数位四舍五入处理，保留五位小数。
	 * </p>
	 * @param v
	 * 			需要四舍五入的数字
	 */
	public static float round(float v) {
		return new BigDecimal(v).setScale(5, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * <p>
	 * 提供精确的数字四舍五入处理。
	 * </p>
	 * @param v
	 * 			需要四舍五入的数字
	 * @param scale
	 * 			小数点后保留几位
	 * @return double
	 */
	public static double round(double v, int scale) {
		int beishu = 1;
		// A negative scale rounds to tens, hundreds and so on: with scale -2, 1234 becomes 12.34,
		// then 12, then 1200.
		if (scale < 0) {
			int sc = Math.abs(scale);
			String bs = "1";
			for (int i = 0; i < sc; i++) {
				bs += "0";
			}
			beishu = Integer.parseInt(bs);
			scale = 0;
			v = v / beishu;
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		v = b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		v *= beishu;
		return v;
	}

	/**
	 * <p>
	 * 提供精确的小数位四舍五入处理。
	 * </p>
	 * @param v
	 * 			需要四舍五入的数字
	 * @param scale
	 * 			小数点后保留几位
	 */
	public static String roundToStr(double v, int scale) {
		int beishu = 1;
		if (scale < 0) {
			int sc = Math.abs(scale);
			String bs = "1";
			for (int i = 0; i < sc; i++) {
				bs += "0";
			}
			beishu = Integer.parseInt(bs);
			scale = 0;
			v = v / beishu;
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// A non-negative scale keeps trailing zeros, so (1.5, 2) gives "1.50". A negative scale
		// goes through the multiplied double, so (1234, -2) gives "1200".
		if (beishu == 1) {
			return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).toString();
		}
		v = b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return new BigDecimal(v * beishu).toString();
	}

	public static String numberFormat(double _money) {
		// Two decimals in the default locale, for example 3.456 gives "3.46".
		String res = String.format("%.2f", _money);
		if (res.contains("E")) {
			res = new BigDecimal(_money).toPlainString();
		}
		return res;
	}

}
