/*
 * Checks the live ranger map against expected values recomputed from server.data: units are
 * gathered recursively under the user's department, records are counted by age and unit, and
 * rangers are sorted by the first position record found for them. Each test first replaces
 * RxJava's computation scheduler with a TestScheduler, so the screen's periodic refreshes run only
 * when a test triggers or advances that clock; after the test the scheduler and the location
 * properties are reset. open has to run first in every test and sets user, map and baidu. Markers
 * are told apart by the type and userId in their extra info.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live ranger map: the badges, hotspots and online rangers of the user's unit, the left drawer with its
 * rangers, the unit picker, the layer popup and "locate me". The screen's timers run on a test clock.
 */
public class SatelliteActivityTest extends AppTestBase {

    /**
     * One day in minutes, the unit age() returns.
     */
    private static final long DAY = 24 * 60;

    /**
     * Due actions run with triggerActions; advanceTimeBy moves time forward and runs whatever
     * falls due.
     */
    private final TestScheduler clock = new TestScheduler();
    private UserInfo user;
    private SatelliteActivity map;
    private BaiduMap baidu;

    @Before
    public void testClock() {
        // Has to be in place before the activity starts, so the screen's timers are created on the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void realClockAndPlace() {
        // Also clears the location properties that the layer test sets, so later tests do not
        // start with them.
        RxJavaPlugins.reset();
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    public void theMapShowsTheUnitsLastDayAndOnlineRangersAndDrawsATickedRanger() {
        open("chongzhou", "Cz@123456");
        Set<String> units = unitsUnder(user.getDepartmentId());
        // Hotspots count by their own departmentId; alarms and task replies count by the unit of
        // the ranger behind them. Replies are gathered from every task before the unit filter and
        // the one-day filter.
        String hotspots = count(lastDay(records("hotspots")), h -> units.contains(str(h, "departmentId")));
        String alarms = count(lastDay(records("alarms")), a -> units.contains(unitOf(str(a, "rangerId"))));
        String feedback = count(lastDay(records("tasks").flatMap(t -> list(t.getAsJsonArray("replies")).stream())),
                r -> units.contains(unitOf(str(r, "rangerId"))));
        waitUntil("the badges", () -> text(R.id.tv_hostpot).equals(hotspots) && text(R.id.tv_count_alarm).equals(alarms)
                && text(R.id.tv_hot_job).equals(feedback));
        // Online means a latest position at most 30 minutes old; the total counts every ranger of
        // the units that is not deleted, with or without a position. Five recent out of twelve
        // gives the label with 5/12.
        int online = rangers(units, p -> p != null && age(p) <= 30).size(), all = rangers(units, p -> true).size();
        waitUntil("the hotspots and the online count", () -> String.valueOf(markers("TYPE_MARKER_HOTSPOTINFO").size())
                .equals(hotspots) && text(R.id.tv_online_count_all).equals("在线(" + online + "/" + all + "人)"));
        assertEquals(user.getDepartmentName(), text(R.id.tv_title));
        // centred on the unit's outline
        List<LatLng> outline = outline();
        LatLng centre = baidu.getMapStatus().target;
        // The centre only has to fall between the outline's minimum and maximum latitude and
        // longitude.
        assertTrue(within(centre.latitude, outline.stream().map(p -> p.latitude))
                && within(centre.longitude, outline.stream().map(p -> p.longitude)));

        // tick a ranger who is offline but reported a position
        String offline = rangers(units, p -> p != null && age(p) > 30).iterator().next();
        RecyclerView drawer = openDrawer();
        // Tapping the ranger's unit in the drawer opens its list of rangers before his checkbox is
        // touched.
        ListRows.tap(drawer, str(department(unitOf(offline)), "departmentName"));
        touch(row(drawer, offline).findViewById(R.id.cb_single_ranger));
        waitUntil("the ticked ranger", () -> ids(markers("TYPE_MARKER_OFFLINERANGER")).contains(offline));
        assertTrue(((CheckBox) row(drawer, offline).findViewById(R.id.cb_single_ranger)).isChecked());

        // the timers' next round draws the hotspots and the ranger anew, once each
        List<Overlay> before = overlays();
        // Moving the clock 60 seconds runs the timers' next round.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitUntil("the refresh", () -> markers("TYPE_MARKER_HOTSPOTINFO").stream().noneMatch(before::contains)
                && markers("TYPE_MARKER_OFFLINERANGER").stream().noneMatch(before::contains));
        assertEquals(hotspots, String.valueOf(markers("TYPE_MARKER_HOTSPOTINFO").size()));
        // After the refresh the ticked ranger is still the only offline marker, and the hotspots
        // are drawn once each rather than doubled.
        assertEquals(Collections.singletonList(offline), new ArrayList<>(ids(markers("TYPE_MARKER_OFFLINERANGER"))));

        // his card says he is offline and that the position is his last
        ((BaiduMap.OnMarkerClickListener) field(baidu, "mOnMarkerClickListener")).onMarkerClick((Marker) markers("TYPE_MARKER_OFFLINERANGER").get(0));
        assertTrue(texts(shadowOf(app()).getLatestPopupWindow().getContentView()).containsAll(Arrays.asList("离线", "（最后位置）")));
    }

