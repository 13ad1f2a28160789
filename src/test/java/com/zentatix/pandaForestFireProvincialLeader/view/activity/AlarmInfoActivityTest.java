/*
 * Checks the alarms screen's 24-hour tab against the fake server's records in server.data, which
 * the tests share and one of them edits and then restores. The static helpers work out what the
 * list should hold. alarms collects a department's alarms with within and ranger, and hoursAgo
 * sorts them. shown turns records and list rows into the same "type reporter description counts"
 * strings so that waitUntil can compare them. inRow and the ListRows calls scroll rows into view
 * so the tests can tap or read them, and openFromTheMap reaches the screen through the map's alarm
 * badge.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ConvertUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.FireGroundSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmFireGroundEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarms screen's 24-hour tab. */
public class AlarmInfoActivityTest extends AppTestBase {

    /** The host's media player knows every file as a playable clip of a second (Robolectric plays no real media). */
    @Before
    public void playableMedia() {
        // Each source gets a 1000 ms duration and no preparation delay, so preparing and playing a
        // voice attachment can finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The alarms of the department's rangers (and of the units below it) that pass, newest first. */
    public static List<JsonObject> alarms(JsonObject data, String departmentId, java.util.function.Predicate<JsonObject> which) {
        // Each alarm is kept when its reporter's department sits at or below departmentId and the
        // predicate accepts it.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (within(data, ranger(data, a.get("rangerId").getAsString()).get("departmentId").getAsString(), departmentId) && which.test(a)) out.add(a);
        }
        // Sorting ascends by hours ago, which puts the newest alarm first: 30 minutesAgo gives 0.5
        // and sorts before 2 hoursAgo.
        out.sort((a, b) -> Double.compare(hoursAgo(a), hoursAgo(b)));
        return out;
    }

    /**
     * Converts whichever age field the record carries into hours, checked in the order minutes,
     * hours, days: minutesAgo 90 gives 1.5 and daysAgo 2 gives 48.
     */
    public static double hoursAgo(JsonObject record) {
        if (record.has("minutesAgo")) return record.get("minutesAgo").getAsDouble() / 60;
        if (record.has("hoursAgo")) return record.get("hoursAgo").getAsDouble();
        return record.get("daysAgo").getAsDouble() * 24;
    }

    /**
     * A linear search of the rangers array; it returns null when no ranger has the id.
     */
    public static JsonObject ranger(JsonObject data, String id) {
        for (JsonElement r : data.getAsJsonArray("rangers")) {
            if (r.getAsJsonObject().get("rangerId").getAsString().equals(id)) return r.getAsJsonObject();
        }
        return null;
    }

    /**
     * Climbs from unit through each department's parentId until it meets departmentId. A unit that
     * is not listed among the departments ends the climb with false.
     */
    private static boolean within(JsonObject data, String unit, String departmentId) {
        while (!unit.isEmpty()) {
            if (unit.equals(departmentId)) return true;
            String parent = "";
            for (JsonElement d : data.getAsJsonArray("departments")) {
                if (d.getAsJsonObject().get("departmentId").getAsString().equals(unit)) parent = d.getAsJsonObject().get("parentId").getAsString();
            }
            unit = parent;
        }
        return false;
    }

    /** What a row shows: the type, the reporter, the description and how many pictures, voices and videos it has. */
    public static List<String> shown(RecyclerView rv) {
        // The third text of each row is dropped and the rest are joined with single spaces, giving
        // the same form that shown(data, alarms) builds.
        List<String> out = new ArrayList<>();
        for (List<String> row : ListRows.rows(rv)) {
            row.remove(2); // the time
            out.add(String.join(" ", row));
        }
        return out;
    }

