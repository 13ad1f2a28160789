/*
 * Tests the map tab of the main screen against the test server's fires and districts. openMapTab
 * signs in, starts the main screen, taps the second bottom tab and keeps the activity, the tab's
 * view and its MapView in fields that the helpers read. In these tests, graphics overlay 1 holds
 * the fire markers, and overlay 0 holds the own position marker and the district outline. Fires
 * are compared as sets of WGS-84 points built from the server's longitude and latitude. Taps are
 * raw touch events at screen positions worked out from the map's current visible extent. Some
 * steps sleep on the real clock because the map takes at most one refresh a second. The tests that
 * change server data or system properties undo the change in finally blocks.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map tab: today's fires as markers and their refresh, the marker popup, the district outline, the layer
 * switches, the own position and the fire list button.
 */
public class MapTabTest extends AppTestBase {

    /**
     * These fields are set by openMapTab; a test must call it before any helper that reads them.
     */
    private MainActivity main;
    private View tab;
    private MapView map;

    /** Signs in, opens the main screen as the launcher does for a known user, and taps the "地图" tab. */
    private void openMapTab() throws Exception {
        main = openMain();
        tab = mapTab(main);
        map = tab.findViewById(R.id.mapview);
    }

    static MainActivity openMain() throws Exception {
        firstStartAndSignIn();
        return follow(StartUpTest.launch(), MainActivity.class);
    }

    /** The first start (no user yet) copies the bundled map configuration, as on a new device; then the user signs in. */
    static void firstStartAndSignIn() throws Exception {
        // On the first launch no user is known yet, so the launcher must start the login screen,
        // and only then does the user sign in.
        startedActivity(StartUpTest.launch(), "LoginActivity");
        signIn("admin", "Admin@123");
    }