    @Test
    public void selectAllDrawsEveryRangerOfTheUnitWithAPosition() {
        open("chongzhou", "Cz@123456");
        Set<String> units = unitsUnder(user.getDepartmentId());
        openDrawer();
        click(map, R.id.cb_check_all);
        // Every ranger with any position record, online or not.
        Set<String> placed = rangers(units, p -> p != null);
        waitUntil("every ranger with a position", () -> {
            // ids returns a new mutable TreeSet, so the offline ids can be added to it.
            Set<String> drawn = ids(markers("TYPE_MARKER_ONLINERANGER"));
            drawn.addAll(ids(markers("TYPE_MARKER_OFFLINERANGER")));
            return drawn.equals(placed);
        });
    }

    @Test
    public void aTickedRangerWithoutPositionsCannotBeShown() {
        open("chongzhou", "Cz@123456");
        // A ranger with no position record at all; the data must contain one.
        String nowhere = rangers(unitsUnder(user.getDepartmentId()), p -> p == null).iterator().next();
        RecyclerView drawer = openDrawer();
        ListRows.tap(drawer, str(department(unitOf(nowhere)), "departmentName"));
        // Ticking him, then tapping his name, has to end in the toast, because there is nothing to
        // draw.
        touch(row(drawer, nowhere).findViewById(R.id.cb_single_ranger));
        touch(row(drawer, nowhere).findViewById(R.id.tv_name_ranger));
        waitForToast("不存在该人员巡护数据");
    }

    @Test
    public void theUnitPickerRefusesAUnitAboveCountyLevel() {
        open("chengdu", "Cd@123456");
        Dialog picker = openPicker();
        RecyclerView units = picker.findViewById(R.id.rv_select_address);
        // Children come sorted by order, so this is the first county under the city.
        String county = str(children(user.getDepartmentId()).get(0), "departmentName");
        ListRows.tap(units, county);
        // Tapping the user's own department in the selected path moves the picker back up to city
        // level before confirming.
        ListRows.tap(picker.findViewById(R.id.rv_selected_orz), user.getDepartmentName());
        picker.findViewById(R.id.cv_tv_dialog_sure).performClick();
        waitForToast("请选中县级及以下部门");
        assertTrue(picker.isShowing());
        // The refused confirm keeps the dialog open and the label on the user's own department
        // with its suffix.
        assertEquals(user.getDepartmentName() + "直属", text(R.id.tv_selected_name_orz));
    }

    @Test
    public void choosingATownshipLoadsItsRangersAndShowsThemAndItsOutline() {
        open("chengdu", "Cd@123456");
        Dialog picker = openPicker();
        RecyclerView units = picker.findViewById(R.id.rv_select_address);
        JsonObject county = children(user.getDepartmentId()).get(0);
        JsonObject township = children(str(county, "departmentId")).get(0);
        ListRows.tap(units, str(county, "departmentName"));
        // Tapping a township picks it at once: the toast appears and the dialog closes without a
        // confirm.
        ListRows.tap(units, str(township, "departmentName"));
        waitForToast("选中的单位是:" + str(township, "departmentName"));
        assertFalse(picker.isShowing());
        assertEquals(str(township, "departmentName"), text(R.id.tv_selected_name_orz));
        // The drawer must list exactly the township's non-deleted rangers by name, matched on the
        // first text of each row.
        Set<String> names = records("rangers").filter(r -> str(r, "departmentId")
                .equals(str(township, "departmentId")) && !r.get("isDeleted").getAsBoolean()).map(r -> str(r, "userName"))
                .collect(Collectors.toSet());
        RecyclerView drawer = openDrawer();
        // Only the township's rangers with a position at most 30 minutes old get online markers.
        Set<String> online = rangers(Collections.singleton(str(township, "departmentId")), p -> p != null && age(p) <= 30);
        waitUntil("the township's rangers, those online on the map", () -> ListRows.rows(drawer).stream().map(r -> r.get(0))
                .collect(Collectors.toSet()).equals(names) && ids(markers("TYPE_MARKER_ONLINERANGER")).equals(online));
        // The township's WKT is cached under its departmentId in the "wkt" preferences, and the
        // outline has one point per comma-separated pair. For example "POLYGON((a b, c d, e f, a
        // b))" gives four points, the closing pair included.
        waitUntil("the outline", () -> str(township, "wkt").equals(map.getSharedPreferences("wkt", 0)
                .getString(str(township, "departmentId"), "")) && outline().size() == str(township, "wkt").split(",").length);
    }

