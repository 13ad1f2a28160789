/*
 * Checks the attendance screen that the county account opens from the More tab by comparing each
 * state of its list with rows rebuilt from the server data through the StatisticsRecords helpers.
 * attendance builds six columns per ranger, shown cuts them down to the four the list prints, and
 * a ranger's detail screen is checked against all six. The main test narrows the list step by
 * step: first by state, then by unit, then by an earlier day, then by a name, and finally it opens
 * the first remaining ranger.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;
import static org.junit.Assert.assertEquals;

/** The rangers' patrol attendance and one ranger's day. */
public class CheckWorkActivityTest extends AppTestBase {

    /**
     * The array is indexed by the numeric state code, so code 1 gives the first label and code 3
     * the last.
     */
    private static final String[] STATES = {"", "巡护", "请假", "未巡护"};

    private static CheckWorkActivity open() {
        return MoreFragmentTest.open("chongzhou", "Cz@123456", R.id.check_work, CheckWorkActivity.class);
    }

    /** Each ranger of the department, in the state and with the name part asked ("" for any): name, time, distance, state. */
    private static List<List<String>> attendance(String dept, LocalDate day, String state, String nameHas) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject r : rangers(dept)) {
            String s = state(r, day);
            // An empty state or name matches every ranger, since every string starts with and
            // contains the empty string; state "1" keeps only rangers whose code starts with 1.
            if (!s.startsWith(state) || !str(r, "userName").contains(nameHas)) continue;
            // A ranger with several attendance entries that day gets their durations and distances
            // summed; with no entries both totals stay 0 and are still formatted.
            double seconds = 0, metres = 0;
            for (JsonObject a : on("attendance", r, day)) {
                seconds += a.get("duration").getAsDouble();
                metres += a.get("distance").getAsDouble();
            }
            // The column order matches the detail screen's ids in the test below: name, duration,
            // kilometres, state label, day and phone.
            rows.add(Arrays.asList(str(r, "userName"), FormatUtils.fmtDurWork(seconds), FormatUtils.MetersToKiloMeters(metres),
                    STATES[Integer.parseInt(s)], day.toString(), "电话：" + str(r, "phone_num")));
        }
        return rows;
    }

    /** The rows as the list shows them: name, "巡护时长：…", "巡护距离：…", state. */
    private static List<List<String>> shown(List<List<String>> rows) {
        List<List<String>> out = new ArrayList<>();
        for (List<String> r : rows) out.add(Arrays.asList(r.get(0), "巡护时长：" + r.get(1), "巡护距离：" + r.get(2), r.get(3)));
        return out;
    }

    @Test
    public void listsTheDaysAttendanceByStateAndNameAndOpensARangersDay() {
        CheckWorkActivity check = open();
        RecyclerView list = check.findViewById(R.id.rv_patrol_data);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The list starts on yesterday, and the check waits until the listed rows equal the
        // expected ones instead of asserting only once.
        waitUntil("yesterday's attendance", () -> listed(list).equals(shown(attendance("D510184", yesterday, "", ""))));

        ((Toolbar) check.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.patrol_on, 0);
        // The patrol_on action filters to state 1 right away, so this assertion needs no wait.
        assertEquals(shown(attendance("D510184", yesterday, "1", "")), listed(list));

        click(check, R.id.bt_chose_area);
        // The first unit under the county department is picked by its name in the unit picker.
        String unit = units("D510184").get(0);
        Pickers.tapUnit(name(unit));
        waitUntil("the unit's attendance", () -> listed(list).equals(shown(attendance(unit, yesterday, "", ""))));

        LocalDate before = yesterday.minusDays(1);
        Pickers.pickDay(check, R.id.ll_date_select, before);
        waitUntil("the day before's attendance", () -> listed(list).equals(shown(attendance(unit, before, "", ""))));

        // The unit's first ranger on that day supplies both the name to type and the row whose
        // detail is checked.
        List<String> first = attendance(unit, before, "", "").get(0);
        EditText name = check.findViewById(R.id.et_name_select);
        name.requestFocus();
        name.setText(first.get(0));
        assertEquals(shown(attendance(unit, before, "", first.get(0))), listed(list));

        ListRows.tap(list, first.get(0));
        DetailCheckWorkActivity day = follow(check, DetailCheckWorkActivity.class);
        int[] ids = {R.id.tv_name_patrol, R.id.tv_patrolDutring_time, R.id.tv_patrol_distance, R.id.tv_patrol_status, R.id.tv_patrol_time, R.id.tv_phone_patrol};
        // The ids follow attendance's column order, so entry i of the ranger's row must equal the
        // text of view i.
        for (int i = 0; i < ids.length; i++) assertEquals(first.get(i), ((TextView) day.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void aDayAfterTodayIsRefused() {
        // A day after today is picked on a freshly opened screen.
        Pickers.pickDay(open(), R.id.ll_date_select, LocalDate.now().plusDays(1));
        waitForToast("请选择之前的日期");
    }
}
