// Stand-in for ArcGIS Runtime 100.x: GeoView, the base of MapView and SceneView. Draws nothing but
// keeps its graphics overlays, selection properties and current viewpoint (centre, scale, rotation).
// Map units per pixel = scale * 0.0254 m / 96 dpi / metres per map unit (111319.49 m per degree in a
// geographic system); a view not laid out yet counts as 1080 x 1920 pixels. Viewpoints are moved
// into the view's spatial reference when it is known. Positive rotation turns the map
// counter-clockwise on screen.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.util.CompletedFuture;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GeoView extends FrameLayout {

    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;
    private static final double DPI = 96;
    private static final double METERS_PER_INCH = 0.0254;
    private static final double METERS_PER_DEGREE = 2 * Math.PI * 6378137.0 / 360;

    private final ListenableList<GraphicsOverlay> mGraphicsOverlays = new ListenableList<>();
    private final SelectionProperties mSelectionProperties = new SelectionProperties();

    private Point mCenter;
    private double mScale = Double.NaN;
    private double mRotation;

    public GeoView(Context context) {
        super(context);
    }

    public GeoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The spatial reference of the map or scene shown, or null while it is not known.
     */
    public abstract SpatialReference getSpatialReference();

    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return mGraphicsOverlays;
    }

    public SelectionProperties getSelectionProperties() {
        return mSelectionProperties;
    }

    /**
     * A point viewpoint takes its scale as given. An area is centred and fitted into the view; an
     * area of no size keeps the current scale.
     */
    public void setViewpoint(Viewpoint viewpoint) {
        Geometry target = viewpoint.getTargetGeometry();
        SpatialReference sr = getSpatialReference();
        if (sr != null && target.getSpatialReference() != null) {
            target = GeometryEngine.project(target, sr);
        }
        if (target instanceof Point) {
            mCenter = (Point) target;
            mScale = viewpoint.getTargetScale();
        } else {
            Envelope extent = target.getExtent();
            mCenter = extent.getCenter();
            double unitsPerPixel = Math.max(extent.getWidth() / viewWidth(), extent.getHeight() / viewHeight());
            if (unitsPerPixel > 0) {
                mScale = unitsPerPixel * metersPerUnit(mCenter.getSpatialReference()) * DPI / METERS_PER_INCH;
            }
        }
        mRotation = viewpoint.getRotation();
    }

    /**
     * Applies the viewpoint at once; the animation duration is ignored.
     */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        setViewpoint(viewpoint);
        return new CompletedFuture<>(true);
    }

    /**
     * Null until a viewpoint with a scale has been set. BOUNDING_GEOMETRY gives the envelope around
     * the (possibly rotated) visible area.
     */
    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        if (mCenter == null || Double.isNaN(mScale)) {
            return null;
        }
        if (type == Viewpoint.Type.CENTER_AND_SCALE) {
            return new Viewpoint(mCenter, mScale, mRotation);
        }
        double halfWidth = viewWidth() * unitsPerPixel() / 2;
        double halfHeight = viewHeight() * unitsPerPixel() / 2;
        double cos = Math.abs(Math.cos(Math.toRadians(mRotation)));
        double sin = Math.abs(Math.sin(Math.toRadians(mRotation)));
        double dx = halfWidth * cos + halfHeight * sin;
        double dy = halfWidth * sin + halfHeight * cos;
        return new Viewpoint(new Envelope(mCenter.getX() - dx, mCenter.getY() - dy,
                mCenter.getX() + dx, mCenter.getY() + dy, mCenter.getSpatialReference()));
    }

    /**
     * Finds the graphics whose point geometry lies within tolerance (dp) of screenPoint. Results
     * come top-most overlay first, and within an overlay top-most graphic first (higher z-index,
     * then later in the list). Overlays without a hit are left out; other geometries never match.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly) {
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        if (mCenter != null && !Double.isNaN(mScale)) {
            double tolerancePixels = tolerance * getResources().getDisplayMetrics().density;
            for (int i = mGraphicsOverlays.size() - 1; i >= 0; i--) {
                GraphicsOverlay overlay = mGraphicsOverlays.get(i);
                List<Graphic> hits = new ArrayList<>();
                for (Graphic graphic : overlay.getGraphics()) {
                    if (graphic.getGeometry() instanceof Point) {
                        double[] xy = locationToScreen((Point) graphic.getGeometry());
                        if (Math.hypot(xy[0] - screenPoint.x, xy[1] - screenPoint.y) <= tolerancePixels) {
                            hits.add(graphic);
                        }
                    }
                }
                if (!hits.isEmpty()) {
                    Collections.reverse(hits);
                    // stable sort: equal z-indexes keep the later-added-first order
                    Collections.sort(hits, (a, b) -> Integer.compare(b.getZIndex(), a.getZIndex()));
                    results.add(new IdentifyGraphicsOverlayResult(overlay, hits));
                }
            }
        }
        return new CompletedFuture<>(results);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    double getRotationDegrees() {
        return mRotation;
    }

    void setRotationDegrees(double rotation) {
        mRotation = rotation;
    }

    private double[] locationToScreen(Point location) {
        SpatialReference sr = mCenter.getSpatialReference();
        if (sr != null && location.getSpatialReference() != null) {
            location = (Point) GeometryEngine.project(location, sr);
        }
        double dx = (location.getX() - mCenter.getX()) / unitsPerPixel();
        double dy = (location.getY() - mCenter.getY()) / unitsPerPixel();
        double angle = Math.toRadians(mRotation);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new double[]{viewWidth() / 2.0 + rx, viewHeight() / 2.0 - ry};
    }

    private double unitsPerPixel() {
        return mScale * METERS_PER_INCH / DPI / metersPerUnit(mCenter.getSpatialReference());
    }

    private static double metersPerUnit(SpatialReference sr) {
        return sr != null && sr.isGeographic() ? METERS_PER_DEGREE : 1;
    }

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
    }
}
