/*
 * Keeps a list of overlay options for one BaiduMap plus the overlays it last created from them.
 * setData only swaps the options; addToMap removes its own earlier overlays and draws the current
 * ones; zoomToSpan reads the positions of drawn markers, so it has an effect only after addToMap.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.overlay;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图覆盖物管理：保存一组 OverlayOptions，统一添加、移除，并把地图缩放到能看到所有 Marker。
 */
public class LiOverlayManager {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final BaiduMap mBaiduMap;
    /**
     * Held as given, not copied, so later changes to the caller's list show up on the next
     * addToMap.
     */
    private List<OverlayOptions> mOptionsList = new ArrayList<>();
    /**
     * Only overlays added here are tracked, so removeFromMap leaves other overlays on the map
     * alone.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public LiOverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 替换要管理的覆盖物，调用 addToMap 后才会显示
     */
    public void setData(List<OverlayOptions> optionsList) {
        mOptionsList = optionsList == null ? new ArrayList<OverlayOptions>() : optionsList;
    }

    /**
     * 先移除本管理器之前添加的覆盖物，再把当前数据全部添加到地图
     */
    public void addToMap() {
        removeFromMap();
        for (OverlayOptions options : mOptionsList) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 以所有 Marker 的外接矩形中心为中心，取能完整显示该矩形的最大缩放级别
     */
    public void zoomToSpan() {
        // Bounds start inverted so the first marker sets all four.
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        int count = 0;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                LatLng position = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, position.latitude);
                maxLat = Math.max(maxLat, position.latitude);
                minLng = Math.min(minLng, position.longitude);
                maxLng = Math.max(maxLng, position.longitude);
                count++;
            }
        }
        // No markers drawn: the map status is left unchanged.
        if (count == 0) {
            return;
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Mercator metres spanned on each axis; at zoom z one map pixel covers 2^(18 - z) metres.
        // The screen is measured in dp, so on dense screens the fit errs on the wide side.
        double spanX = Math.toRadians(maxLng - minLng) * EARTH_RADIUS;
        double spanY = (mercatorY(maxLat) - mercatorY(minLat)) * EARTH_RADIUS;
        float zoom = MAX_ZOOM;
        if (spanX > 0) {
            // Example: 0.1 degree of longitude is about 11,132 m; a 1080 px wide screen at density
            // 3 is 360 dp; 360 / 11132 has log2 about -4.95, so zoom is about 13.05 before the
            // margin.
            zoom = Math.min(zoom, (float) (18 + log2(metrics.widthPixels / metrics.density / spanX)));
        }
        // The smaller axis zoom wins so both spans fit; when all markers share one point both
        // spans are 0 and zoom stays at MAX_ZOOM.
        if (spanY > 0) {
            zoom = Math.min(zoom, (float) (18 + log2(metrics.heightPixels / metrics.density / spanY)));
        }
        // Leave some margin round the markers.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom - 0.5f));
        // After the 0.5 margin and the 3 to 21 clamp, the example above ends near 12.55 and a
        // single point ends at 20.5.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * Mercator y in units of the Earth's radius, ln(tan(pi/4 + lat/2)): 0 at the equator and
     * growing without bound toward the poles.
     */
    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
