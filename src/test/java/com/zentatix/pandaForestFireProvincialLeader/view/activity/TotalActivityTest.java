/*
 * Checks the overall statistics screen and its online-detail list against values recomputed from
 * the test server's records. figures rebuilds the seventeen strings the screen should show for a
 * department, in the same order as FIGURES. row rebuilds one entry of the detail list. The first
 * test reads the text views and list rows and compares them with these. Both helpers read the
 * clock, so they run right after the screen loads.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ValueFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;
import static org.junit.Assert.assertEquals;

/** Overall statistics and the daily online rangers. */
public class TotalActivityTest extends AppTestBase {

    /**
     * Pairs index for index with the list figures returns, so a new figure must be added at the
     * same place in both.
     */
    private static final int[] FIGURES = {R.id.tv_hly_total, R.id.tv_hly_z, R.id.tv_hly_j, R.id.tv_online_ranger, R.id.tv_today_ranger,
            R.id.tv_patrol_area, R.id.tv_patrol_person, R.id.tv_patrol_count, R.id.tv_alarm_count, R.id.tv_alarm_fire,
            R.id.tv_hotpot_count, R.id.tv_alarm_month, R.id.tv_alarm_month_fire, R.id.tv_hotpot_month, R.id.tv_cql,
            R.id.tv_cql_max, R.id.tv_cql_min};

    /**
     * Share of the rangers whose state on the day is "1": 3 of 4 gives 0.75. An empty list divides
     * 0 by 0.0 and gives NaN.
     */
    private static double rate(List<JsonObject> rangers, LocalDate day) {
        return rangers.stream().filter(r -> state(r, day).equals("1")).count() / (double) rangers.size();
    }

    /** The figures of the department and the units below it, as the screen shows them. */
    private static List<String> figures(String dept) {
        List<JsonObject> rangers = rangers(dept);
        // Ids of the rangers anywhere in the department's subtree, used below to pick the alarms
        // they raised.
        Set<String> ids = all("rangers").stream().filter(r -> subtree(dept).contains(str(r, "departmentId")))
                .map(r -> str(r, "rangerId")).collect(Collectors.toSet());
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        long fullTime = rangers.stream().filter(r -> profile(r).get("fullTime").getAsBoolean()).count();
        // A ranger counts as online when any of its positions is timed no earlier than thirty
        // minutes ago: at 11:10 a position at 10:45 counts and one at 10:35 does not.
        long online = rangers.stream().filter(r -> all("positions").stream().anyMatch(p -> str(p, "rangerId").equals(str(r, "rangerId"))
                && !time(p).isBefore(LocalDateTime.now().minusMinutes(30)))).count();
        long usedApp = rangers.stream().filter(r -> !on("appLogins", r, today).isEmpty()).count();
        List<JsonObject> alarms = all("alarms").stream().filter(a -> ids.contains(str(a, "rangerId"))).collect(Collectors.toList());
        List<JsonObject> hotspots = all("hotspots").stream().filter(h -> subtree(dept).contains(str(h, "departmentId"))).collect(Collectors.toList());
        Predicate<JsonObject> isToday = r -> day(r).equals(today), thisMonth = r -> YearMonth.from(day(r)).equals(YearMonth.now()),
                fire = a -> str(a, "alarmType").equals("2");
        // Units ordered by yesterday's rate, highest first, and the stable sort keeps the units'
        // own order on ties. With rates 0.5, 0.8 and 0.2 for A, B and C the order is B, A, C, so
        // the last two figures name B and C. units(dept) must hold a unit, or get(0) throws.
        List<String> byRate = units(dept).stream()
                .sorted(Comparator.comparingDouble((String u) -> rate(rangers(u), yesterday)).reversed()).collect(Collectors.toList());
        // Area is divided by 10000 to read in 万亩, once in total and once per ranger. The rate is
        // scaled by 100 before decimalNum gives it one decimal.
        return Arrays.asList(rangers.size() + "名", fullTime + "名", (rangers.size() - fullTime) + "名", online + "人", usedApp + "人",
                FormatUtils.decimalNum(2, mu(rangers) / 10000d) + "万亩", FormatUtils.decimalNum(2, mu(rangers) / rangers.size() / 10000d) + "万亩",
                FormatUtils.decimalNum(2, blocks(rangers)) + "块",
                alarms.stream().filter(isToday).count() + "个", alarms.stream().filter(isToday.and(fire)).count() + "个",
                hotspots.stream().filter(isToday).count() + "个", alarms.stream().filter(thisMonth).count() + "个",
                alarms.stream().filter(thisMonth.and(fire)).count() + "个", hotspots.stream().filter(thisMonth).count() + "个",
                FormatUtils.decimalNum(1, rate(rangers, yesterday) * 100) + "%",
                name(byRate.get(0)), name(byRate.get(byRate.size() - 1)));
    }

