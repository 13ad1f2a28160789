/*
 * Computes the area of a polygon given as latitude/longitude points in two ways, and the centre of
 * its bounding box. calculateArea turns each vertex into a vector on a unit sphere, measures the
 * angle at each vertex and turns the angle sum into spherical excess. calculateAreas splits the
 * polygon into a fan of triangles from the first point and adds their Heron areas from
 * DistanceUtil distances, using isTriangle to skip triangles whose sides cannot close. Both area
 * methods format the result as a 亩 string through FormatUtils.decimalNumDou. The input lists are
 * only read, and no state is kept between calls.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

/**
 * 地理计算工具类
 */
public class GeometryUtils {

    /**
     * 面积计算 方法二：通过球面梯形面积来模拟地理测量面积方法
     * @param polygon 多边形点集
     * @return 面积
     */
    public static String calculateArea(List<LatLng> polygon) {
        double area = 0.0;
        // 通过一系列三角形的面积模拟计算不规则多边形的面积
        double positiveTemp = 0;
        double positiveCount = 0;
        double negativeTemp = 0;
        double negativeCount = 0;
        // Each vertex is paired with its two neighbours, wrapping at both ends so the first
        // point's previous is the last and the last point's next is the first; a one-point list
        // throws from get(i + 1).
        for(int i=0; i<polygon.size(); i++) {
            LatLng pt1;
            LatLng pt2;
            LatLng pt3;
            if (i == 0) {
                pt1 = polygon.get(polygon.size() - 1);
                pt2 = polygon.get(i);
                pt3 = polygon.get(i + 1);
            } else if (i == polygon.size() - 1) {
                pt1 = polygon.get(i-1);
                pt2 = polygon.get(i);
                pt3 = polygon.get(0);
            } else {
                pt1 = polygon.get(i - 1);
                pt2 = polygon.get(i);
                pt3 = polygon.get(i+1);
            }
            // Degrees are converted to radians, and each point then becomes a unit vector (x, y,
            // z) on the sphere.
            double curLng = pt2.longitude * Math.PI / 180;
            double curLat = pt2.latitude * Math.PI / 180;
            double prevLng = pt1.longitude * Math.PI / 180;
            double prevLat = pt1.latitude * Math.PI / 180;
            double nextLng = pt3.longitude * Math.PI / 180;
            double nextLat = pt3.latitude * Math.PI / 180;

            double x1 = Math.cos(curLat)*Math.cos(curLng);
            double y1 = Math.cos(curLat)*Math.sin(curLng);
            double z1 = Math.sin(curLat);

            double x2 = Math.cos(prevLat)*Math.cos(prevLng);
            double y2 = Math.cos(prevLat)*Math.sin(prevLng);
            double z2 = Math.sin(prevLat);

            double x3 = Math.cos(nextLat)*Math.cos(nextLng);
            double y3 = Math.cos(nextLat)*Math.sin(nextLng);
            double z3 = Math.sin(nextLat);

            // [i]点到[i-1]和[i]点到[i+1]这两条线段的切线向量
            double l1 = (x1*x1+y1*y1+z1*z1)/(x1*x2+y1*y2+z1*z2);
            double l2 = (x1*x1+y1*y1+z1*z1)/(x1*x3+y1*y3+z1*z3);
            // Scaling the neighbour vector by l1 makes its dot product with the vertex equal the
            // vertex's squared length, so subtracting the vertex leaves a vector perpendicular to
            // it: the direction toward the previous point in the plane touching the sphere at pt2.
            // l2 does the same for the next point.
            double x2r = x2*l1-x1;
            double y2r = y2*l1-y1;
            double z2r = z2*l1-z1;

            double x3r = x3*l2-x1;
            double y3r = y3*l2-y1;
            double z3r = z3*l2-z1;

            // tj is the cosine of the angle between the two tangent directions, so acos of it
            // later gives the vertex angle, from 0 to π.
            double tj = (x2r*x3r+y2r*y3r+z2r*z3r)/(Math.sqrt(x2r*x2r+y2r*y2r+z2r*z2r)*Math.sqrt(x3r*x3r+y3r*y3r+z3r*z3r));

            double q;
            // q is the component, along the vertex, of the cross product of the next and previous
            // tangent vectors, divided by that vertex coordinate. Both vectors lie in the tangent
            // plane, so their cross product is parallel to the vertex and any nonzero coordinate
            // gives the same sign; the branches only avoid dividing by zero. The sign of q tells
            // which way the boundary turns at this vertex.
            if(x1 != 0) {
                q = (y3r*z2r-z3r*y2r)/x1;
            } else if(y1 != 0) {
                q = (0-(z2r*x3r-z3r*x2r))/y1;
            } else {
                q = (x3r*y2r-y3r*x2r)/z1;
            }

            // Vertex angles are grouped by turn direction, and a q of exactly 0 counts as
            // negative.
            if(q > 0) {
                positiveTemp += Math.acos(tj);
                positiveCount += 1;
            } else {
                negativeTemp += Math.acos(tj);
                negativeCount += 1;
            }
        }

        double sum;
        // The group with the larger angle total is first taken as the convex turns, and each angle
        // in the other group is treated as reflex, replaced by 2π minus itself. This sum is kept
        // only if its excess over (n − 2)π is under 1 radian; otherwise the opposite assignment is
        // used. Example: a convex quadrilateral with all four q positive has negativeCount 0, so
        // sum equals positiveTemp, about 2π plus a small excess, and is kept.
        if(positiveTemp > negativeTemp) {
            sum = negativeCount*Math.PI*2-negativeTemp+positiveTemp;
            if(!(sum - ((polygon.size()-2) * Math.PI) < 1)) {
                sum = positiveCount*Math.PI*2-positiveTemp+negativeTemp;
            }
        } else {
            sum = positiveCount*Math.PI*2-positiveTemp+negativeTemp;
            if(!(sum - ((polygon.size()-2) * Math.PI) < 1)) {
                sum = negativeCount*Math.PI*2-negativeTemp+positiveTemp;
            }
        }

        // The spherical excess times 6378137.0 squared gives the area, which is then divided by
        // 666.6667 to express it in 亩.
        area = (sum - (polygon.size()-2) * Math.PI) * 6378137.0 * 6378137.0;
        return String.format("%.2f亩", FormatUtils.decimalNumDou(2, area/666.6667));
    }


