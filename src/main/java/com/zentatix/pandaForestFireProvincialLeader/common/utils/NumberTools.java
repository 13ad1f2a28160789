/*
 * Rounds numbers through BigDecimal, writes amounts as uppercase Chinese currency text, computes a
 * compass bearing and converts between mu and hectares at 15 mu per hectare. NumberToChM(double)
 * turns the amount into whole fen and writes each digit with its place unit from the lookup
 * tables. It then collapses runs of zeros with ordered KEY_STR to MAP_STR replacements. The int
 * and String overloads call it and return "异常" on failure. All members are static.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.math.BigDecimal;

public class NumberTools {
	/** 数字转换为中文时所需要的字符 */
	private static String[] STANDARD_STR = { "分", /*0*/"角", /*1*/"", "", /*2,3*/
			"拾", /*4*/"佰", /*5*/"仟", /*6*/"万", /*7*/
			"拾", /*8*/"佰", /*9*/"仟", /*10*/"亿", /*11*/
			"拾", /*12*/"佰", /*13*/"仟", /*14*/"万", /*15*/
			"拾", /*16*/"佰", /*17*/"仟", /*18*/"亿", /*19*/
			"拾", /*20*/"佰" /*21*/};
	/**
	 * Indexed by a digit character minus '/', so the '/' marker maps to 元 at index 0 and '0' to
	 * '9' map to indexes 1 to 10.
	 */
	private static String[] NUMBER_STR = { "元", /*0*/"零", /*1*/"壹", /*2*/
			"贰", /*3*/"叁", /*4*/"肆", /*5*/"伍", /*6*/"陆", /*7*/
			"柒", /*8*/"捌", /*9*/"玖"/*10*/};
	/**
	 * Pairs by index with MAP_STR. The replacements run in this order, each on the previous
	 * result, so long zero runs such as 零亿零万零元 are rewritten before the shorter patterns they
	 * contain.
	 */
	private static String[] KEY_STR = { "零拾", /*0*/"零佰", /*1*/"零仟", /*2*/
			"零零零", /*3*/"零零", /*4*/"零角零分", /*5*/"零分", /*6*/"零角", /*7*/
			"零亿零万零元", /*8*/"亿零万零元", /*9*/"零亿零万", /*10*/"零万零元", /*11*/
			"万零元", /*12*/"零亿", /*13*/"零万", /*14*/"零元", /*15*/"零零" /*16*/};
	private static String[] MAP_STR = { "零", /*0*/"零", /*1*/"零", /*2*/
			"零", /*3*/"零", /*4*/"整", /*5*/"整", /*6*/"零", /*7*/
			"亿元", /*8*/"亿元", /*9*/"亿", /*10*/"万元", /*11*/
			"万元", /*12*/"亿", /*13*/"万", /*14*/"元", /*15*/"零" /*16*/};

	/**
	 * About Long.MAX_VALUE / 100, so d * 100 still fits in a long when rounded to fen.
	 */
	private static double MAX_VALUE = 9.223372036854776E16;
	private static double MIN_VALUE = -MAX_VALUE;
	/**
	 * Mu per hectare, shared by mu2ha, ha2mu and ha2muno.
	 */
	private static int ha2mu = 15;

	/*---------------- 四舍五入 -----------------*/
	/**
	 * 提供精确的小数位四舍五入处理，保留两位小数。
	 *
	 * @param v 需要四舍五入的数字
	 */
	public static double round(double v) {
		return round(v, 2);
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 *
	 * @param v 需要四舍五入的数字
	 * @param scale 小数点后保留几位
	 * @return double
	 */
	public static double round(double v, int scale) {
		int beishu = 1;
		// Negative scales round to powers of ten, for example (1234, -2) gives 1200.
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
	 * 提供精确的小数位四舍五入处理。
	 *
	 * @param v 需要四舍五入的数字
	 * @param scale 小数点后保留几位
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
		// Non-negative scales keep trailing zeros in the text, for example (2.0, 4) gives
		// "2.0000".
		if (beishu == 1) {
			return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).toString();
		}
		v = b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return new BigDecimal(v * beishu).toString();
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 *
	 * @param v 需要四舍五入的数字
	 * @param scale 小数点后保留几位
	 */
	public static String roundToStr(int v, int scale) {
		return roundToStr((double) v, scale);
	}

	/**
	 * 提供精确的数字四舍五入处理。
	 *
	 * @param v 需要四舍五入的数字
	 * @param scale 小数点后保留几位
	 * @return double
	 */
	public static int round(int v, int scale) {
		// Rounds as a double and truncates back to int, so (1250, -2) gives 1300.
		return (int) round((double) v, scale);
	}

	/*---------------- end -----------------*/

	/**
	 * 绝对值
	 *
	 * @param v
	 * @return
	 */
	public static double absoluteValue(double v) {
		return Math.abs(v);
	}

	/*---------------- 数字转中文 -----------------*/
	public static String NumberToChM(int v) {
		try {
			double num = v;
			return NumberToChM(num);
		} catch (Exception e) {
			e.printStackTrace();
			return "异常";
		}
	}

	public static String NumberToChM(String s) {
		try {
			double num = Double.parseDouble(s);
			return NumberToChM(num);
		} catch (Exception e) {
			e.printStackTrace();
			return "异常";
		}
	}

	public static String NumberToChM(double d) {
		try {
			// Zero is returned early, so the fen string below always has at least one nonzero
			// digit.
			if (d == 0) {
				return "零元整";
			}

			if (d > MAX_VALUE || d < MIN_VALUE) {
				return "溢出";
			}
			boolean negative = false;
			if (d < 0) {
				negative = true;
			}

			// Amount in whole fen, for example 123.45 gives 12345; a negative amount is made
			// positive here and its sign is added back at the end.
			long tempLong = Math.round(d * 100);
			if (negative) {
				tempLong = -tempLong;
			}
			StringBuffer s1 = new StringBuffer(64);
			String s2 = Long.toString(tempLong);
			// Counts the digits plus one slot for the '/' yuan marker. STANDARD_STR has 22
			// entries, so this branch is for amounts under three digits of fen; 5 fen is padded to
			// "0/05" and i is set to 4.
			int i = s2.length() + 1;
			if (i < STANDARD_STR.length - 18) {
				s1.append("0/00".substring(0, STANDARD_STR.length - 17 - i));
				s1.append(s2);
				s2 = s1.toString();

				i = STANDARD_STR.length - 18;
			} else {
				// 在分角两位之前插入元的占位符
				int sep = i - (STANDARD_STR.length - 19);
				s1.append(s2.substring(0, sep));
				s1.append("/");
				s1.append(s2.substring(sep));
				s2 = s1.toString();
			}
			s1 = new StringBuffer(64);
			// Place units are read from the right: "123/45" yields 壹佰贰拾叁元肆角伍分.
			for (int j = 0; j < i; j++) {
				char c = s2.charAt(j);
				s1.append(NUMBER_STR[c - '/']).append(
						STANDARD_STR[i - j - 1]);
			}
			String result = s1.toString();

			for (int k = 0; k < KEY_STR.length; k++) {
				result = result.replaceAll(KEY_STR[k], MAP_STR[k]);
			}
			// An amount under one yuan is left with a leading 元 after 零元 is rewritten, so it is
			// stripped; 5 fen ends as 零伍分.
			if (result.startsWith("元")) {
				result = result.substring(1);
			}
			if (negative) { // 判断是否有负数
				s1.delete(0, s1.length());
				s1.append("负").append(result);
				result = s1.toString();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "异常";
		}
	}

	/**
	 * 获取方位角
	 *
	 * @param sx
	 * @param sy
	 * @param nx
	 * @param ny
	 * @return
	 */
	public static double azimuthAngle(double sx, double sy, double nx, double ny) {
		// East gives 90, west 270, north 0 and south 180. The same point gives 0.
		double s1 = nx - sx;
		double s2 = ny - sy;

		double z;

		if (nx > sx && ny > sy) {
			// For example (0,0) to (1,1) gives 45 degrees and (0,0) to (1,-1) gives 135.
			z = Math.atan(s1 / s2);
		} else if (nx > sx && ny < sy) {
			z = Math.atan(-s2 / s1) + Math.PI / 2;
		} else if (nx < sx && ny < sy) {
			z = Math.atan(s1 / s2) + Math.PI;
		} else if (nx < sx && ny > sy) {
			z = Math.atan(s2 / -s1) + 3 * Math.PI / 2;
		} else if (nx > sx && ny == sy) {
			z = Math.PI / 2;
		} else if (nx < sx && ny == sy) {
			z = 3 * Math.PI / 2;
		} else if (nx == sx && ny < sy) {
			z = Math.PI;
		} else {
			// Covers due north as well as the same point.
			z = 0;
		}
		return z * 180 / Math.PI;
	}

	/**
	 * 亩转公顷
	 *
	 * @param v
	 * @return
	 */
	public static String mu2ha(double v) {
		// For example 30 mu gives "2.0000".
		return roundToStr(v / ha2mu, 4);
	}

	/**
	 * 公顷转亩
	 *
	 * @param v
	 * @return
	 */
	public static String ha2mu(double v) {
		// For example 1.5 hectares gives "22.5".
		return roundToStr(v * ha2mu, 1);
	}

	/**
	 * 公顷转亩，保留四位小数
	 *
	 * @param v
	 * @return
	 */
	public static String ha2muno(double v) {
		// For example 1.5 hectares gives "22.5000".
		return roundToStr(v * ha2mu, 4);
	}
}