    @Test
    public void theLayerPopupSwitchesTheMapAndTheMonitorAndLocateMeCentresOnTheDevice() {
        // the device (the Baidu location stand-in) is in Dujiangyan
        System.setProperty("baidu.location.lat", "30.99");
        System.setProperty("baidu.location.lng", "103.62");
        open("chongzhou", "Cz@123456");
        click(map, R.id.iv_location_action);
        // Compared for exact equality, since these values reach the map status unchanged, together
        // with a zoom of 18.
        waitUntil("the device's position", () -> baidu.getMapStatus().target.latitude == 30.99
                && baidu.getMapStatus().target.longitude == 103.62 && baidu.getMapStatus().zoom == 18f);
        click(map, R.id.ll_mapchange);
        View layers = shadowOf(app()).getLatestPopupWindow().getContentView();
        // 3D keeps the normal map type and tilts the view to -45 degrees; 2D sets the tilt back to
        // 0; satellite changes only the type.
        layers.findViewById(R.id.map_3d).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, field(baidu, "mMapType"));
        assertEquals(-45f, baidu.getMapStatus().overlook, 0);
        layers.findViewById(R.id.map_2d).performClick();
        assertEquals(0f, baidu.getMapStatus().overlook, 0);
        layers.findViewById(R.id.map_satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, field(baidu, "mMapType"));
        // The monitor toggle saves its state as the string "true" or "false" under isshow in the
        // "data" preferences; switching it off removes every monitor marker.
        layers.findViewById(R.id.tb_monitor).performClick();
        assertEquals(30.99, ((Marker) markers("TYPE_MARKER_SHIPIN").get(0)).getPosition().latitude, 0);
        assertEquals("true", map.getSharedPreferences("data", 0).getString("isshow", ""));
        layers.findViewById(R.id.tb_monitor).performClick();
        assertEquals(0, markers("TYPE_MARKER_SHIPIN").size());
        assertEquals("false", map.getSharedPreferences("data", 0).getString("isshow", ""));
        // The close button hides the layer popup.
        click(map, R.id.btn_layers_close);
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    // ---- the screen

