/*
 * Checks the main screen's dashboard: today's and this month's fire counts for the province and a
 * picked district, and the picker keeping its choice. It also covers session renewal and its
 * failure on pull to refresh, the year's charts, and that no new timer thread outlives a pause.
 * Expected numbers come from server.fires over a code and a date range, counting fireType "1" and
 * "3" separately. openHome signs in as admin and returns the main screen once the dashboard has
 * loaded.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    /** The two pager pages as the dashboard shows them: today's and this month's total, forest and prairie counts. */
    private List<String> expectedPages(String code) {
        LocalDate today = LocalDate.now();
        // Today's range starts and ends today, while the month's runs from its first day to today.
        List<JsonObject> day = server.fires(code, "", today.toString(), today.toString());
        List<JsonObject> month = server.fires(code, "", today.withDayOfMonth(1).toString(), today.toString());
        // Ten strings in the pager's text order, one page after the other: label, total, total
        // label, then the "1" and "3" counts.
        return Arrays.asList("今日火情", "" + day.size(), "今日火情总数", "" + count(day, "1"), "" + count(day, "3"),
                "本月火情", "" + month.size(), "本月火情总数", "" + count(month, "1"), "" + count(month, "3"));
    }

    private static long count(List<JsonObject> fires, String type) {
        return fires.stream().filter(f -> f.get("fireType").getAsString().equals(type)).count();
    }

    /** The main screen of a signed-in leader, its dashboard loaded. */
    public static MainActivity openHome() throws Exception {
        signIn("admin", "Admin@123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the dashboard", () -> main.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void dashboardShowsProvinceCountsThenThoseOfThePickedDistrict() throws Exception {
        MainActivity main = openHome();
        assertEquals("四川省火情", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(expectedPages("510000"), texts(main.findViewById(R.id.vp)));

        click(main, R.id.ll_title);
        RecyclerView districts = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select_district);
        ListRows.tap(districts, "凉山彝族自治州");
        assertEquals("凉山彝族自治州火情", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        waitUntil("the district's counts", () -> texts(main.findViewById(R.id.vp)).equals(expectedPages("513400")));

        // the picker opens on the district shown, and "确定" keeps it
        click(main, R.id.ll_title);
        View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Each row maps to its texts when its radio button is checked and to null otherwise.
        // Dropping the nulls leaves the checked rows, of which only the district shown is
        // expected.
        List<List<String>> checked = ListRows.rows(picker.findViewById(R.id.rv_select_district),
                row -> ((RadioButton) row.findViewById(R.id.rb_done)).isChecked() ? texts(row) : null);
        checked.removeIf(Objects::isNull);
        assertEquals(Arrays.asList(Arrays.asList("凉山彝族自治州")), checked);
        // Confirming without a new pick must leave the title on the district.
        picker.findViewById(R.id.tv_done).performClick();
        idle(10);
        assertEquals("凉山彝族自治州火情", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anExpiredSessionIsRenewedSilentlyOnPullToRefresh() throws Exception {
        MainActivity main = openHome();
        // The session id stored under "net" before the server drops every session; a changed id
        // shows the app signed in again.
        String oldSid = SPUtils.getInstance("net").getString("sid");
        server.expireSessions();
        SmartRefreshLayout sr = main.findViewById(R.id.sr);
        ListRows.pull(sr, 300);
        // Refresh state None means the pull has finished, so together the two conditions show the
        // reload ran on the new session.
        waitUntil("a new session and the reloaded dashboard", () -> !SPUtils.getInstance("net").getString("sid").equals(oldSid)
                && sr.getState() == RefreshState.None);
        assertEquals(expectedPages("510000"), texts(main.findViewById(R.id.vp)));
        // No activity was started, so the renewal happened without leaving the screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedReLoginReturnsToTheStartScreen() throws Exception {
        MainActivity main = openHome();
        // The first user in the server's data is taken as the admin, and changing its password
        // makes the silent re-login fail.
        JsonObject admin = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        admin.addProperty("password", "Changed@456");
        try {
            server.expireSessions();
            ListRows.pull(main.findViewById(R.id.sr), 300);
            waitForToast("请重新登陆（登录失败或失效）");
            assertEquals(InitDataActivity.class.getName(), startedActivity(main, "the start screen").getComponent().getClassName());
            // The cached user id is expected to be emptied once the session is given up.
            assertEquals("", UserCacheImpl.getInstance().getUserCache().getUserId());
        } finally {
            // Restored even on a failed assertion so later tests can sign in.
            admin.addProperty("password", "Admin@123");
        }
    }

    @Test
    public void chartsShowThisYearsFiresPerDistrictAndPerMonth() throws Exception {
        MainActivity main = openHome();
        int year = LocalDate.now().getYear();
        List<JsonObject> fires = server.fires("510000", "", year + "-01-01", year + "-12-31");
        List<String> labels = new ArrayList<>(), forest = new ArrayList<>(), prairie = new ArrayList<>();
        // Districts go in the server's order and those without fires this year are skipped, so
        // index i of labels matches bar i.
        for (JsonElement d : server.data.getAsJsonArray("districts")) {
            String code = d.getAsJsonObject().get("code").getAsString();
            List<JsonObject> mine = fires.stream().filter(f -> f.get("districtCode").getAsString().equals(code)).collect(Collectors.toList());
            if (mine.isEmpty()) continue;
            labels.add(d.getAsJsonObject().get("name").getAsString());
            forest.add("" + count(mine, "1"));
            prairie.add("" + count(mine, "3"));
        }
        BarChart bars = main.findViewById(R.id.bc);
        assertEquals(forest, values(bars.getData().getDataSetByIndex(0)));
        assertEquals(prairie, values(bars.getData().getDataSetByIndex(1)));
        // The formatter maps a bar index to its name, and labels.indexOf gives -1 unless that
        // district had fires this year.
        IAxisValueFormatter names = bars.getXAxis().getValueFormatter();
        // names are shortened to fit under the bars
        assertEquals("  成都", names.getFormattedValue(labels.indexOf("成都市"), bars.getXAxis()));
        assertEquals("攀枝花", names.getFormattedValue(labels.indexOf("攀枝花市"), bars.getXAxis()));
        assertEquals("  凉山", names.getFormattedValue(labels.indexOf("凉山彝族自治州"), bars.getXAxis()));

        List<String> perMonth = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            // %02d pads the month, so March gives the year followed by "-03", the prefix matched
            // against each fire's dateTime.
            String month = String.format("%d-%02d", year, m);
            perMonth.add("" + fires.stream().filter(f -> f.get("dateTime").getAsString().startsWith(month)).count());
        }
        LineChart line = main.findViewById(R.id.lc);
        // Data set 2 of the line chart holds the monthly totals, and x index 11 is labelled "12月".
        assertEquals(perMonth, values(line.getData().getDataSetByIndex(2)));
        assertEquals("12月", line.getXAxis().getValueFormatter().getFormattedValue(11, line.getXAxis()));
    }

    @Test
    public void noReloadTimerOutlivesAPauseAfterTheScreenResumedOnAnotherTab() throws Exception {
        signIn("admin", "Admin@123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil("the dashboard", () -> main.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        // the timers running by now (the map tab's first one among them) are not this case's concern
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ViewGroup bar = main.findViewById(R.id.ll_main_bottom);
        // Child 2 of the bottom bar is another tab. Pausing and resuming there, then returning to
        // child 0 and pausing, is the sequence under test.
        bar.getChildAt(2).performClick();
        idle(100);
        controller.pause().resume();
        idle(100);
        bar.getChildAt(0).performClick();
        idle(100);
        controller.pause();
        // java.util.Timer names its threads "Timer-" plus a number by default, so a new such
        // thread still alive means a timer kept running after the pause.
        waitUntil("the timers started since to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    private static List<String> values(IDataSet<? extends Entry> set) {
        List<String> out = new ArrayList<>();
        // Y values are cast to int, so 3.0 reads "3" and compares with the counts kept as strings.
        for (int i = 0; i < set.getEntryCount(); i++) out.add("" + (int) set.getEntryForIndex(i).getY());
        return out;
    }
}
