/*
 * Checks the alarm pie chart against counts that are worked out from the fake server's records
 * with the StatisticsRecords helpers. slices gives the expected "type=count" strings for a unit
 * and a date range, and shown reads the same form off the PieChart's first data set. The tests
 * switch the period and the unit through the screen's dialogs and the Pickers helper, reopen the
 * chart to check which choice it keeps, and wait for the toasts that refuse bad dates or unit
 * picks.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.MoreStatisticsActivityTest.pickDate;
import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;
import static org.junit.Assert.assertEquals;

/** The alarm chart. */
public class AlarmInfoChartActivityTest extends AppTestBase {

    /**
     * Index 0 is empty so that each alarmType number, 1 to 6, indexes its own label.
     */
    private static final String[] TYPES = {"", "毁林案件", "火情火灾", "破坏林业设施", "野生动植物", "病虫害", "其他"};

    private static AlarmInfoChartActivity open(String account, String password) {
        return MoreFragmentTest.open(account, password, R.id.alarmInfo, AlarmInfoChartActivity.class);
    }

    /** The slices of the unit's alarms of types 1 to 6 in the days: "type=count". */
    private static List<String> slices(String dept, LocalDate start, LocalDate end) {
        // Only rangers whose department lies in the unit's subtree count.
        Set<String> rangers = all("rangers").stream().filter(r -> subtree(dept).contains(str(r, "departmentId")))
                .map(r -> str(r, "rangerId")).collect(Collectors.toSet());
        int[] n = new int[TYPES.length];
        for (JsonObject a : all("alarms")) {
            // Both end days are included. An alarm on the start day or the end day is counted.
            if (rangers.contains(str(a, "rangerId")) && !day(a).isBefore(start) && !day(a).isAfter(end)) n[a.get("alarmType").getAsInt()]++;
        }
        List<String> out = new ArrayList<>();
        // Types with no alarms get no slice, and the rest appear in type order: three fire alarms
        // and one other give ["火情火灾=3", "其他=1"].
        for (int t = 1; t < n.length; t++) if (n[t] > 0) out.add(TYPES[t] + "=" + n[t]);
        return out;
    }

    private static List<String> shown(AlarmInfoChartActivity chart) {
        PieChart pie = chart.findViewById(R.id.chart1);
        List<String> out = new ArrayList<>();
        // With no data the list is empty, which is why the tests also require a non-empty result.
        if (pie.getData() == null) return out;
        IPieDataSet slices = pie.getData().getDataSetByIndex(0);
        // Values are cut to int so they compare with the whole counts that slices produces.
        for (int i = 0; i < slices.getEntryCount(); i++) out.add(slices.getEntryForIndex(i).getLabel() + "=" + (int) slices.getEntryForIndex(i).getValue());
        return out;
    }

    @Test
    public void piesTheUnitsAlarmTypesOfThePeriod() {
        AlarmInfoChartActivity chart = open("chongzhou", "Cz@123456");
        String dept = "D510184";
        LocalDate today = LocalDate.now();
        // The default period is one month back to today.
        waitUntil("the month's slices", () -> shown(chart).equals(slices(dept, today.minusMonths(1), today)) && !shown(chart).isEmpty());
        assertEquals("一个月", ((TextView) chart.findViewById(R.id.timeQuantum)).getText().toString());

        click(chart, R.id.timeQuantum);
        ListView periods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking the first entry in the period dialog moves the start to one week ago.
        periods.performItemClick(periods.getAdapter().getView(0, null, periods), 0, 0);
        assertEquals(today.minusWeeks(1).toString(), ((TextView) chart.findViewById(R.id.tv_start_time)).getText().toString());
        waitUntil("the week's slices", () -> shown(chart).equals(slices(dept, today.minusWeeks(1), today)));

        click(chart, R.id.ll_chose_area);
        String unit = units(dept).get(0);
        Pickers.tapUnit(name(unit));
        waitUntil("the unit's slices", () -> shown(chart).equals(slices(unit, today.minusWeeks(1), today))
                && ((TextView) chart.findViewById(R.id.Tv_area_name)).getText().toString().equals(name(unit) + "报警信息统计图"));

        // A new chart shows the unit picked before with the one-month period again, so the unit
        // choice is kept but the period is not.
        AlarmInfoChartActivity again = Robolectric.buildActivity(AlarmInfoChartActivity.class).setup().get();
        waitUntil("the kept unit's month", () -> shown(again).equals(slices(unit, today.minusMonths(1), today)) && !shown(again).isEmpty());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        AlarmInfoChartActivity chart = open("chongzhou", "Cz@123456");
        pickDate(chart, R.id.tv_start_time, LocalDate.now());
        pickDate(chart, R.id.tv_end_time, LocalDate.now().minusDays(1));
        click(chart, R.id.search);
        waitForToast("结束时间不能早于开始时间");
    }

    @Test
    public void datesAfterTodayAreRefused() {
        AlarmInfoChartActivity chart = open("chongzhou", "Cz@123456");
        pickDate(chart, R.id.tv_end_time, LocalDate.now().plusDays(1));
        waitForToast("结束时间不能晚于当前时间");
        pickDate(chart, R.id.tv_start_time, LocalDate.now().plusDays(1));
        waitForToast("开始时间不能晚于当前时间");
    }

    @Test
    public void aTownshipHasNoLowerUnitToPick() {
        AlarmInfoChartActivity chart = open("jiezi", "Jz@123456");
        click(chart, R.id.ll_chose_area);
        waitForToast("没有下一级单位");
    }

    @Test
    public void thePickerWantsAUnit() {
        AlarmInfoChartActivity chart = open("chongzhou", "Cz@123456");
        click(chart, R.id.ll_chose_area);
        Pickers.confirm();
        waitForToast("请选中镇级及以上部门");
    }
}
