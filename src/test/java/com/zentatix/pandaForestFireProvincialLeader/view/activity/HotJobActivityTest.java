/*
 * Drives the urgent-task screens as the chongzhou account: the paged task list, a task's detail
 * with its replies grouped by ranger, a reply's geometry on the Baidu map, and the new-task form
 * with its map tap, ranger tree and validation. Expected values come from the stub server's tasks
 * and rangers arrays, filtered to UNIT and sorted newest first by their publish time. Tasks a test
 * sends stay in the shared server data, so after sending, tasks().get(0) is the new task. Entry
 * from the ranger map and laying out list rows reuse the hotspot tests' helpers.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Urgent tasks: the paged list, a task with its replies and their geometry, and a new task. */
public class HotJobActivityTest extends AppTestBase {

    /**
     * Tasks are matched to this department id exactly, unlike the hotspots' prefix match.
     */
    private static final String UNIT = "D510184";

    /** The tasks chongzhou's unit published, newest first. */
    private List<JsonObject> tasks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("publisherDepartmentId").getAsString().equals(UNIT)) out.add(e.getAsJsonObject());
        }
        // Newest first by published(), the order in which the screen must list the tasks.
        out.sort(Comparator.comparing(HotJobActivityTest::published).reversed());
        return out;
    }

    private static LocalDateTime published(JsonObject t) {
        // A task dates from an explicit publishTime in that pattern, or else from hoursAgo or
        // daysAgo counted back from now; daysAgo of 2 gives 48 hours back, and a task with none of
        // the three throws.
        if (t.has("publishTime")) return LocalDateTime.parse(t.get("publishTime").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return LocalDateTime.now().minusHours(t.has("hoursAgo") ? t.get("hoursAgo").getAsInt() : t.get("daysAgo").getAsInt() * 24);
    }

    private static List<String> titles(List<JsonObject> tasks) {
        List<String> out = new ArrayList<>();
        for (JsonObject t : tasks) out.add(t.get("title").getAsString());
        return out;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : ListRows.rows(list)) out.add(row.get(0));
        return out;
    }

    private String name(JsonElement rangerId) {
        for (JsonElement r : server.data.getAsJsonArray("rangers")) {
            // Ids are compared as JSON elements; an id with no matching ranger fails the test.
            if (r.getAsJsonObject().get("rangerId").equals(rangerId)) return r.getAsJsonObject().get("userName").getAsString();
        }
        throw new AssertionError("no ranger " + rangerId);
    }

    private static HotJobActivity open() {
        legacySignIn("chongzhou", "Cz@123456");
        HotJobActivity jobs = Robolectric.buildActivity(HotJobActivity.class).setup().get();
        RecyclerView list = jobs.findViewById(R.id.rv_hot_job);
        // The adapter is read without a null check, and at least one task must arrive before the
        // screen is returned.
        waitUntil("the tasks", () -> list.getAdapter().getItemCount() > 0);
        return jobs;
    }

    private static void pullUp(HotJobActivity jobs) {
        ((RecyclerView) jobs.findViewById(R.id.rv_hot_job)).scrollBy(0, 100000);
        ListRows.pull(jobs.findViewById(R.id.swipe_container), -300);
    }

    @Test
    public void theRangerMapOpensTheTasksPageByPage() {
        HotJobActivity jobs = HostpotActivityTest.fromRangerMap(R.id.ll_hot_job, HotJobActivity.class);
        RecyclerView list = jobs.findViewById(R.id.rv_hot_job);
        List<String> all = titles(tasks());
        // Premise: with more than 10 tasks the first page of 10 cannot hold them all; the second
        // pull must bring in the rest, and a third pull past the end toasts that there is no more
        // data.
        assertTrue("the tasks fill more than a page", all.size() > 10);
        waitUntil("the first page", () -> shown(list).equals(all.subList(0, 10)));
        pullUp(jobs);
        waitUntil("the last page", () -> shown(list).equals(all));
        pullUp(jobs);
        waitForToast("没有更多数据了");
    }

    /** The first task of chongzhou's unit replied to by more than one ranger. */
    private JsonObject repliedTask() {
        // The newest task with at least two replies, so the ranger list has a second name to
        // select.
        return tasks().stream().filter(t -> t.getAsJsonArray("replies").size() > 1).findFirst().get();
    }

    private ShowHotjobInfoActivity detail(JsonObject task) {
        HotJobActivity jobs = open();
        ListRows.tap(jobs.findViewById(R.id.rv_hot_job), task.get("title").getAsString());
        ShowHotjobInfoActivity detail = follow(jobs, ShowHotjobInfoActivity.class);
        // The replies list gets its adapter once the detail has loaded, and the test reads it only
        // after that.
        waitUntil("the replies", () -> ((ListView) detail.findViewById(R.id.list)).getAdapter() != null);
        return detail;
    }

    @Test
    public void aRepliedTaskShowsItsRepliesByRangerWithAttachments() {
        JsonObject task = repliedTask();
        ShowHotjobInfoActivity detail = detail(task);
        assertEquals(task.get("title").getAsString(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(task.get("content").getAsString(), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        List<String> names = new ArrayList<>();
        for (JsonElement id : task.getAsJsonArray("rangerIds")) names.add(name(id));
        // The rangerIds' names are joined with commas after the ranger label, in the array's
        // order.
        assertEquals("护林员：" + String.join(",", names), ((TextView) detail.findViewById(R.id.tv_hotjob_hly)).getText().toString());
        List<String> repliers = new ArrayList<>();
        for (JsonElement r : task.getAsJsonArray("replies")) repliers.add(name(r.getAsJsonObject().get("rangerId")));
        List<String> shownNames = new ArrayList<>();
        for (View row : HostpotActivityTest.rows(detail.findViewById(R.id.list_name))) shownNames.add(texts(row).get(0));
        assertEquals(repliers, shownNames);
        // Selecting the second replier switches the reply list to that reply, whose first row is
        // laid out and read.
        shadowOf((ListView) detail.findViewById(R.id.list_name)).performItemClick(1);
        JsonObject reply = task.getAsJsonArray("replies").get(1).getAsJsonObject();
        View row = HostpotActivityTest.rows(detail.findViewById(R.id.list)).get(0);
        assertTrue(texts(row).contains("反馈人：" + repliers.get(1)));
        assertTrue(texts(row).contains("反馈内容：" + reply.get("replyContent").getAsString()));
        JsonObject attachment = reply.getAsJsonArray("attachments").get(0).getAsJsonObject();
        // An .mp4 attachment is looked for in the video grid and any other extension in the
        // picture grid.
        int grid = attachment.get("fileExtent").getAsString().equals(".mp4") ? R.id.gv_show_video : R.id.gv_show_pic;
        ((RecyclerView) row.findViewById(grid)).getChildAt(0).performClick();
        Intent opened = startedActivity(detail, "the attachment");
        assertEquals(attachment.get("id").getAsString(), ((AlarmAttachment) opened.getSerializableExtra("noticereplyattachment")).getId());
    }

    @Test
    public void aReplysGeometryIsDrawnOnTheMap() throws Exception {
        JsonObject task = repliedTask();
        ShowHotjobInfoActivity detail = detail(task);
        HostpotActivityTest.rows(detail.findViewById(R.id.list)).get(0).findViewById(R.id.tv_loaction_icon).performClick();
        ShowHotJobMapActivity map = follow(detail, ShowHotJobMapActivity.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView_alarm_detail)).getMap();
        List<Polygon> polygons = new ArrayList<>();
        for (Object o : (List<?>) field(baidu, "mOverlays")) if (o instanceof Polygon) polygons.add((Polygon) o);
        // The reply's first geometry string is WKT; stripping capitals and brackets leaves
        // comma-separated longitude and latitude pairs, so POLYGON((103.1 30.2, 103.3 30.2, 103.2
        // 30.4)) yields three points, the first at longitude 103.1 and latitude 30.2.
        String wkt = task.getAsJsonArray("replies").get(0).getAsJsonObject().getAsJsonArray("geometry").get(0).getAsString();
        String[] points = wkt.replaceAll("[A-Z()]", "").split(",");
        // Exactly one polygon overlay must be drawn, with as many points as the WKT holds.
        assertEquals(1, polygons.size());
        assertEquals(points.length, polygons.get(0).getPoints().size());
        String[] first = points[0].trim().split(" ");
        LatLng drawn = polygons.get(0).getPoints().get(0);
        // WKT puts longitude first, so it is checked against the drawn longitude, within 0.02
        // degrees.
        assertEquals(Double.parseDouble(first[0]), drawn.longitude, 0.02);
        assertEquals(Double.parseDouble(first[1]), drawn.latitude, 0.02);
    }

    /** The new-task screen, opened from the list's menu; request[0] is how it was asked for. */
    private static AddHotjobActivity add(HotJobActivity jobs, Intent[] request) {
        jobs.findViewById(R.id.add_notice).performClick();
        // The new-task screen is started from the list, and its intent is kept in request[0] so a
        // result can later be delivered against it.
        request[0] = startedActivity(jobs, "the new task");
        return Robolectric.buildActivity(AddHotjobActivity.class, request[0]).setup().get();
    }

    /** Opens the ranger tree, ticks the named rangers with a finger on that part of their rows, and confirms. */
    private static void tick(AddHotjobActivity add, int at, String... names) {
        // The at argument is the view id within a row that receives the touch, the name text or
        // the checkbox; with no names the tree is confirmed with nothing ticked.
        click(add, R.id.ll_open_hly);
        android.app.Dialog tree = ShadowDialog.getLatestDialog();
        for (String name : names) ListRows.touch(tree.findViewById(R.id.rv_all_contacts), name, at);
        tree.findViewById(R.id.cv_tv_dialog_sure).performClick();
        idle(10);
    }

    /** A ranger of chongzhou's own unit, at the top of its tree. */
    private JsonObject ranger() {
        // The first ranger in server order whose department is exactly UNIT.
        for (JsonElement r : server.data.getAsJsonArray("rangers")) {
            if (r.getAsJsonObject().get("departmentId").getAsString().equals(UNIT)) return r.getAsJsonObject();
        }
        throw new AssertionError("no ranger in " + UNIT);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewTaskIsSentKeptAndShownFirst() throws Exception {
        HotJobActivity jobs = open();
        Intent[] request = new Intent[1];
        AddHotjobActivity add = add(jobs, request);
        // The title starts as today's ISO date followed by the task suffix.
        assertEquals(LocalDate.now() + "紧急任务", text(add, R.id.ed_hotjob_title));
        ((BaiduMap.OnMapClickListener) field(((MapView) add.findViewById(R.id.baiduMap_hot_job)).getMap(), "mOnMapClickListener"))
                .onMapClick(new LatLng(30.6571, 103.6823));
        waitUntil("the content", () -> !text(add, R.id.et_content_notice).isEmpty());
        // the tapped Baidu point, in WGS84 as the rangers' devices read it
        Matcher content = Pattern.compile("立即到(.+)\\(103\\.6737,30\\.6535\\)巡护查看").matcher(text(add, R.id.et_content_notice));
        assertTrue(text(add, R.id.et_content_notice), content.matches());
        JsonObject ranger = ranger();
        tick(add, R.id.tv_name_ranger, ranger.get("userName").getAsString());
        waitUntil("the ranger", () -> text(add, R.id.tv_hot_job_hly).contains(ranger.get("userName").getAsString()));
        // The nanoTime suffix keeps the title unique, because tasks sent by earlier tests stay in
        // the server data.
        String title = text(add, R.id.ed_hotjob_title) + System.nanoTime();
        ((TextView) add.findViewById(R.id.ed_hotjob_title)).setText(title);
        click(add, R.id.bt_send_hotjob);
        waitUntil("the task to be sent", add::isFinishing);
        JsonObject kept = tasks().get(0);
        assertEquals(title, kept.get("title").getAsString());
        assertEquals(ranger.get("rangerId"), kept.getAsJsonArray("rangerIds").get(0));
        assertEquals(content.group(1), kept.getAsJsonArray("keyPoints").get(0).getAsJsonObject().get("name").getAsString());
        // With the result delivered, the new title must head the current list, and a freshly
        // started list, loaded from the server, must show it first too.
        shadowOf(jobs).receiveResult(request[0], Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(title, shown(jobs.findViewById(R.id.rv_hot_job)).get(0));
        HotJobActivity again = Robolectric.buildActivity(HotJobActivity.class).setup().get();
        waitUntil("the kept task first", () -> shown(again.findViewById(R.id.rv_hot_job)).get(0).equals(title));
    }

    @Test
    public void aCorrectedPositionIsTheOnlyOneSent() throws Exception {
        AddHotjobActivity add = add(open(), new Intent[1]);
        BaiduMap.OnMapClickListener map = (BaiduMap.OnMapClickListener) field(((MapView) add.findViewById(R.id.baiduMap_hot_job)).getMap(), "mOnMapClickListener");
        map.onMapClick(new LatLng(30.6571, 103.6823));
        // The content is waited on after each tap so the second place has replaced the first
        // before the task is sent.
        waitUntil("the first place", () -> text(add, R.id.et_content_notice).contains("成都市"));
        map.onMapClick(new LatLng(29.9805, 103.0133));
        waitUntil("the corrected place", () -> text(add, R.id.et_content_notice).contains("雅安市"));
        String name = ranger().get("userName").getAsString();
        tick(add, R.id.tv_name_ranger, name);
        waitUntil("the ranger", () -> text(add, R.id.tv_hot_job_hly).contains(name));
        click(add, R.id.bt_send_hotjob);
        waitUntil("the task to be sent", add::isFinishing);
        JsonArray points = tasks().get(0).getAsJsonArray("keyPoints");
        // Only one key point may be sent, named after the second tap's place.
        assertEquals(1, points.size());
        assertEquals("四川省雅安市", points.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aTaskNeedsATitleRangersAndContent() {
        AddHotjobActivity add = add(open(), new Intent[1]);
        ((TextView) add.findViewById(R.id.ed_hotjob_title)).setText("");
        click(add, R.id.bt_send_hotjob);
        waitForToast("标题不能为空");
        ((TextView) add.findViewById(R.id.ed_hotjob_title)).setText("核查任务");
        click(add, R.id.bt_send_hotjob);
        waitForToast("护林员不能为空");
        tick(add, R.id.cb_single_ranger, ranger().get("userName").getAsString());
        waitUntil("the ranger", () -> !text(add, R.id.tv_hot_job_hly).isEmpty());
        click(add, R.id.bt_send_hotjob);
        waitForToast("内容不能为空");
    }

    @Test
    public void aTreeConfirmedWithNothingTickedSaysSo() {
        AddHotjobActivity add = add(open(), new Intent[1]);
        // Confirming the tree with no names ticked must toast and leave the ranger field empty.
        tick(add, R.id.cb_single_ranger);
        waitForToast("您没有选中任何内容");
        assertEquals("", text(add, R.id.tv_hot_job_hly));
    }
}
