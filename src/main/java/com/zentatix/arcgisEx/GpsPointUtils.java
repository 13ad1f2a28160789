/*
 * Static helpers that move an ArcGIS GeoView to a point, geometry or envelope, with a one-second
 * animation or with none. Other helpers project geometry to WGS84 or to the view's spatial
 * reference, and one tests whether coordinates fall inside a fixed longitude and latitude
 * rectangle. The padded-envelope variants read the screen width from the view's context, turn a
 * pixel margin into map units, and widen the envelope before moving the view.
 */
package com.zentatix.arcgisEx;

import android.util.DisplayMetrics;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.MapView;

public class GpsPointUtils {

    /**
     * Animation length, in seconds, passed to every animated setViewpointAsync call.
     */
    private static float MapAnimaDuration = 1;
    /**
     * Scale denominator used when zooming to a single point, so 1:100,000.
     */
    private static float LocScale = 100000;

    public static Viewpoint getCurrentViewpoint(GeoView geoView) {
        if (geoView instanceof MapView) {
            // A MapView reports its visible area as a bounding geometry; other views, such as a
            // scene view, report a center and scale.
            return geoView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        } else {
            return geoView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
        }
    }

    public static void setViewPoint(GeoView geoView, Point point, double scale) {
        // Jumps straight there with setViewpoint, with no animation.
        Viewpoint vp = new Viewpoint(point, scale);
        geoView.setViewpoint(vp);
    }

    public static void setViewPoint(GeoView geoView, Viewpoint viewpoint) {
        // A null viewpoint is ignored.
        if (viewpoint == null) {
            return;
        }
        geoView.setViewpointAsync(viewpoint, MapAnimaDuration);
    }

    public static void setViewPoint(GeoView geoView, Geometry geometry) {
        // Only Point, Polygon, Polyline and Envelope move the view; any other geometry, or null,
        // leaves it where it is.
        if (geometry instanceof Point) {
            Point point = (Point) geometry;
            geoView.setViewpointAsync(new Viewpoint(point, LocScale), MapAnimaDuration);
        } else if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            geoView.setViewpointAsync(new Viewpoint(polygon.getExtent()), MapAnimaDuration);
        } else if (geometry instanceof Polyline) {
            Polyline polyline = (Polyline) geometry;
            geoView.setViewpointAsync(new Viewpoint(polyline.getExtent()), MapAnimaDuration);
        } else if (geometry instanceof Envelope) {
            Envelope envelope = (Envelope) geometry;
            geoView.setViewpointAsync(new Viewpoint(envelope), MapAnimaDuration);
        }
    }
    public static void setViewPoint(GeoView geoView, Point point) {
        geoView.setViewpointAsync(new Viewpoint(point, LocScale), MapAnimaDuration);
    }

    public static void setViewPoint(GeoView geoView, Polygon polygon) {
        geoView.setViewpointAsync(new Viewpoint(polygon.getExtent()), MapAnimaDuration);
    }

    public static void setViewPoint(GeoView geoView, Envelope envelope) {
        geoView.setViewpointAsync(new Viewpoint(envelope), MapAnimaDuration);
    }

    public static void setViewPointnotime(GeoView geoView, Envelope envelope) {
        // 无动画直接跳转
        geoView.setViewpointAsync(new Viewpoint(envelope), 0);
    }


    public static void setViewPointnotime(GeoView geoView, Envelope envelope,float f) {
        DisplayMetrics dm = new DisplayMetrics();
        float width = geoView.getContext().getResources().getDisplayMetrics().widthPixels;

        // Shrinks the screen by a margin of f pixels on each side: with width 1080 and f 108, bfb
        // is 864 / 1080 = 0.8 and cfb is 1.25. f must be under half the width, because at exactly
        // half, bfb is 0 and cfb is infinite.
        float bfb = (width-f*2)/width;//可视区域边界占地图范围的比例

        float cfb  = 1/bfb;

        // Both margins come from the envelope's height: a height of 800 with cfb 1.25 gives 800 ×
        // 0.25 / 2 = 100 map units on each side.
        double x = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;
        double y = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;

        // 四周留出间距f对应的范围
        Envelope extent = new Envelope(envelope.getXMin() - x, envelope.getYMin() -y,
                envelope.getXMax() + x, envelope.getYMax() + y,
                envelope.getSpatialReference());
        geoView.setViewpointAsync(new Viewpoint(extent), 0);
    }

    public static void setViewPoint(GeoView geoView, Envelope envelope,float f) {
        DisplayMetrics dm = new DisplayMetrics();
        float width = geoView.getContext().getResources().getDisplayMetrics().widthPixels;

        //可视区域边界占地图范围的比例
        float bfb = (width-f*2)/width;
        float cfb  = 1/bfb;

        double x = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;
        double y = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;

        Envelope extent = new Envelope(envelope.getXMin() - x, envelope.getYMin() -y,
                envelope.getXMax() + x, envelope.getYMax() + y,
                envelope.getSpatialReference());
        // 设置MapView的可视范围
        if (!extent.isEmpty()) {
            geoView.setViewpointAsync(new Viewpoint(extent), MapAnimaDuration);
        }
    }

    public static void setViewPointToTop(GeoView geoView, Envelope envelope,float f) {
        DisplayMetrics dm = new DisplayMetrics();
        float width = geoView.getContext().getResources().getDisplayMetrics().widthPixels;

        //可视区域边界占地图范围的比例
        float bfb = (width-f*2)/width;

        float cfb  = 1/bfb;

        double x = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;
        double y = (envelope.getYMax()-envelope.getYMin())*(cfb-1)/2;

        // 下方多留出间距，使区域显示在上部
        Envelope extent = new Envelope(envelope.getXMin() - x, envelope.getYMin() -9*y,
                envelope.getXMax() + x, envelope.getYMax() + y,
                envelope.getSpatialReference());
        // 设置MapView的可视范围
        if (!extent.isEmpty()) {
            geoView.setViewpointAsync(new Viewpoint(extent), MapAnimaDuration);
        }
    }

    public static Geometry project4326(Geometry sourceGeo) {
        // 工程投影到指定的空间参考系，4326=wgs1984
        SpatialReference sr = SpatialReference.create(4326);
        return GeometryEngine.project(sourceGeo, sr);
    }

    public static Geometry projectPoint(Geometry sourceGeo, GeoView geoView) {
        SpatialReference sr = geoView.getSpatialReference();
        // A view without a spatial reference gets the geometry back unprojected.
        if (sr == null) {
            return sourceGeo;
        }

        return GeometryEngine.project(sourceGeo, sr);
    }

    /**
     * 根据点的经纬度,判断当前位置是否在中国领土
     *
     * @param lon 经度,去掉度符号的
     * @param lat 纬度,去掉度符号的
     * @return 是否在中国领土范围内
     */
    public static boolean isInland(double lon, double lat) {
        boolean inland = true;

        // 简化判断,按经纬度矩形范围
        if (lat > 53.55) {
            inland = false;
        } else if (lat < 3.866666666666667) {
            inland = false;
        }
        else if (lon > 135.0416666666667) {
            inland = false;
        } else if (lon < 73.66666666666667) {
            inland = false;
        }

        return inland;
    }

}