    /**
     * 面积计算 方法一：通过划分为多个三角形，累加面积来计算面积
     *
     * @param polygon 多边形点集
     * @return 面积
     */
    public static String calculateAreas(List<LatLng> polygon) {
        List<LatLng> pts = polygon;

        double area = 0;

        // Triangles are (0, i, i+1) for i from 1 to n − 2, so fewer than three points leave area
        // at 0. An empty list throws at get(0), which the catch absorbs, also giving 0.
        try {
            // 取第一个点作为原点源头，每次取两个点与第一个点组成一个三角形
            LatLng orighinPt = pts.get(0);
            // 使用海伦公式计算面积
            for (int i = 1; i <= pts.size() - 2; i++) {
                LatLng pt1 = pts.get(i);
                LatLng pt2 = pts.get(i + 1);
                // 计算三角形三条边的距离a, b, c
                double a = DistanceUtil.getDistance(orighinPt, pt1);
                double b = DistanceUtil.getDistance(orighinPt, pt2);
                double c = DistanceUtil.getDistance(pt1, pt2);
                // 判断三边是否能组成三角形
                if(isTriangle(a, b, c)) {
                    // 海伦公式
                    double s = (a+b+c)/2;
                    // Heron example: sides 3, 4 and 5 give s = 6 and sqrt(6·3·2·1) = 6.
                    area += Math.sqrt((s)*(s-a)*(s-b)*(s-c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 计算单位为平方米，结果显示换算为亩，保留两位小数
        return String.format("%.2f亩", FormatUtils.decimalNumDou(2, area/666.6667));
    }

    /**
     * Strict inequalities reject sides from collinear points, such as 1, 2 and 3, where 1 + 2 is
     * not greater than 3. Any triangle that passes leaves every factor of Heron's radicand
     * positive. The parameters are boxed and unboxed here, so a null argument throws
     * NullPointerException.
     */
    public static boolean isTriangle(Double a, Double b, Double c) {
        return   ((a+b) > c)  && (( a+c) > b)  &&((b+c) > a);
    }

    /**
     * 计算中心点：取最小点和最大点，计算平均值作为中心点返回
     *
     * @param polygon 多边形点集
     * @return 中心点
     */
    public static LatLng calculateCenterPoint(List<LatLng> polygon) {
        // Latitude is tracked as X and longitude as Y, and the minimums start from the first
        // point's values. For an empty list get(0) throws, the catch absorbs it, and the result is
        // (0, 0).
        double minX = 0;
        double minY = 0;
        double maxX = 0;
        double maxY = 0;
        try {
            LatLng point = new LatLng(polygon.get(0).latitude, polygon.get(0).longitude);
            minX = point.latitude;
            minY = point.longitude;
            // Example: points (30, 100) and (32, 104) give a centre of (31, 102), the midpoint of
            // the bounding box rather than the mean of the vertices.
            for (int i=0; i < polygon.size(); i++ ) {
                LatLng tmpPoint = new LatLng(polygon.get(i).latitude, polygon.get(i).longitude);
                if (!(tmpPoint.latitude >= minX)) {
                    minX = tmpPoint.latitude;
                }
                if (!(tmpPoint.longitude >= minY)) {
                    minY = tmpPoint.longitude;
                }
                if (tmpPoint.latitude >= maxX) {
                    maxX = tmpPoint.latitude;
                }
                if (tmpPoint.longitude >= maxY) {
                    maxY = tmpPoint.longitude;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //取平均值作为中心点
        return new LatLng((minX + maxX) / 2, (minY + maxY) / 2);
    }
}
