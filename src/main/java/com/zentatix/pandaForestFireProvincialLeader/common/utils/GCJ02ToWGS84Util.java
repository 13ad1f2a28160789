/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09 by chaining steps. WGS-84 to GCJ-02 adds
 * an offset from delta. GCJ-02 to BD-09 applies a small polar ripple and a shift, and the reverse
 * methods undo each step in turn. delta evaluates polynomial and sine series centred on longitude
 * 105, latitude 35, then converts the results to degrees through ellipsoid radii. Internal arrays
 * always hold longitude first and latitude second, while the two public methods take their
 * arguments in different orders.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * WGS-84（GPS）、GCJ-02（国测局）与 BD-09（百度）坐标互转。
 * 结果放在 Map 中，经度键 "lon"，纬度键 "lat"。中国境外的点不做 WGS-84/GCJ-02 偏移。
 */
public class GCJ02ToWGS84Util {

    private static final double PI = 3.1415926535897932384626;
    /**
     * X_PI is the angular frequency of the small sine and cosine ripples added in the BD-09 steps.
     */
    private static final double X_PI = PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球长半轴和偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 转 BD-09，注意参数顺序为先纬度后经度
     */
    public static Map<String, Double> wgs84_bd09(double lat, double lon) {
        // wgs84ToGcj02 expects longitude first, so the two arguments are swapped in this call.
        double[] gcj = wgs84ToGcj02(lon, lat);
        double[] bd = gcj02ToBd09(gcj[0], gcj[1]);
        return toMap(bd[0], bd[1]);
    }

    /**
     * BD-09 转 WGS-84，注意参数顺序为先经度后纬度
     */
    public static Map<String, Double> bd09to84(double lon, double lat) {
        double[] gcj = bd09ToGcj02(lon, lat);
        double[] wgs = gcj02ToWgs84(gcj[0], gcj[1]);
        return toMap(wgs[0], wgs[1]);
    }

    private static Map<String, Double> toMap(double lon, double lat) {
        Map<String, Double> map = new HashMap<>();
        map.put("lon", lon);
        map.put("lat", lat);
        return map;
    }

    private static double[] gcj02ToBd09(double lon, double lat) {
        // The point is treated in polar form, with radius z and angle theta in degree space. Each
        // value is nudged by a tiny sine or cosine term, and the result is shifted by 0.0065 east
        // and 0.006 north.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double[] bd09ToGcj02(double lon, double lat) {
        // Removes the shift first, then subtracts the ripples. The ripples are evaluated at the
        // shifted point rather than the original one, so a round trip comes back close to the
        // start but not exactly.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    private static double[] wgs84ToGcj02(double lon, double lat) {
        if (outOfChina(lon, lat)) {
            return new double[]{lon, lat};
        }
        double[] d = delta(lon, lat);
        return new double[]{lon + d[0], lat + d[1]};
    }

    /**
     * 近似逆变换：用GCJ-02点处的偏移量反减
     */
    private static double[] gcj02ToWgs84(double lon, double lat) {
        if (outOfChina(lon, lat)) {
            return new double[]{lon, lat};
        }
        // delta is evaluated at the GCJ-02 point rather than the unknown WGS-84 point. The result
        // therefore differs from an exact inverse by however much the offset changes across that
        // small gap.
        double[] d = delta(lon, lat);
        return new double[]{lon - d[0], lat - d[1]};
    }

    private static double[] delta(double lon, double lat) {
        // Both series take their x and y as offsets from 105°E, 35°N.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // dLat becomes degrees by dividing by the meridian radius of curvature,
        // A(1−EE)/(1−EE·sin²φ)^1.5, times PI/180. dLon uses the prime-vertical radius
        // A/√(1−EE·sin²φ), scaled by cos φ to give the length of the parallel.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLon, dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lon, double lat) {
        // The test is a plain longitude/latitude rectangle, not a border outline.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