    /** Logs in and loads the ranger data as the app's own classes do, then starts the map with the title its caller gives. */
    private void open(String account, String password) {
        // The signed-in user's department gives the title and the unit set the tests work from.
        user = legacySignIn(account, password);
        Intent intent = new Intent(app(), SatelliteActivity.class).putExtra("title", user.getDepartmentName());
        map = Robolectric.buildActivity(SatelliteActivity.class, intent).setup().get();
        baidu = ((MapView) map.findViewById(R.id.mapView_detail_map)).getMap();
        // the timers' first round, once they are set
        waitUntil("the first refresh", () -> {
            // Runs on every poll, so actions scheduled after earlier polls are picked up too. The
            // clock is not advanced, so only actions already due run. The wait ends when the
            // outline and the title are both present.
            clock.triggerActions();
            return !outline().isEmpty() && !text(R.id.tv_title).isEmpty();
        });
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /** Opens the left drawer with the toolbar's button and returns its list of units and rangers. */
    private RecyclerView openDrawer() {
        tapToolbarIcon(map);
        DrawerLayout drawer = map.findViewById(R.id.drawer_layout);
        RecyclerView list = map.findViewById(R.id.rv_persons_online);
        // Robolectric draws nothing by itself; drawing the window runs the drawer's slide
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Besides the drawer being open, the list needs an adapter with at least one row.
        waitUntil("the drawer", () -> {
            map.getWindow().getDecorView().draw(screen);
            return drawer.isDrawerOpen(GravityCompat.START) && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return list;
    }

    /** The drawer row of the ranger. */
    private View row(RecyclerView drawer, String rangerId) {
        String name = str(ranger(rangerId), "userName");
        // Rows without the name map to null and are skipped. A ranger with no bound row fails with
        // an AssertionError.
        return ListRows.rows(drawer, r -> texts(r).contains(name) ? r : null).stream().filter(r -> r != null).findFirst()
                .orElseThrow(() -> new AssertionError("no row for " + name));
    }

    private Dialog openPicker() {
        click(map, R.id.ll_select_address);
        // The unit picker is the latest dialog shown; its list has to have rows before tests tap
        // into it.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView units = picker.findViewById(R.id.rv_select_address);
        waitUntil("the units", () -> units.getAdapter() != null && units.getAdapter().getItemCount() > 0);
        return picker;
    }

    /** The map's markers of that type. */
    private List<Overlay> markers(String type) {
        // Overlays without extra info never match any type.
        return overlays().stream().filter(o -> o.getExtraInfo() != null && type.equals(o.getExtraInfo().getString("type")))
                .collect(Collectors.toList());
    }

    /** The rangers the markers stand for. */
    private static Set<String> ids(List<Overlay> markers) {
        // Sorted, so sets from different calls compare and print in the same order.
        return markers.stream().map(o -> o.getExtraInfo().getString("userId")).collect(Collectors.toCollection(TreeSet::new));
    }

    /** The points of the unit outline on the map (none before it is drawn). */
    private List<LatLng> outline() {
        for (Overlay o : overlays()) {
            // The first Polygon overlay is taken as the outline; an empty list before one is drawn
            // is what open waits on.
            if (o instanceof Polygon) return ((Polygon) o).getPoints();
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private List<Overlay> overlays() {
        // A copy, so iterating it is unaffected by the screen adding or removing overlays.
        return new ArrayList<>((List<Overlay>) field(baidu, "mOverlays"));
    }


    private static boolean within(double v, Stream<Double> range) {
        List<Double> all = range.collect(Collectors.toList());
        // Both ends are inclusive. get() throws on an empty stream, so the outline must already be
        // drawn, which open makes sure of.
        return v >= all.stream().min(Double::compare).get() && v <= all.stream().max(Double::compare).get();
    }

    // ---- the stand-in server's data, counted as it counts

    private static List<JsonObject> list(Iterable<JsonElement> array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private static String str(JsonObject o, String key) {
        // Gives an empty string for a missing key or JSON null, so an unknown id leads to ""
        // instead of an exception.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Minutes since the record's time. */
    private static long age(JsonObject r) {
        // minutesAgo comes before hoursAgo, then daysAgo; a record with none of them counts as age
        // 0. hoursAgo 2 gives 120 minutes, which is offline under the 30-minute rule.
        if (r.has("minutesAgo")) return r.get("minutesAgo").getAsLong();
        if (r.has("hoursAgo")) return r.get("hoursAgo").getAsLong() * 60;
        return r.has("daysAgo") ? r.get("daysAgo").getAsLong() * DAY : 0;
    }

    private Stream<JsonObject> records(String key) {
        return list(server.data.getAsJsonArray(key)).stream();
    }

    private static Stream<JsonObject> lastDay(Stream<JsonObject> records) {
        // Strictly under one day: a record with daysAgo 1 is 1440 minutes old and is left out.
        return records.filter(r -> age(r) < DAY);
    }

    private static String count(Stream<JsonObject> records, Predicate<JsonObject> mine) {
        return String.valueOf(records.filter(mine).count());
    }

    private JsonObject department(String id) {
        return records("departments").filter(d -> str(d, "departmentId").equals(id))
                .findFirst().orElse(null);
    }

    private List<JsonObject> children(String id) {
        // Sorted by the order field, which must be present on every child.
        return records("departments").filter(d -> str(d, "parentId").equals(id))
                .sorted((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt()).collect(Collectors.toList());
    }

    private Set<String> unitsUnder(String id) {
        Set<String> out = new HashSet<>();
        out.add(id);
        // Depth-first and including the starting unit itself; it assumes parentId links form a
        // tree, since a cycle would recurse without end.
        for (JsonObject c : children(id)) out.addAll(unitsUnder(str(c, "departmentId")));
        return out;
    }

    private JsonObject ranger(String id) {
        // An empty object for an unknown id, so str on it gives "".
        return records("rangers").filter(r -> str(r, "rangerId").equals(id)).findFirst()
                .orElse(new JsonObject());
    }

    private String unitOf(String rangerId) {
        return str(ranger(rangerId), "departmentId");
    }

    /** The ids of the units' rangers (not deleted) whose last position (null: none) passes the test. */
    private Set<String> rangers(Set<String> units, Predicate<JsonObject> position) {
        Set<String> out = new TreeSet<>();
        for (JsonObject r : list(server.data.getAsJsonArray("rangers"))) {
            String id = str(r, "rangerId");
            // The first positions record for the ranger, in server order, is taken as his latest
            // position; null when he has none.
            JsonObject last = records("positions").filter(p -> str(p, "rangerId").equals(id))
                    .findFirst().orElse(null);
            // Every ranger record needs isDeleted; deleted rangers are left out whatever their
            // position.
            if (units.contains(str(r, "departmentId")) && !r.get("isDeleted").getAsBoolean() && position.test(last)) out.add(id);
        }
        return out;
    }
}