    /** A unit's row: its rangers that came online today of all its rangers, and, opened, who they are and when. */
    private static List<String> row(String name, List<JsonObject> rangers, boolean open) {
        LocalDate today = LocalDate.now();
        List<JsonObject> came = rangers.stream().filter(r -> !on("appLogins", r, today).isEmpty()).collect(Collectors.toList());
        List<String> row = new ArrayList<>();
        // Two of five rangers online gives 2 * 100f / 5 = 40.0 before get2Double formats it.
        row.add(name + "(上线" + came.size() + "/" + rangers.size() + "人,上线率"
                + ValueFormatter.get2Double(came.size() * 100f / rangers.size()) + "%）");
        // A closed row is only its header. An open one adds name, phone and first login time for
        // each ranger that came, in the given list's order.
        for (JsonObject r : open ? came : new ArrayList<JsonObject>()) {
            // get() has a value here because came holds only rangers with a login today.
            LocalDateTime first = on("appLogins", r, today).stream().map(StatisticsRecords::time).min(Comparator.naturalOrder()).get();
            row.addAll(Arrays.asList(str(r, "userName"), str(r, "phone_num"), "上线时间:" + first.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"))));
        }
        return row;
    }

    @Test
    public void showsTheDepartmentsFiguresAndWhoCameOnlineInEachUnit() {
        String dept = legacySignIn("chongzhou", "Cz@123456").getDepartmentId();
        // setup() takes the activity through create, start and resume, so the figures are filled
        // in before they are read.
        TotalActivity total = Robolectric.buildActivity(TotalActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        for (int id : FIGURES) shown.add(((TextView) total.findViewById(id)).getText().toString());
        assertEquals(figures(dept), shown);

        click(total, R.id.bt_online_detail);
        RecyclerView list = follow(total, OnlineDetailActivity.class).findViewById(R.id.online_list);
        List<List<String>> rows = new ArrayList<>();
        // The first row covers the rangers placed directly in the department and starts open. Each
        // unit after it starts closed.
        rows.add(row(name(dept) + "直属", rangers(java.util.Collections.singleton(dept)), true));
        for (String unit : units(dept)) rows.add(row(name(unit), rangers(unit), false));
        // The list fills from the server's answer, so it is polled until its rows match.
        waitUntil("the units' rows", () -> ListRows.rows(list).equals(rows));

        String unit = units(dept).get(0);
        // Tapping the first unit's header opens it, so only that entry of the expected rows
        // changes.
        ListRows.tap(list, rows.get(1).get(0));
        rows.set(1, row(name(unit), rangers(unit), true));
        waitUntil("the unit's rangers", () -> ListRows.rows(list).equals(rows));
    }

    @Test
    public void aUserWithoutRangerDepartmentGetsNoOnlineFigures() throws Exception {
        signIn("admin", "Admin@123");
        TotalActivity total = Robolectric.buildActivity(TotalActivity.class).setup().get();
        click(total, R.id.bt_online_detail);
        follow(total, OnlineDetailActivity.class);
        waitForToast("获取数据失败！");
    }
}
