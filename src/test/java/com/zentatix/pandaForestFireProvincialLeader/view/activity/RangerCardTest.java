/*
 * Exercises the ranger map from a ranger's popup card outward, comparing what the screen shows
 * with values worked out from server.data. openCard signs in, starts the map, makes sure the
 * ranger has a marker and clicks it, so every test begins there; the map field it sets is what the
 * overlay, popup and started-activity helpers read afterwards. Tracks and their calendar days are
 * rebuilt by subtracting daysAgo from today, so the date checks hold on any run date. Tests that
 * edit a ranger's record put the old value back in a finally block.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.common.videotrtc.TRTCVideoCallActivity;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragmentTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ranger's card on the ranger map and what it leads to: contacts, track replay, track points, patrol areas, a notice. */
public class RangerCardTest extends AppTestBase {

    /**
     * Replaced by each openCard call, and read by the helpers for the Baidu map, the decor view
     * and started activities, so none of them works before a card has been opened.
     */
    private SatelliteActivity map;

    // ---- the card, calls, messages and the video call

    @Test
    public void theCardIsRefreshedFromTheServerAndCallsTextsOrVideoCallsTheRanger() throws Exception {
        // records hands back the JsonObjects held inside server.data itself, so editing ranger
        // below changes the record the app fetches; duty is the first entry of contactsOfLevels,
        // holding the duty lines and the town and village contacts.
        JsonObject ranger = ranger("R002"), duty = ranger.getAsJsonArray("contactsOfLevels").get(0).getAsJsonObject();
        String name = ranger.get("userName").getAsString(), phone = ranger.get("phone_num").getAsString();
        // The changed address differs from every copy the app holds, so seeing it on the card
        // proves the card was reloaded from the server rather than only read from the local store.
        String address = ranger.get("address").getAsString(), moved = address + "新居";
        ranger.addProperty("address", moved);
        try {
            View card = openCard("R002");
            waitUntil("the card to refresh", () -> text(card, R.id.tv_hlyaddress).equals(moved));
            // The reload also writes the record into the local ranger table, which is what
            // HLYUserSqlManager reads here.
            assertEquals(moved, HLYUserSqlManager.getForestRangerById("R002").getAddress());
            assertTrue(texts(card).containsAll(Arrays.asList(name, phone,
                    str(duty, "sname") + "值班电话", str(duty, "sdutyphone"), str(duty, "xname") + "值班电话", str(duty, "xdutyphone"),
                    "镇责任人" + str(duty, "towncontact"), str(duty, "towncontactphone"),
                    "村责任人" + str(duty, "villagecontact"), str(duty, "villagecontactphone"))));
            // The ranger is online in the data, so the card must not carry the offline label.
            assertFalse(texts(card).contains("离线"));

            // The phone row offers exactly two choices, and sending a message starts a SENDTO
            // intent with an smsto: URI carrying the ranger's number.
            card.findViewById(R.id.ll_hlyphone).performClick();
            assertEquals(Arrays.asList("拨打电话", "发送短信"), dialogButtons());
            press("发送短信");
            Intent sms = startedActivity(map, "the messages app");
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:" + phone, sms.getDataString());

            // The call button skips the dialog and hands a tel: URI straight to the phone.
            card.findViewById(R.id.btn_call).performClick();
            assertEquals("tel:" + phone, startedActivity(map, "the phone").getDataString());

            card.findViewById(R.id.ll_videocall).performClick();
            TRTCVideoCallActivity call = follow(map, TRTCVideoCallActivity.class);
            // The call screen shows one text only: the calling label, a line break, then name and
            // phone separated by a space.
            assertEquals(Arrays.asList("正在视频呼叫\n" + name + " " + phone), texts(call.getWindow().getDecorView()));
        } finally {
            // Restored even when an assertion fails, so any later read of this record sees the
            // original address.
            ranger.addProperty("address", address);
        }
    }