    public static List<String> shown(JsonObject data, List<JsonObject> alarms) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : alarms) {
            // The type label comes from the app's own ConvertUtil, so the expected text follows
            // whatever mapping the app shows.
            StringBuilder row = new StringBuilder(ConvertUtil.getStrByAlarmType(app(), a.get("alarmType").getAsString()) + " "
                    + ranger(data, a.get("rangerId").getAsString()).get("userName").getAsString() + " " + a.get("description").getAsString());
            // In each kind the label is at index 0 and its extensions follow it.
            String[][] kinds = {{"图片：", ".jpg", ".jpeg"}, {"语音：", ".aac"}, {"视频：", ".mp4", ".3gp"}};
            for (String[] kind : kinds) {
                int n = 0;
                for (JsonElement f : a.getAsJsonArray("alarmAttachment")) {
                    // indexOf > 0 matches only the extensions, never the label. An alarm with two
                    // .jpg files and one .aac file gets " 图片： 2 语音： 1" appended, and kinds with no
                    // files add nothing.
                    if (Arrays.asList(kind).indexOf(f.getAsJsonObject().get("fileExtent").getAsString()) > 0) n++;
                }
                if (n > 0) row.append(" ").append(kind[0]).append(" ").append(n);
            }
            out.add(row.toString());
        }
        return out;
    }

    /** Acts on the row that shows the text, while it is on screen. */
    static void inRow(RecyclerView rv, String text, java.util.function.Consumer<View> act) {
        // Every row is brought on screen in turn, so the act runs only while that row's view is
        // bound. The null from the lambda is discarded. Matching uses List.contains, so one of the
        // row's texts must equal the text exactly, without the trimming that ListRows applies.
        ListRows.rows(rv, v -> {
            if (texts(v).contains(text)) act.accept(v);
            return null;
        });
    }

    /** The alarms screen as the ranger map's alarm badge opens it. */
    static AlarmInfoActivity openFromTheMap() {
        // The map activity is fully set up first so its alarm badge exists and can be clicked.
        SatelliteActivity map = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        click(map, R.id.ll_alrm_area);
        return follow(map, AlarmInfoActivity.class);
    }

    @Test
    public void theLastDaysAlarmsShowTheirReportersAndAttachmentsAndAVoiceGoesToAnAudioApp() throws Exception {
        // the city's account keeps only its own level's rangers, so every reporter's name is fetched
        legacySignIn("chengdu", "Cd@123456");
        AlarmInfoActivity screen = openFromTheMap();
        RecyclerView rv = screen.findViewById(R.id.rv_twenty_two_hour);
        // D510100 is the account's own unit. The 24-hour cut matches the tab.
        List<JsonObject> expected = alarms(server.data, "D510100", a -> hoursAgo(a) < 24);
        // The check waits for the adapter to exist and then compares the whole list, including its
        // order.
        waitUntil("the last day's alarms", () -> rv.getAdapter() != null && shown(rv).equals(shown(server.data, expected)));
        // the load keeps each alarm's fire ground in the local table
        JsonObject alarm = expected.stream().filter(a -> a.getAsJsonArray("alarmFireGroundList").size() > 0).findFirst().get();
        // The id of the first alarm that has fire ground data is looked up in the local table
        // after the list has loaded.
        AlarmFireGroundEntity ground = FireGroundSqlManager.getAlarmFireGroundById(alarm.get("id").getAsString());
        assertNotNull("the alarm's fire ground is stored", ground);
        // Only the first entry of alarmFireGroundList is compared with the stored geometry.
        assertEquals(alarm.getAsJsonArray("alarmFireGroundList").get(0).getAsString(), ground.getGeometry());

        // The voiced alarm is found by searching the alarm's whole JSON text for ".aac".
        JsonObject voiced = expected.stream().filter(a -> a.toString().contains(".aac")).findFirst().get();
        // The row is tapped first, and only then is the first cell of its voice grid clicked.
        ListRows.tap(rv, voiced.get("description").getAsString());
        inRow(rv, voiced.get("description").getAsString(), v -> ((RecyclerView) v.findViewById(R.id.gv_show_voice)).getChildAt(0)
                .findViewById(R.id.iv_alarm_attachment_voice).performClick());
        // The voice opens in another app through a VIEW intent with an audio type and a content
        // URI from the app's provider authority.
        Intent audio = startedActivity(screen, "the audio app");
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals("audio/*", audio.getType());
        assertEquals("com.zentatix.hlymanage.provider", audio.getData().getAuthority());
    }

    @Test
    public void onWiFiARowsPictureThatIsNotDownloadedComesFromTheServer() {
        // Emptying the attachment folder means the picture can only come from the server.
        // listFiles is null when the folder does not exist.
        File[] downloaded = new File(Const.ATTACHMENTPATH).listFiles();
        for (File f : downloaded == null ? new File[0] : downloaded) f.delete();
        // The active network is set to a connected Wi-Fi network before sign-in, so it is already
        // in place when the row loads its pictures.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        legacySignIn("chengdu", "Cd@123456");
        AlarmInfoActivity screen = openFromTheMap();
        RecyclerView rv = screen.findViewById(R.id.rv_twenty_two_hour);
        // The newest last-day alarm whose JSON mentions ".jpg" is used.
        JsonObject pictured = alarms(server.data, "D510100", a -> hoursAgo(a) < 24 && a.toString().contains(".jpg")).get(0);
        String description = pictured.get("description").getAsString();
        ListRows.tap(rv, description);
        // A one-element array lets the lambda pass its result out to waitUntil, since a captured
        // local variable cannot be reassigned.
        boolean[] loaded = new boolean[1];
        waitUntil("the picture from the server", () -> {
            inRow(rv, description, v -> {
                Drawable shown = ((ImageView) ((RecyclerView) v.findViewById(R.id.gv_show_pic)).getChildAt(0).findViewById(R.id.iv_alarm_attachment_pic)).getDrawable();
                // Glide's result, or its fade from the placeholder to it; a failed load shows the placeholder alone
                if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
                // Only a Glide bitmap counts as loaded. A placeholder leaves loaded false, and
                // waitUntil keeps polling.
                loaded[0] = shown instanceof GlideBitmapDrawable;
            });
            return loaded[0];
        });
    }

    @Test
    public void aUnitWithoutAlarmsOfTheLastDaySaysSoAndTheBackArrowClosesTheScreen() {
        legacySignIn("daqing", "Dq@123456");
        // This proves the fixture has nothing for the unit, so the empty notice reflects the data.
        assertEquals(0, alarms(server.data, "D513401102", a -> hoursAgo(a) < 24).size());
        // The activity is built directly, without going through the map.
        AlarmInfoActivity screen = Robolectric.buildActivity(AlarmInfoActivity.class).setup().get();
        waitUntil("the empty notice", () -> texts(screen.getWindow().getDecorView()).contains("无报警信息"));
        tapToolbarIcon(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReporterTheServerNoLongerKnowsShowsAsUnknownWhenHisRowScrollsIn() {
        legacySignIn("chengdu", "Cd@123456");
        AlarmInfoActivity screen = openFromTheMap();
        RecyclerView rv = screen.findViewById(R.id.rv_twenty_two_hour);
        List<JsonObject> lastDay = alarms(server.data, "D510100", a -> hoursAgo(a) < 24);
        int last = lastDay.size() - 1;
        // Only the item count is awaited, so the rows below the screen are not bound yet.
        waitUntil("the last day's alarms", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == lastDay.size());
        assertNull("the last row is below the screen", rv.findViewHolderForAdapterPosition(last));
        // the last row's reporter is deleted on the server while the list is open
        JsonArray rangers = server.data.getAsJsonArray("rangers"), without = rangers.deepCopy();
        // Gson compares elements by content, so the ranger object from the original array removes
        // its equal in the copy.
        without.remove(ranger(server.data, lastDay.get(last).get("rangerId").getAsString()));
        server.data.add("rangers", without);
        try {
            // The large scroll runs past the end, so the last row is bound for the first time
            // after its reporter has gone.
            rv.scrollBy(0, 100000);
            waitUntil("未知 as the last reporter", () -> rv.findViewHolderForAdapterPosition(last) != null && "未知".equals(
                    ((TextView) rv.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_name_alarm)).getText().toString()));
        } finally {
            server.data.add("rangers", rangers);
        }
    }
}
