/*
 * Drives the hotspot screens as the chongzhou account against the stub server's JSON data,
 * comparing what lists, dialogs, maps and popups show with the hotspots, rangers and feedback held
 * in server.data. Helpers filter that data to chongzhou's department prefix and turn it into the
 * number labels that rows begin with, so expected and shown values compare as plain string lists.
 * Navigation goes through startedActivity and follow, and results that a screen would return are
 * delivered by hand with receiveResult. One test removes the hotspots array and restores it in
 * finally. fromRangerMap and rows are package-visible and are reused by the urgent-task tests.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoActivityTest.hoursAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotspots: the last 24 hours, the search by date, a hotspot on the map, its feedback and their attachments. */
public class HostpotActivityTest extends AppTestBase {

    /** chongzhou's hotspots (its county and the townships below it) that the predicate keeps. */
    private List<JsonObject> hotspots(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("hotspots")) {
            JsonObject h = e.getAsJsonObject();
            // The prefix test runs first, so keep only sees this account's hotspots; the result
            // keeps the server's order, which the tests compare against the shown order.
            if (h.get("departmentId").getAsString().startsWith("D510184") && keep.test(h)) out.add(h);
        }
        return out;
    }

    /**
     * Builds the first-column text of each row, the number label plus the hotspot's number, so an
     * expected list can be compared directly with shownNumbers.
     */
    private static List<String> numbers(List<JsonObject> hotspots) {
        List<String> out = new ArrayList<>();
        for (JsonObject h : hotspots) out.add("编号：" + h.get("no").getAsString());
        return out;
    }

    /**
     * A hotspot counts as verified when its feedback array has at least one entry; unverified ones
     * carry the unverified mark in the row's second column.
     */
    private static boolean verified(JsonObject h) {
        return h.getAsJsonArray("feedback").size() > 0;
    }

    /**
     * Keeps only the first text of each row, the number label, so it lines up with numbers().
     */
    private static List<String> shownNumbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : ListRows.rows(list)) out.add(row.get(0));
        return out;
    }

    /** The list of the last day's hotspots, once it has them. */
    private static RecyclerView lastDay(HostpotActivity hotspots) {
        RecyclerView list = hotspots.findViewById(R.id.rv_twenty_two_hour);
        // Both a non-null adapter and at least one item are required, so a day with no hotspots
        // times out here instead of returning an empty list.
        waitUntil("the hotspots", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private HostpotActivity open() {
        // The old sign-in path is used for chongzhou, and the screen is returned only after its
        // last-day list has loaded.
        legacySignIn("chongzhou", "Cz@123456");
        HostpotActivity hotspots = Robolectric.buildActivity(HostpotActivity.class).setup().get();
        lastDay(hotspots);
        return hotspots;
    }

    /** The search screen, opened from the search tab. */
    private static DetailSearchHotspotActivity search(HostpotActivity hotspots, Intent[] started) {
        // The search tab is selected before its search button is pressed; the button starts the
        // search screen, whose intent is kept in started[0] so the caller can later return a
        // result against that same request.
        click(hotspots, R.id.tv_alarm_search);
        click(hotspots, R.id.tv_search_btn);
        started[0] = startedActivity(hotspots, "the search");
        return Robolectric.buildActivity(DetailSearchHotspotActivity.class, started[0]).setup().get();
    }

    /** Picks the day in the date field's calendar dialog, turning its months as a user would. */
    private static void pick(Activity a, int field, LocalDate day) {
        click(a, field);
        // The calendar is read by position: child 0 holds the month controls, its child 0 turning
        // back and child 2 turning forward, and children from 2 on are rows of day cells.
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker_dialog_checkWork);
        ViewGroup months = (ViewGroup) picker.getChildAt(0);
        LocalDate now = LocalDate.now();
        // Months between today and the target, counting a year as 12: with today in January and
        // the target in November of the year before, (-1)*12 + 11 - 1 = -2, so the back control is
        // clicked twice.
        int turns = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
        for (int i = 0; i < Math.abs(turns); i++) months.getChildAt(turns < 0 ? 0 : 2).performClick();
        // Day cells are matched by their text alone and the first match is clicked; if no row
        // holds the day number, the pick fails with an AssertionError.
        for (int row = 2; row < picker.getChildCount(); row++) {
            ViewGroup days = (ViewGroup) picker.getChildAt(row);
            for (int i = 0; i < days.getChildCount(); i++) {
                if (((TextView) days.getChildAt(i)).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    days.getChildAt(i).performClick();
                    idle(10);
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The screen that a button of chongzhou's ranger map opens. */
    static <T extends Activity> T fromRangerMap(int button, Class<T> screen) {
        // Signs in, starts the ranger map, presses the given button and returns the screen of the
        // given class that the press started.
        legacySignIn("chongzhou", "Cz@123456");
        SatelliteActivity map = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        click(map, button);
        return follow(map, screen);
    }

    @Test
    public void theRangerMapOpensTheLastDaysHotspotsAndARowItsFeedback() {
        HostpotActivity hotspots = fromRangerMap(R.id.ll_tw_hostpot, HostpotActivity.class);
        RecyclerView list = lastDay(hotspots);
        // Expected rows are chongzhou's hotspots less than 24 hours old, in the server's order.
        assertEquals(numbers(hotspots(h -> hoursAgo(h) < 24)), shownNumbers(list));
        // each value under the one label the adapter writes
        List<String> first = ListRows.rows(list).get(0);
        // Texts after the number and verification columns are cut at the full-width colon, leaving
        // each label, so the list fixes both which fields appear and their order.
        assertEquals(Arrays.asList("经度", "纬度", "面积", "烟云", "所属地区", "所属地类", "接收时间", "报告时间", "推送时间", "护林员", "地址"),
                first.subList(2, first.size()).stream().map(t -> t.split("：")[0]).collect(Collectors.toList()));
        // The first unverified hotspot of the day must be marked in its row and, when tapped,
        // toast that it has no feedback; a verified one must open the feedback screen.
        String unverified = numbers(hotspots(h -> hoursAgo(h) < 24 && !verified(h))).get(0);
        assertTrue(ListRows.rows(list).stream().anyMatch(r -> r.get(0).equals(unverified) && r.get(1).equals("(未核查)")));
        ListRows.tap(list, unverified);
        waitForToast("该热点暂无反馈");
        ListRows.tap(list, numbers(hotspots(h -> hoursAgo(h) < 24 && verified(h))).get(0));
        follow(hotspots, HotspotFeedBackActivity.class);
    }

    @Test
    public void aFailedFeedbackLoadClosesTheProgress() {
        HostpotActivity hotspots = open();
        RecyclerView list = lastDay(hotspots);
        String first = numbers(hotspots(h -> hoursAgo(h) < 24)).get(0);
        // Taking the hotspots array out of the shared data is how the feedback load is made to
        // fail; finally puts it back so later tests see the full data.
        JsonElement all = server.data.remove("hotspots");
        try {
            ListRows.tap(list, first);
            // The latest dialog is the progress shown for the load, and the test passes once it is
            // no longer showing.
            waitUntil("the progress to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.data.add("hotspots", all);
        }
    }

    @Test
    public void aDateRangeBringsItsHotspotsBackToTheSearchTab() {
        HostpotActivity hotspots = open();
        Intent[] request = new Intent[1];
        DetailSearchHotspotActivity search = search(hotspots, request);
        // Only the start is picked, three days back, leaving the end at its default of today.
        pick(search, R.id.tv_start_time, LocalDate.now().minusDays(3));
        click(search, R.id.bt_search_hotspot);
        waitUntil("the search to end", search::isFinishing);
        // Robolectric does not deliver results between activities by itself, so the search's
        // result intent is passed to the hotspot screen against the original request.
        shadowOf(hotspots).receiveResult(request[0], Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle(10);
        // The search-result list must then hold the hotspots less than 72 hours old.
        assertEquals(numbers(hotspots(h -> hoursAgo(h) < 72)), shownNumbers(hotspots.findViewById(R.id.rv_search_result)));
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        DetailSearchHotspotActivity search = search(open(), new Intent[1]);
        // A start after the default end is refused with a toast, and the start keeps its default
        // of yesterday.
        pick(search, R.id.tv_start_time, LocalDate.now().plusDays(1));
        waitForToast("开始时间不能晚于结束时间");
        assertEquals(LocalDate.now().minusDays(1).toString(), search.getStartTime());
    }

    @Test
    public void anEndAfterTodayIsRefused() {
        DetailSearchHotspotActivity search = search(open(), new Intent[1]);
        // An end after today is refused, and the end keeps its default of today.
        pick(search, R.id.tv_end_time, LocalDate.now().plusDays(1));
        waitForToast("结束时间不能晚于当前时间");
        assertEquals(LocalDate.now().toString(), search.getEndTime());
    }

    @Test
    public void aRangeWithoutHotspotsSaysSo() {
        DetailSearchHotspotActivity search = search(open(), new Intent[1]);
        // Premise of the test: the data must hold no chongzhou hotspot between 7 and 13 days old,
        // so a search from 12 to 8 days back has nothing to find.
        assertTrue(hotspots(h -> hoursAgo(h) > 7 * 24 && hoursAgo(h) < 13 * 24).isEmpty());
        pick(search, R.id.tv_start_time, LocalDate.now().minusDays(12));
        pick(search, R.id.tv_end_time, LocalDate.now().minusDays(8));
        click(search, R.id.bt_search_hotspot);
        waitForToast("没有搜索结果");
    }

    @Test
    public void theLocationIconShowsTheHotspotOnTheMapWithItsDetails() throws Exception {
        HostpotActivity hotspots = open();
        JsonObject first = hotspots(h -> hoursAgo(h) < 24).get(0);
        // ListRows.rows with an identity mapper yields the row views themselves, so the first
        // row's location icon can be clicked.
        ListRows.rows(lastDay(hotspots), row -> row).get(0).findViewById(R.id.iv_location).performClick();
        ShowHotspotMapActivity map = follow(hotspots, ShowHotspotMapActivity.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView_hotspot_detail)).getMap();
        // The Baidu map keeps its overlays and marker-click listener in private fields, read here
        // through field(); the first overlay is taken as the hotspot's marker.
        Marker marker = (Marker) ((List<?>) field(baidu, "mOverlays")).get(0);
        // The drawn position is compared with the served one within 0.02 degrees, not exactly.
        assertEquals(first.get("latitude").getAsDouble(), marker.getPosition().latitude, 0.02);
        assertEquals(first.get("longitude").getAsDouble(), marker.getPosition().longitude, 0.02);
        ((BaiduMap.OnMarkerClickListener) field(baidu, "mOnMarkerClickListener")).onMarkerClick(marker);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        List<String> shown = texts(popup.getContentView());
        assertTrue(shown.contains("编号：" + first.get("no").getAsString()));
        assertTrue(shown.contains("所属地区：" + first.get("hotspotSite").getAsString()));
        // The area is formatted by Java's double-to-string conversion, so a served 12 must appear
        // as 12.0 before the pixel unit.
        assertTrue(shown.contains("面积：" + first.get("fireArea").getAsDouble() + "像素"));
    }

    private String rangerName(JsonObject record) {
        // Ids are compared as JSON elements; a record whose ranger is not in the rangers array
        // fails the test.
        for (JsonElement r : server.data.getAsJsonArray("rangers")) {
            if (r.getAsJsonObject().get("rangerId").equals(record.get("rangerId"))) return r.getAsJsonObject().get("userName").getAsString();
        }
        throw new AssertionError("no ranger " + record);
    }

    /** The rows of a list, laid out as on a long screen. */
    static List<View> rows(ListView list) {
        // A ListView creates child views only during layout, so it is measured and laid out at 480
        // by 4000 pixels; rows that would fall below that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** The feedback screen of the first hotspot of the last day fed back by more than one ranger, and that hotspot. */
    private HotspotFeedBackActivity feedback(JsonObject[] hotspot) {
        HostpotActivity hotspots = open();
        // At least two feedback entries are required so the ranger list has a second name to
        // select; the hotspot is handed back through hotspot[0] because the method returns the
        // activity.
        hotspot[0] = hotspots(x -> hoursAgo(x) < 24 && x.getAsJsonArray("feedback").size() > 1).get(0);
        ListRows.tap(lastDay(hotspots), "编号：" + hotspot[0].get("no").getAsString());
        return follow(hotspots, HotspotFeedBackActivity.class);
    }

    @Test
    public void theFeedbackIsGroupedByRangerWithItsAttachments() {
        JsonObject[] hotspot = new JsonObject[1];
        HotspotFeedBackActivity feedback = feedback(hotspot);
        List<String> names = new ArrayList<>();
        for (JsonElement f : hotspot[0].getAsJsonArray("feedback")) names.add(rangerName(f.getAsJsonObject()));
        List<String> shown = new ArrayList<>();
        // The first text of each name row is the ranger's name, and the names must follow the
        // feedback array's order.
        for (View row : rows(feedback.findViewById(R.id.list_name))) shown.add(texts(row).get(0));
        assertEquals(names, shown);
        JsonObject first = hotspot[0].getAsJsonArray("feedback").get(0).getAsJsonObject();
        View row = rows(feedback.findViewById(R.id.list)).get(0);
        assertTrue(texts(row).contains("核查人：" + names.get(0)));
        assertTrue(texts(row).contains("核查内容：" + first.get("description").getAsString()));
        int[] kinds = new int[3];
        // The extension's offset in the string divided by 4 gives its slot: .jpg at 0 counts as a
        // picture, .aac at 4 as a voice, .mp4 at 8 as a video.
        for (JsonElement a : first.getAsJsonArray("attachments")) kinds[".jpg.aac.mp4".indexOf(a.getAsJsonObject().get("fileExtent").getAsString()) / 4]++;
        // The three counts are compared as one joined string, so a mismatch reports all three at
        // once.
        assertEquals(kinds[0] + " " + kinds[1] + " " + kinds[2], ((TextView) row.findViewById(R.id.tv_pic_num)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_voice_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_video_num)).getText());
        // Selecting the second name switches the detail list to that ranger's feedback, whose
        // first row is then laid out and read again.
        shadowOf((ListView) feedback.findViewById(R.id.list_name)).performItemClick(1);
        JsonObject second = hotspot[0].getAsJsonArray("feedback").get(1).getAsJsonObject();
        row = rows(feedback.findViewById(R.id.list)).get(0);
        assertTrue(texts(row).contains("核查人：" + names.get(1)));
        assertTrue(texts(row).contains("核查内容：" + second.get("description").getAsString()));
        attachment(feedback, R.id.gv_show_pic).performClick();
        Intent opened = startedActivity(feedback, "the attachment");
        // The attachment screen receives the attachment as a serializable extra, whose id must
        // match the second feedback's first attachment.
        assertEquals(second.getAsJsonArray("attachments").get(0).getAsJsonObject().get("id").getAsString(),
                ((AlarmAttachment) opened.getSerializableExtra("noticereplyattachment")).getId());
    }

    /** The first attachment of the shown feedback in the grid of that kind. */
    private static View attachment(HotspotFeedBackActivity feedback, int grid) {
        // The detail list is laid out again first, so the grid's children exist before the first
        // one is taken.
        RecyclerView attachments = rows(feedback.findViewById(R.id.list)).get(0).findViewById(grid);
        return attachments.getChildAt(0);
    }

    /** The attachment screen of the first shown feedback's attachment in the grid of that kind. */
    private ShowNoticeAttachmentActivity open(int grid, HotspotFeedBackActivity[] from) {
        // The feedback screen is returned through from[0] so a test can go back to it and open the
        // same attachment again.
        from[0] = feedback(new JsonObject[1]);
        attachment(from[0], grid).performClick();
        return follow(from[0], ShowNoticeAttachmentActivity.class);
    }

    /** Whether the view shows the sample picture (fitted to the view, so of its proportions), not the square placeholder. */
    private static boolean showsSample(ImageView photo, BitmapFactory.Options sample) {
        // Cross-multiplying compares proportions without division: a 400 by 300 sample matches a
        // 200 by 150 drawable since 200*300 equals 150*400, while a square placeholder fails
        // unless the sample is square too.
        return photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() * sample.outHeight
                == photo.getDrawable().getIntrinsicHeight() * sample.outWidth;
    }

    @Test
    public void aPictureIsDownloadedOnceAndShownInThePhotoView() {
        File cache = new File(Const.ATTACHMENTPATH);
        // Files already in the attachment cache are recorded so the one the download adds can be
        // told apart afterwards.
        List<File> before = cache.exists() ? Arrays.asList(cache.listFiles()) : new ArrayList<>();
        HotspotFeedBackActivity[] feedback = new HotspotFeedBackActivity[1];
        ShowNoticeAttachmentActivity shown = open(R.id.gv_show_pic, feedback);
        BitmapFactory.Options sample = new BitmapFactory.Options();
        // Only the sample's dimensions are decoded, which is all that showsSample needs.
        sample.inJustDecodeBounds = true;
        BitmapFactory.decodeFile("stubs/server/files/sample.jpg", sample);
        waitUntil("the picture", () -> showsSample(shown.findViewById(R.id.iv_show_pic), sample));
        File kept = Arrays.stream(cache.listFiles()).filter(f -> !before.contains(f)).findFirst().get();
        // The downloaded file's time is set to 1000 ms; if opening the attachment again wrote the
        // file anew, lastModified would change, so the final check shows the cached copy is
        // reused.
        assertTrue(kept.setLastModified(1000));
        shown.onBackPressed();
        attachment(feedback[0], R.id.gv_show_pic).performClick();
        ShowNoticeAttachmentActivity again = follow(feedback[0], ShowNoticeAttachmentActivity.class);
        waitUntil("the picture again", () -> showsSample(again.findViewById(R.id.iv_show_pic), sample));
        assertEquals(1000, kept.lastModified());
    }

    @Test
    public void aVoiceIsHandedToAPlayer() {
        HotspotFeedBackActivity feedback = feedback(new JsonObject[1]);
        // The tap goes to the voice group inside the first voice cell, and the player must be
        // started with a view intent of audio type.
        attachment(feedback, R.id.gv_show_voice).findViewById(R.id.rl_group_voice).performClick();
        Intent played = startedActivity(feedback, "the player");
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("audio/*", played.getType());
    }

    @Test
    public void aVideoPlaysAndReports21001WhenItEnds() {
        HotspotFeedBackActivity[] feedback = new HotspotFeedBackActivity[1];
        ShowNoticeAttachmentActivity shown = open(R.id.gv_show_video, feedback);
        // The attachment screen starts the player with this intent; the same intent builds the
        // player activity so the result can later be matched to it.
        Intent request = startedActivity(shown, "the video");
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, request).setup().get();
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.playVideo));
        // The path must point at a non-empty file, so the video was downloaded before playback
        // began.
        assertTrue(new File(view.getVideoPath()).length() > 0);
        // Calling the completion listener stands in for the end of playback; the player must
        // finish with the result code 21001, and once that result is delivered the attachment
        // screen must finish too.
        view.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals(21001, shadowOf(video).getResultCode());
        shadowOf(shown).receiveResult(request, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aVideoThatCannotPlaySaysSo() {
        ShowNoticeAttachmentActivity shown = open(R.id.gv_show_video, new HotspotFeedBackActivity[1]);
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, startedActivity(shown, "the video")).setup().get();
        // Calling the error listener with an unknown media error stands in for a failed playback,
        // which must show the failure toast.
        shadowOf((VideoView) video.findViewById(R.id.playVideo)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        waitForToast("播放失败");
    }
}