    /** Taps the "地图" tab and returns its view. */
    static View mapTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom)).getChildAt(1).performClick();
        // A short idle lets the fragment switch run before its view is looked up.
        idle(100);
        // The map fragment is found by its type among the manager's fragments rather than by
        // position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) return f.getView();
        }
        // Fails at once when the tap produced no map fragment, rather than returning null to the
        // caller.
        throw new AssertionError("no map tab");
    }

    /** The server's fires of today (of one district, or all for the province), newest first as it lists them. */
    static List<JsonObject> todaysFires(JsonObject data, String districtCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("fires")) {
            JsonObject f = e.getAsJsonObject();
            // A fire is today's when its dateTime text begins with today's ISO date, so a date
            // followed by a time matches.
            if (f.get("dateTime").getAsString().startsWith(LocalDate.now().toString())
                    && (districtCode.equals("510000") || f.get("districtCode").getAsString().equals(districtCode))) {
                out.add(f);
            }
        }
        // Sorts on the dateTime text in descending order, which is chronological for fixed-width
        // ISO texts. List.sort is stable, so equal times keep the order of the data.
        out.sort(Comparator.comparing((JsonObject f) -> f.get("dateTime").getAsString()).reversed());
        return out;
    }

    private List<JsonObject> todaysFires(String districtCode) {
        return todaysFires(server.data, districtCode);
    }

    static Point at(JsonObject fire) {
        // Longitude is x and latitude is y, in WKID 4326, which is WGS-84.
        return new Point(fire.get("longitude").getAsDouble(), fire.get("latitude").getAsDouble(), SpatialReference.create(4326));
    }

    private List<Graphic> markers() {
        // Overlay 1 holds the fire markers; the own position marker and the outline are in overlay
        // 0.
        return map.getGraphicsOverlays().get(1).getGraphics();
    }

    private Set<Point> markerPoints() {
        Set<Point> out = new HashSet<>();
        // Points are compared by equality inside sets, so two fires on the same spot count once on
        // each side of a comparison.
        for (Graphic g : markers()) out.add((Point) g.getGeometry());
        return out;
    }

    private Set<Point> pointsOf(List<JsonObject> fires) {
        Set<Point> out = new HashSet<>();
        for (JsonObject f : fires) out.add(at(f));
        return out;
    }

    /** Taps the map where the point is shown now. */
    private void tapOn(Point point) {
        // The visible area is taken as an envelope, and the point is projected into that
        // envelope's spatial reference before pixels are worked out.
        Envelope shown = (Envelope) map.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
        Point p = (Point) GeometryEngine.project(point, shown.getSpatialReference());
        // The x pixel is the point's share of the visible width times the view's width. For
        // example, a visible x from 100 to 110, a point at 102.5 and a view 400 px wide give 0.25
        // × 400 = 100 px.
        float x = (float) ((p.getX() - shown.getXMin()) / shown.getWidth() * map.getWidth());
        // Measured down from the top edge, because screen y grows downward while map y grows
        // upward.
        float y = (float) ((shown.getYMax() - p.getY()) / shown.getHeight() * map.getHeight());
        tapAt(x, y);
    }

    private void tapAt(float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Down and up are sent at the same spot 50 ms apart, so the map sees a tap and not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500); // past the double-tap timeout: a single tap
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown in the app, which is not necessarily a popup still
        // on screen.
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void theMapTabShowsTodaysFiresFromTheServerAsMarkers() throws Exception {
        openMapTab();
        List<JsonObject> today = todaysFires("510000");
        // Waits for the count of markers first, then compares the exact set of points.
        waitUntil("today's fires on the map", () -> markers().size() == today.size());
        assertEquals(pointsOf(today), markerPoints());
        assertEquals("四川省火情", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void tappingAMarkerOpensThePopupForThatFireAndTappingElsewhereClosesIt() throws Exception {
        openMapTab();
        List<JsonObject> today = todaysFires("510000");
        waitUntil("today's fires on the map", () -> markers().size() == today.size());
        // The second fire is used so that the popup must open on page 1 and not just on its first
        // page.
        JsonObject fire = today.get(1);

        tapOn(at(fire));
        PopupWindow popup = popup();
        assertNotNull("a popup opens", popup);
        assertTrue(popup.isShowing());
        ViewPager pages = popup.getContentView().findViewById(R.id.vp);
        // The popup's page index equals the fire's index in today's list, newest first.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(texts(popup.getContentView()).contains(fire.get("address").getAsString()));
        // Only the marker at the tapped fire's point is selected; every other marker is not.
        for (Graphic g : markers()) assertEquals(g.getGeometry().equals(at(fire)), g.isSelected());
        // the fire's page opens its own feedback history
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page is found by its address text, since the pager's children need not be in
            // page order.
            if (texts(pages.getChildAt(i)).contains(fire.get("address").getAsString())) {
                pages.getChildAt(i).findViewById(R.id.tv_history).performClick();
            }
        }
        Intent history = startedActivity(main, "HotAndFeedbackDetailActivity");
        assertEquals(HotAndFeedbackDetailActivity.class.getName(), history.getComponent().getClassName());
        // The history screen receives the fire as a FireData under the "data" extra, with the
        // tapped fire's id.
        assertEquals(fire.get("id").getAsString(), ((FireData) history.getSerializableExtra("data")).getId());

        // swiping to the next page selects that fire and brings it to the middle of the map
        pages.setCurrentItem(2);
        JsonObject next = today.get(2);
        for (Graphic g : markers()) assertEquals(g.getGeometry().equals(at(next)), g.isSelected());
        // The map must also be centred on the newly selected fire, within the tolerance of
        // assertCentre.
        assertCentre(at(next));

        // a tap on an empty spot (the map's top left corner, far from every fire) closes it and clears the selection
        tapAt(5, 5);
        // The tap at (5, 5) is taken as a tap on empty map; after it the popup is no longer
        // showing.
        assertFalse(popup.isShowing());
        for (Graphic g : markers()) assertFalse(g.isSelected());
    }

    @Test
    public void pickingADistrictDrawsItsOutlineFromTheServersWktAndNarrowsTheFires() throws Exception {
        openMapTab();
        waitUntil("today's fires on the map", () -> markers().size() == todaysFires("510000").size());
        JsonObject district = server.data.getAsJsonArray("districts").get(0).getAsJsonObject();
        String code = district.get("code").getAsString();
        String name = district.get("name").getAsString();

        Thread.sleep(1000); // the map takes at most one refresh a second (by the wall clock)
        touch(tab.findViewById(R.id.tv_title)); // a tap on the title text opens the picker
        // Rows of the district picker are read from the newest popup's list.
        RecyclerView rows = popup().getContentView().findViewById(R.id.rv_select_district);
        waitUntil("the district list", () -> rowNamed(rows, name) != null);
        // The row is clicked once the wait has found it laid out with the district's name.
        rowNamed(rows, name).performClick();

        // The outline is looked for in overlay 0, where it shares space with the own position
        // marker.
        List<Graphic> background = map.getGraphicsOverlays().get(0).getGraphics();
        waitUntil("the district outline", () -> outline(background) != null);
        Envelope drawn = outline(background).getExtent();
        // The expected bounds come from the WKT text itself. The 1e-9 tolerance means the outline
        // has to keep the WKT's coordinates without reprojection.
        double[] bounds = boundsOf(district.get("wkt").getAsString());
        assertEquals(bounds[0], drawn.getXMin(), 1e-9);
        assertEquals(bounds[1], drawn.getYMin(), 1e-9);
        assertEquals(bounds[2], drawn.getXMax(), 1e-9);
        assertEquals(bounds[3], drawn.getYMax(), 1e-9);
        // The title becomes the district's name followed by the fire suffix.
        assertEquals(name + "火情", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        // Only that district's fires of today may remain as markers.
        waitUntil("that district's fires only", () -> markerPoints().equals(pointsOf(todaysFires(code))));

        // the fire list button lists today's fires of the district picked
        tab.findViewById(R.id.ll_fire).performClick();
        Intent list = startedActivity(main, "HotListActivity");
        assertEquals(HotListActivity.class.getName(), list.getComponent().getClassName());
        // The list is started with flag "1" and the picked district's code.
        assertEquals("1", list.getStringExtra("flag"));
        assertEquals(code, list.getStringExtra("code"));
    }

    /**
     * Only rows that are attached to the view are searched, so a row scrolled off screen gives
     * null, just as a row not loaded yet does.
     */
    private static View rowNamed(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        }
        return null;
    }

    private static Polygon outline(List<Graphic> graphics) {
        for (Graphic g : graphics) {
            // Returns the first polygon among the graphics, or null while none is drawn yet.
            if (g.getGeometry() instanceof Polygon) return (Polygon) g.getGeometry();
        }
        return null;
    }

    /** xmin, ymin, xmax, ymax of the coordinates in the WKT text. */
    private static double[] boundsOf(String wkt) {
        // Starts from the extremes so the first pair replaces all four values. -Double.MAX_VALUE
        // is used because Double.MIN_VALUE is the smallest positive double.
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        // Removes uppercase letters and parentheses and splits on commas. For example, "POLYGON((1
        // 2, 3 4))" becomes "1 2" and " 3 4", which give the bounds {1, 2, 3, 4}.
        for (String pair : wkt.replaceAll("[A-Z()]", "").split(",")) {
            // The trim drops the space left after each comma before the pair is split on
            // whitespace.
            String[] xy = pair.trim().split("\\s+");
            double x = Double.parseDouble(xy[0]), y = Double.parseDouble(xy[1]);
            b[0] = Math.min(b[0], x);
            b[1] = Math.min(b[1], y);
            b[2] = Math.max(b[2], x);
            b[3] = Math.max(b[3], y);
        }
        return b;
    }

    @Test
    public void theLayerSwitchesShowAndHideTheirLayers() throws Exception {
        openMapTab();
        // The layers are found by their names among the map's operational layers.
        Layer risk = layer("风险等级图");
        Layer daily = layer("电子科大图");
        android.widget.Switch riskSwitch = tab.findViewById(R.id.sw_fxdj);
        android.widget.Switch dailySwitch = tab.findViewById(R.id.sw_dzkd);
        // Each switch's checked state must match its layer's visibility at the start and after
        // every click, including the final step that flips both.
        assertEquals(riskSwitch.isChecked(), risk.isVisible());
        assertEquals(dailySwitch.isChecked(), daily.isVisible());

        riskSwitch.performClick();
        assertEquals(riskSwitch.isChecked(), risk.isVisible());
        assertEquals(dailySwitch.isChecked(), daily.isVisible());
        dailySwitch.performClick();
        assertEquals(dailySwitch.isChecked(), daily.isVisible());
        riskSwitch.performClick();
        dailySwitch.performClick();
        assertEquals(riskSwitch.isChecked(), risk.isVisible());
        assertEquals(dailySwitch.isChecked(), daily.isVisible());
    }

    @Test
    public void showingTheTabAgainFetchesTheFiresAnew() throws Exception {
        openMapTab();
        waitUntil("today's fires on the map", () -> markers().size() == todaysFires("510000").size());
        // a new fire is reported while the user looks at another tab
        JsonObject fire = todaysFires("510000").get(0).deepCopy();
        fire.addProperty("id", "F9001");
        fire.addProperty("longitude", 100.5);
        server.data.getAsJsonArray("fires").add(fire);
        try {
            ((ViewGroup) main.findViewById(R.id.ll_main_bottom)).getChildAt(0).performClick();
            idle(100);
            Thread.sleep(1000); // the map takes at most one refresh a second (by the wall clock)
            // While another tab shows, the map still has the old markers, one fewer than today's
            // fires on the server.
            assertEquals(todaysFires("510000").size() - 1, markers().size());
            // Showing the map tab again is what should bring in the new fire.
            mapTab(main);
            waitUntil("the new fire on the map", () -> markerPoints().equals(pointsOf(todaysFires("510000"))));
        } finally {
            // The added fire is removed even when an assertion fails, so the server data end as
            // they began.
            server.data.getAsJsonArray("fires").remove(fire);
        }
    }

    @Test
    public void ownPositionAndHeadingShowOnTheMapAndTheButtonsCentreOnThemOrOnTheProvince() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added to the sensor manager so that the tab has a heading
        // source to listen to.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        double bdLng = 104.07, bdLat = 30.66; // the phone's fix, in Baidu's BD-09 coordinates
        // The fix is passed in through these properties, which are cleared right after the tab
        // opens so they do not linger.
        System.setProperty("baidu.location.lng", String.valueOf(bdLng));
        System.setProperty("baidu.location.lat", String.valueOf(bdLat));
        try {
            openMapTab();
        } finally {
            System.clearProperty("baidu.location.lng");
            System.clearProperty("baidu.location.lat");
        }
        // The first graphic of overlay 0 is the own position marker.
        Graphic me = map.getGraphicsOverlays().get(0).getGraphics().get(0);
        // The marker's x stays 0 until a position has been applied.
        waitUntil("the own position", () -> ((Point) me.getGeometry()).getX() != 0);
        Point wgs = (Point) me.getGeometry();
        assertEquals(4326, wgs.getSpatialReference().getWkid());
        // shown in WGS-84: moved off the BD-09 fix by Baidu's offset, and back on it when converted again
        assertTrue(Math.abs(wgs.getX() - bdLng) > 0.005 && Math.abs(wgs.getY() - bdLat) > 0.002);
        // wgs84_bd09 takes latitude first, then longitude, and returns the result under "lon" and
        // "lat"; 2e-5 degrees are allowed.
        Map<String, Double> back = GCJ02ToWGS84Util.wgs84_bd09(wgs.getY(), wgs.getX());
        assertEquals(bdLng, back.get("lon"), 2e-5);
        assertEquals(bdLat, back.get("lat"), 2e-5);

        // the marker turns with the phone; changes under a degree are let be
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{90f, 0f, 0f}).build());
        // The second reading differs by half a degree, under the one-degree step, so the marker
        // angle stays at 90.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{90.5f, 0f, 0f}).build());
        assertEquals(90f, ((PictureMarkerSymbol) me.getSymbol()).getAngle(), 0f);

        tab.findViewById(R.id.iv_location_action).performClick();
        idle(10);
        // The location button centres the map on the own position in WGS-84.
        assertCentre(wgs);
        tab.findViewById(R.id.iv_bound).performClick();
        idle(10);
        // The bound button centres on this envelope, whose centre is (102.5, 30).
        assertCentre(new Envelope(97, 26, 108, 34, SpatialReference.create(4326)));
    }

    private void assertCentre(Geometry shownMiddle) {
        Point centre = (Point) map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry();
        // The expected centre is the centre of the projected geometry's extent, so a point and an
        // envelope are handled alike. The tolerance is 1e-3 in map units.
        Point expected = GeometryEngine.project(shownMiddle, centre.getSpatialReference()).getExtent().getCenter();
        assertEquals(expected.getX(), centre.getX(), 1e-3);
        assertEquals(expected.getY(), centre.getY(), 1e-3);
    }

    private Layer layer(String name) {
        // Throws when no operational layer has the name, so a renamed layer fails with its name in
        // the message.
        for (Layer l : map.getMap().getOperationalLayers()) {
            if (l.getName().equals(name)) return l;
        }
        throw new AssertionError("no layer " + name);
    }

    @Test
    public void leavingTheMainScreenStopsTheMapTabsHeadingSensor() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Adding the sensor lets the map tab register a listener that can then be counted.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        firstStartAndSignIn();
        // The ActivityController is kept so that the screen's lifecycle can be driven after it
        // finishes. It is built from the intent the launcher started.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                startedActivity(StartUpTest.launch(), "MainActivity")).setup();
        mapTab(screen.get());
        // Once the map tab shows, exactly one sensor listener is registered.
        assertEquals(1, shadowOf(sensors).getListeners().size());

        for (int press = 0; press < 2; press++) { // the second back within three seconds leaves the app
            screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(10);
        }
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy(); // as the system does with a finished screen
        // After destroy no sensor listener may be left.
        assertEquals(Collections.emptyList(), shadowOf(sensors).getListeners());
    }
}