    @Test
    public void aNumberThatIsNoMobileCanOnlyBeCalled() throws Exception {
        // The first duty level's sdutyphone is the number under test; its row offers only the call
        // choice.
        String number = str(ranger("R002").getAsJsonArray("contactsOfLevels").get(0), "sdutyphone");
        openCard("R002").findViewById(R.id.ll_sdutyphone).performClick();
        assertEquals(Arrays.asList("拨打电话"), dialogButtons());
        press("拨打电话");
        Intent call = startedActivity(map, "the phone");
        // CALL_PHONE is not granted here, so the dialer opens with the number.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    // ---- track replay

    @Test
    public void theCalendarMarksTheTrackDaysAndADaysLineReplaysToItsEnd() throws Exception {
        // tracks() and trackDays() both count days back from LocalDate.now(), so the same today
        // has to be used for the calendar and for the expected values.
        LocalDate today = LocalDate.now();
        RecyclerView rows = tracksOf("R002", today);
        List<JsonObject> tracks = tracks("R002", today);
        View panel = map.getWindow().getDecorView();
        assertEquals("总巡护条数：" + tracks.size() + "条", text(panel, R.id.tv_track_num));
        // The span runs from the first point of the earliest track to the last point of the
        // latest. For example, a first track starting at 08:00 whose point 0 has minute 0 and a
        // last track starting at 14:00 whose last point has minute 90 give 08:00:00 - 15:30:00.
        assertEquals("起止时间：" + time(tracks.get(0), 0) + " - " + time(tracks.get(tracks.size() - 1), -1), text(panel, R.id.tv_start_end));
        List<String> spans = ListRows.rows(rows, row -> text(row, R.id.tv_track_time));
        // The rows must follow start time, because tracks() sorts by startTime; each row spans its
        // own first and last point.
        for (int i = 0; i < tracks.size(); i++) assertEquals(time(tracks.get(i), 0) + " - " + time(tracks.get(i), -1), spans.get(i));

        // Choosing the first track draws its whole line, one map point per GPS point, plus
        // markers.
        ListRows.rows(rows, row -> row).get(0).findViewById(R.id.ll_patrol).performClick();
        JsonArray points = tracks.get(0).getAsJsonArray("points");
        assertEquals(points.size(), line().size());
        List<String> ends = overlays(Marker.class).stream().map(m -> m.getPosition().toString()).collect(Collectors.toList());
        // The end markers are compared as LatLng strings built by at() straight from the record's
        // latitude and longitude, with no coordinate conversion.
        assertTrue(ends.containsAll(Arrays.asList(at(points.get(0)).toString(), at(points.get(points.size() - 1)).toString())));

        // Play, let it run for 600 ms, then press again to pause.
        click(map, R.id.btn_play);
        idle(600);
        click(map, R.id.btn_play);
        SeekBar bar = map.findViewById(R.id.track_progress);
        int paused = bar.getProgress();
        idle(2000);
        // While paused, neither the progress nor the line moves over 2 s; the line holds points 0
        // through progress, hence progress + 1 of them.
        assertEquals(paused, bar.getProgress());
        assertEquals(paused + 1, line().size());

        touch(bar);
        int seeked = bar.getProgress();
        // The touch has to land strictly inside the bar, neither on the first point nor on the
        // last, so the following checks see a partial line.
        assertTrue(seeked > 0 && seeked < points.size() - 1);
        assertEquals(seeked + 1, line().size());
        // A seek opens an info popup for the point reached, showing its time of day and address.
        View info = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(time(tracks.get(0), seeked), text(info, R.id.tv_time));
        assertEquals(str(points.get(seeked), "address"), text(info, R.id.tv_address));

        // Playing again from the seek point runs to the end, shows the finished toast and leaves
        // the complete line drawn.
        click(map, R.id.btn_play);
        waitForToast("播放完毕");
        assertEquals(points.size(), line().size());
    }

    @Test
    public void aDayWithoutTracksFindsNothing() throws Exception {
        LocalDate today = LocalDate.now();
        // Picks the earliest day of this month without tracks; with tracks on days 1, 2 and 5 it
        // picks 3. The data must leave a free day in the month, or withDayOfMonth gets a day past
        // the month's end and throws.
        Set<Integer> days = trackDays("R002", YearMonth.from(today));
        int day = 1;
        while (days.contains(day)) day++;
        // tracksOf does not wait for rows when the day has no tracks, so the toast can be awaited
        // right after.
        tracksOf("R002", today.withDayOfMonth(day));
        waitForToast("没有查询到数据");
    }

    // ---- the GPS points of a line

    @Test
    public void aLinesPointsAreListedInDegreesMinutesAndSeconds() throws Exception {
        LocalDate today = LocalDate.now();
        RecyclerView rows = tracksOf("R002", today);
        // The list button of the first track row opens the coordinate list for that track.
        ListRows.rows(rows, row -> row).get(0).findViewById(R.id.bt_check_list).performClick();
        CoordinatePointActivity list = follow(map, CoordinatePointActivity.class);
        JsonArray points = tracks("R002", today).get(0).getAsJsonArray("points");
        assertEquals("共有位置点" + points.size() + "个", text(list.getWindow().getDecorView(), R.id.tv_totalNum));
        List<List<String>> shown = ListRows.rows(list.findViewById(R.id.rv_coordinate));
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i).getAsJsonObject();
            // Each row holds, in order, its 1-based number with a separator, longitude and
            // latitude as MathTools formats them, and the address, so rows must come in the order
            // of the track's points.
            assertEquals(Arrays.asList((i + 1) + "、", "经度：" + MathTools.convertToSexagesimal(p.get("longitude").getAsDouble()),
                    "纬度：" + MathTools.convertToSexagesimal(p.get("latitude").getAsDouble()), "地址：" + str(p, "address")), shown.get(i));
        }
    }

    // ---- patrol areas

    @Test
    public void theRangersPatrolAreasAreDrawnAndListedAndATapCentresOnOne() throws Exception {
        // The expected areas in server order; the second one is what the list's second row must
        // centre on.
        List<JsonObject> areas = records("patrolAreas", "R002");
        openCard("R002").findViewById(R.id.ll_patrolarea).performClick();
        RecyclerView rows = map.findViewById(R.id.rv_patrol);
        // The wait ends only when the list has one row per area, so the count label and polygons
        // are checked after loading is complete.
        waitUntil("the patrol areas", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == areas.size());
        assertEquals("总巡护区域：" + areas.size() + " 块", text(map.getWindow().getDecorView(), R.id.tv_patrol_num));
        List<String> drawn = overlays(Polygon.class).stream().map(p -> p.getPoints().toString()).collect(Collectors.toList());
        // Each area's WKT ring, converted from GPS to map coordinates by ring(), must equal the
        // points of one drawn polygon, compared as strings.
        for (JsonObject area : areas) assertTrue(drawn.contains(ring(str(area, "geometry")).toString()));
        // Opening the areas centres the map inside the first area.
        assertTrue(centredOn(areas.get(0)));

        ListRows.tap(rows, "第2块巡护区域");
        assertTrue(centredOn(areas.get(1)));
    }

    @Test
    public void aRangerWithoutPatrolAreasIsSaidToHaveNone() throws Exception {
        // A precondition on the data: the second ranger has no patrol areas at all.
        assertTrue(records("patrolAreas", "R003").isEmpty());
        openCard("R003").findViewById(R.id.ll_patrolarea).performClick();
        waitForToast("该护林员没有巡护区域");
    }

    // ---- a notice to the ranger

    @Test
    public void aNoticeGoesToTheRangerAndIsThenInTheServersList() throws Exception {
        AddOneNoticeActivity notice = noticeTo("R002");
        // The receivers line shows the ranger's name wrapped in double quotes.
        assertEquals("\"" + ranger("R002").get("userName").getAsString() + "\"", text(notice.getWindow().getDecorView(), R.id.tv_receivers_notice));
        send(notice, "防火检查", "明日上午到凤栖山巡护");
        waitForToast("发送成功");
        // The newest notice is expected at index 0 of the notices array, and its rangerIds must be
        // a JSON array holding only this ranger.
        JsonObject sent = server.data.getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("防火检查", "明日上午到凤栖山巡护", "[\"R002\"]"),
                Arrays.asList(str(sent, "title"), str(sent, "content"), sent.get("rangerIds").toString()));
        // After a successful send the screen sets RESULT_OK for the map that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
    }

    @Test
    public void aNoticeNeedsATitleAndAContent() throws Exception {
        AddOneNoticeActivity notice = noticeTo("R002");
        // The notice count is taken before sending, so the check at the end shows that neither
        // refused send reached the server.
        int before = server.data.getAsJsonArray("notices").size();
        send(notice, "", "明日上午到凤栖山巡护");
        assertEquals("标题不能为空", String.valueOf(((EditText) notice.findViewById(R.id.et_title_notice)).getError()));
        send(notice, "防火检查", "");
        assertEquals("内容不能为空", String.valueOf(((EditText) notice.findViewById(R.id.et_content_notice)).getError()));
        // Waiting 500 ms gives any request a refused send might have made time to arrive before
        // counting again.
        idle(500);
        assertEquals(before, server.data.getAsJsonArray("notices").size());
    }

    @Test
    public void aNoticeTheServerRefusesSaysItFailed() throws Exception {
        AddOneNoticeActivity notice = noticeTo("R002");
        JsonObject ranger = ranger("R002");
        // Locking the ranger makes the server refuse the notice; the screen then shows the failure
        // toast and stays open.
        ranger.addProperty("isLocked", true);
        try {
            send(notice, "防火检查", "明日上午到凤栖山巡护");
            waitForToast(" 未知原因导致发送失败 ");
            assertFalse(notice.isFinishing());
        } finally {
            // Unlocked in finally so the ranger is usable again even if an assertion fails.
            ranger.addProperty("isLocked", false);
        }
    }

    // ---- helpers

    /**
     * Signs in as the township account, starts the ranger map and taps the ranger's marker. The map draws the rangers that
     * are online when the drawer fills; one it missed is ticked in the drawer (afresh, if it shows him ticked), as a user would.
     */
    private View openCard(String rangerId) throws Exception {
        // The township account sees this ranger; the sign-in has to come before the activity
        // starts.
        legacySignIn("jiezi", "Jz@123456");
        map = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        String name = str(ranger(rangerId), "userName");
        // The drawer has to list the ranger before his checkbox can be used.
        waitUntil("the drawer to list " + name, () -> drawerRow(name) != null);
        // Only rangers online when the drawer filled get markers. A ranger already shown ticked is
        // unticked by the first click, so the second click ticks him afresh and his marker is
        // drawn.
        if (marker(rangerId) == null) {
            if (((CheckBox) drawerRow(name).findViewById(R.id.cb_single_ranger)).isChecked()) {
                drawerRow(name).findViewById(R.id.ll_right_item_child).performClick();
            }
            drawerRow(name).findViewById(R.id.ll_right_item_child).performClick();
        }
        waitUntil("the marker of " + name, () -> marker(rangerId) != null);
        ((BaiduMap.OnMarkerClickListener) field(baiduMap(), "mOnMarkerClickListener")).onMarkerClick(marker(rangerId));
        idle(10);
        // The card is the most recent popup window the application has shown.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** The ranger's row in the map's drawer, bound afresh, or null. */
    private View drawerRow(String name) {
        RecyclerView drawer = map.findViewById(R.id.rv_persons_online);
        // Null before the drawer has an adapter. Rows bound as null are skipped, and the first row
        // whose texts include the name is returned.
        return drawer.getAdapter() == null ? null
                : ListRows.rows(drawer, row -> row).stream().filter(row -> row != null && texts(row).contains(name)).findFirst().orElse(null);
    }

    private Marker marker(String rangerId) {
        // Only markers whose extra info carries a userId can match; all other overlays are
        // skipped.
        return overlays(Marker.class).stream()
                .filter(m -> m.getExtraInfo() != null && rangerId.equals(m.getExtraInfo().getString("userId"))).findFirst().orElse(null);
    }

    /** Opens the ranger's calendar, picks the day and returns the track list (shown once the day's tracks have come). */
    private RecyclerView tracksOf(String rangerId, LocalDate day) throws Exception {
        openCard(rangerId).findViewById(R.id.ll_patrol).performClick();
        // The patrol entry opens the calendar as a popup, whose pages live in a ViewPager.
        View calendar = shadowOf(app()).getLatestPopupWindow().getContentView();
        ViewPager pages = calendar.findViewById(R.id.viewpager);
        YearMonth month = YearMonth.from(day);
        // The month's marked days must equal the track days worked out from the data. The previous
        // month is checked the same way, then the calendar goes back to the day's month.
        waitUntil("this month's track days", () -> marked(pages, month).equals(trackDays(rangerId, month)));
        calendar.findViewById(R.id.btn_left).performClick();
        waitUntil("last month's track days", () -> marked(pages, month.minusMonths(1)).equals(trackDays(rangerId, month.minusMonths(1))));
        calendar.findViewById(R.id.btn_right).performClick();
        // Gives the page switch time to finish before the day's cell is tapped.
        idle(500);
        tapDay(page(pages, month), day);
        RecyclerView rows = map.findViewById(R.id.rv_track);
        int count = tracks(rangerId, day).size();
        // Waits only when the day has tracks; for an empty day the caller goes on to wait for the
        // no-data toast.
        if (count > 0) waitUntil("the day's tracks", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    private AddOneNoticeActivity noticeTo(String rangerId) throws Exception {
        openCard(rangerId).findViewById(R.id.ll_noticeone).performClick();
        return follow(map, AddOneNoticeActivity.class);
    }

    private static void send(Activity notice, String title, String content) {
        ((EditText) notice.findViewById(R.id.et_title_notice)).setText(title);
        ((EditText) notice.findViewById(R.id.et_content_notice)).setText(content);
        click(notice, R.id.bt_send_notice);
    }

    private BaiduMap baiduMap() {
        return ((MapView) map.findViewById(R.id.mapView_detail_map)).getMap();
    }

    /** The overlays of the type that the map holds now. */
    @SuppressWarnings("unchecked")
    private <T extends Overlay> List<T> overlays(Class<T> type) {
        // Copies the map's private overlay list before filtering, so later changes by the screen
        // do not affect the returned list.
        return new ArrayList<>((List<Overlay>) field(baiduMap(), "mOverlays")).stream()
                .filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** The points of the track line drawn now. */
    private List<LatLng> line() {
        List<Polyline> lines = overlays(Polyline.class);
        // Exactly one track line must be drawn whenever the points are read.
        assertEquals(1, lines.size());
        return lines.get(0).getPoints();
    }

    /** Whether the map is centred within the area as drawn. */
    private boolean centredOn(JsonObject area) {
        List<LatLng> ring = ring(str(area, "geometry"));
        LatLng c = baiduMap().getMapStatus().target;
        // A bounding-box check: the centre must have ring points on both sides in latitude and in
        // longitude. A ring spanning latitudes 30.1 to 30.3 passes for a centre at 30.2.
        return ring.stream().anyMatch(p -> p.latitude < c.latitude) && ring.stream().anyMatch(p -> p.latitude > c.latitude)
                && ring.stream().anyMatch(p -> p.longitude < c.longitude) && ring.stream().anyMatch(p -> p.longitude > c.longitude);
    }

    /** The outer ring of a WKT polygon, from GPS to the map's coordinates. */
    private static List<LatLng> ring(String wkt) {
        List<LatLng> out = new ArrayList<>();
        // Keeps only digits, dots, commas and spaces, so "POLYGON ((103.6 30.9, 103.7 30.9))"
        // becomes "103.6 30.9, 103.7 30.9". WKT lists x before y, so v[1] is latitude and v[0]
        // longitude.
        for (String xy : wkt.replaceAll("[^0-9., ]", "").split(",")) {
            String[] v = xy.trim().split(" ");
            out.add(new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(Double.parseDouble(v[1]), Double.parseDouble(v[0]))).convert());
        }
        return out;
    }

    private static List<String> dialogButtons() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        // Lists the visible buttons in positive, negative, neutral order, so the expected lists
        // above follow that order.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which).getVisibility() == View.VISIBLE) out.add(dialog.getButton(which).getText().toString());
        }
        return out;
    }

    private static CalendarView page(ViewPager pages, YearMonth month) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The ViewPager only holds some of its pages as children, so a month whose page has
            // not been created gives null; mMonth is compared with the 1-to-12 month value.
            if (field(page, "mYear").equals(month.getYear()) && field(page, "mMonth").equals(month.getMonthValue())) return (CalendarView) page;
        }
        return null;
    }

    /** The days that the month's page of the calendar marks as having tracks. */
    @SuppressWarnings("unchecked")
    private static Set<Integer> marked(ViewPager pages, YearMonth month) {
        CalendarView page = page(pages, month);
        // A TreeSet copy of the page's marked days, so equals compares contents with trackDays;
        // null while the page does not exist yet.
        return page == null ? null : new TreeSet<>((Set<Integer>) field(page, "mDataDays"));
    }

    /** A finger on the day's cell, where the calendar draws it. */
    private static void tapDay(CalendarView page, LocalDate day) {
        float density = page.getResources().getDisplayMetrics().density;
        // Sunday gets offset 0, because getValue()%7 turns Sunday (7) into 0. For a month starting
        // on Wednesday (3), day 10 is cell 3 + 9 = 12: column 5, row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Aims at the centre of the cell: a seventh of the width per column, and below a 30dp
        // header a row of 40dp each. Cell 12 gives x = width/7*5.5 and y = 30dp + 40dp*1.5 = 90dp.
        float x = page.getWidth() / 7f * (cell % 7 + 0.5f), y = 30 * density + 40 * density * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make the calendar see one tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    // ---- the server's data

    private JsonObject ranger(String id) {
        // The ranger must exist: get(0) throws IndexOutOfBoundsException when no record has this
        // id.
        return records("rangers", id).get(0);
    }

    /** The records under the key that belong to the ranger. */
    private List<JsonObject> records(String key, String rangerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            // Every record under the key needs a rangerId, since str fails on a missing key.
            if (str(e, "rangerId").equals(rangerId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The ranger's tracks on the day, by their start. */
    private List<JsonObject> tracks(String rangerId, LocalDate day) {
        // A track's day is today minus its daysAgo. Sorting on the startTime string gives start
        // order only while all times share one zero-padded format.
        return records("tracks", rangerId).stream().filter(t -> LocalDate.now().minusDays(t.get("daysAgo").getAsLong()).equals(day))
                .sorted((a, b) -> str(a, "startTime").compareTo(str(b, "startTime"))).collect(Collectors.toList());
    }

    private Set<Integer> trackDays(String rangerId, YearMonth month) {
        // The same days as tracks() uses, kept within the month and sorted, so they can be
        // compared directly with the calendar's marked days.
        return records("tracks", rangerId).stream().map(t -> LocalDate.now().minusDays(t.get("daysAgo").getAsLong()))
                .filter(d -> YearMonth.from(d).equals(month)).map(LocalDate::getDayOfMonth).collect(Collectors.toCollection(TreeSet::new));
    }

    /** The time of day of the track's point (-1: the last), as HH:mm:ss. */
    private static String time(JsonObject track, int point) {
        JsonArray points = track.getAsJsonArray("points");
        // A point's time is the track's startTime plus the point's minute offset; a start of 08:15
        // and minute 30 give 08:45:00. An offset past midnight wraps into the next day.
        long minute = points.get(point < 0 ? points.size() - 1 : point).getAsJsonObject().get("minute").getAsLong();
        return LocalTime.parse(str(track, "startTime")).plusMinutes(minute).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static LatLng at(JsonElement point) {
        return new LatLng(point.getAsJsonObject().get("latitude").getAsDouble(), point.getAsJsonObject().get("longitude").getAsDouble());
    }

    private static String str(JsonElement o, String key) {
        // Throws when the key is missing or JSON null.
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
