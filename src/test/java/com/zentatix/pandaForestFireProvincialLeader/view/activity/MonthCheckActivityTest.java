/*
 * Checks the monthly assessment list against a table rebuilt from the fake server's records, first
 * for this month, then for last month, then for one sub-unit. Each waitUntil poll recomputes the
 * table, so the comparison uses the records as they stand at that moment.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;

/** The monthly assessment of the units. */
public class MonthCheckActivityTest extends AppTestBase {

    /** The table: its titles, then per unit below the department its patrol hours and km and its rangers' working, leave and no-patrol days. */
    private static List<List<String>> table(String dept, YearMonth month) {
        List<List<String>> rows = new ArrayList<>();
        rows.add(Arrays.asList("单位名称", "总时长(h)", "总里程(km)", "上班天数", "请假天数", "未巡护天数(人/日)"));
        for (String unit : units(dept)) {
            double seconds = 0, metres = 0;
            int[] days = new int[4];
            for (JsonObject r : rangers(unit)) {
                // Only days before today that fall inside the month are counted. For the current
                // month with today the 10th, that is days 1 to 9; for a past month it is every
                // day.
                for (LocalDate d = month.atDay(1); d.isBefore(LocalDate.now()) && !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1)) {
                    // The state string is parsed to an index from 0 to 3. Index 0 is counted but
                    // never shown, because the row takes only indexes 1 to 3.
                    days[Integer.parseInt(state(r, d))]++;
                    for (JsonObject a : on("attendance", r, d)) {
                        seconds += a.get("duration").getAsDouble();
                        metres += a.get("distance").getAsDouble();
                    }
                }
            }
            // The totals are converted before formatting, so 5400 seconds become 1.5 hours and
            // 2500 metres become 2.5 kilometres.
            rows.add(Arrays.asList(name(unit), ValueFormatter.get2Double(seconds / 3600), ValueFormatter.get2Double(metres / 1000),
                    days[1] + "", days[2] + "", days[3] + ""));
        }
        return rows;
    }

    @Test
    public void assessesTheUnitsOfThePickedUnitForThePickedMonth() {
        MonthCheckActivity check = MoreFragmentTest.open("chongzhou", "Cz@123456", R.id.monthCheck, MonthCheckActivity.class);
        RecyclerView list = check.findViewById(R.id.check_list);
        waitUntil("this month's table", () -> ListRows.rows(list).equals(table("D510184", YearMonth.now())));

        YearMonth last = YearMonth.now().minusMonths(1);
        // Picking the first day of last month is enough, because the expected table then covers
        // the whole of that month.
        MoreStatisticsActivityTest.pickDate(check, R.id.ll_chose_time, last.atDay(1));
        waitUntil("last month's table", () -> ListRows.rows(list).equals(table("D510184", last)));

        click(check, R.id.ll_chose_area);
        // The first unit below the department is picked. The expected table then switches to that
        // unit's own units and stays on last month.
        String unit = units("D510184").get(0);
        Pickers.tapUnit(name(unit));
        waitUntil("the unit's table", () -> ListRows.rows(list).equals(table(unit, last)));
    }
}
