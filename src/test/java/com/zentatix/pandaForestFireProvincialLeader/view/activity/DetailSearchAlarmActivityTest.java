/*
 * Tests the alarm search form opened from the alarms screen: choosing a type, naming rangers by
 * typing, through a suggestion list or through a tree dialog, picking dates, and submitting. A
 * successful search sets a result, which the test hands back to the alarms screen itself before
 * comparing that screen's result list with alarms filtered from the server data by
 * AlarmInfoActivityTest's helpers. Dialogs are reached through the latest one Robolectric records
 * and searched by their visible text.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm search and its input checks. */
public class DetailSearchAlarmActivityTest extends AppTestBase {

    /**
     * Both screens are kept as fields because the alarms screen must later receive the search's
     * result.
     */
    private AlarmInfoActivity screen;
    private DetailSearchAlarmActivity search;

    /** The county's account opens the search from the alarms screen's search tab. */
    @Before
    public void openSearch() {
        legacySignIn("chongzhou", "Cz@123456");
        screen = AlarmInfoActivityTest.openFromTheMap();
        click(screen, R.id.tv_alarm_search);
        click(screen, R.id.tv_search_btn);
        search = follow(screen, DetailSearchAlarmActivity.class);
    }

    /**
     * The search is depth-first, parent before children, and returns the first TextView whose
     * whole text equals the string, or null when none does.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        // Views that are not groups skip the loop, because the instanceof test is part of its
        // condition.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View dialog() {
        // This fails unless the most recent dialog is still showing, and its decor view lets
        // withText search the whole dialog window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void chooseType(String label) {
        click(search, R.id.tv_alarm_type);
        // The label's TextView sits inside the list of types, so its parent is the ListView whose
        // item gets clicked.
        ListView types = (ListView) withText(dialog(), label).getParent();
        shadowOf(types).clickFirstItemContainingText(label);
    }

    /** Picks the day in the calendar that the date field opens, turning its months as a user would. */
    private void pickDate(int field, LocalDate day) {
        click(search, field);
        View calendar = dialog();
        // Only the forward arrow is pressed, so the day must lie in the shown month or a later
        // one; the header is the year, 年, the unpadded month and 月.
        while (withText(calendar, day.getYear() + "年" + day.getMonthValue() + "月") == null) {
            withText(calendar, ">").performClick();
        }
        withText(calendar, String.valueOf(day.getDayOfMonth())).performClick();
        idle(10);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void typedAndTickedRangersAlarmsOfTheTypeAndDaysComeBackToTheTab() throws Exception {
        chooseType("火情火灾");
        ((EditText) search.findViewById(R.id.ed_select_hly)).setText("李建");
        // Typing part of a name brings up suggestions, and the first one containing the full name
        // is picked.
        shadowOf((ListView) search.findViewById(R.id.listview)).clickFirstItemContainingText("李建华");
        click(search, R.id.iv_hly_select);
        RecyclerView tree = dialog().findViewById(R.id.rv_all_contacts);
        // In the tree one ranger is ticked by name and one unit through its check-all box.
        ListRows.touch(tree, "王德明", R.id.tv_name_ranger);
        ListRows.touch(tree, "鸡冠山乡", R.id.cb_check_all);
        dialog().findViewById(R.id.cv_tv_dialog_sure).performClick();
        // the typed ranger, the one ticked and those of the unit ticked
        List<String> rangers = Arrays.asList("R002", "R001", "R005", "R006");
        List<String> names = rangers.stream().map(id -> AlarmInfoActivityTest.ranger(server.data, id).get("userName").getAsString())
                .collect(Collectors.toList());
        // The field lists names separated by commas; only their presence is checked, not their
        // order.
        waitUntil("the names", () -> Arrays.asList(text(search, R.id.ed_select_hly).split(",")).containsAll(names));

        click(search, R.id.bt_search_alarm);
        waitForToast("搜索成功");
        // The search's result code and intent are delivered to the alarms screen as the system
        // would deliver them when the search closes.
        shadowOf(screen).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        LocalDate today = LocalDate.now();
        // Expected alarms are type 2 alarms of the listed rangers whose time, now minus hoursAgo
        // in whole minutes, falls on yesterday or later. At 10:00, an alarm 30 hours old dates
        // from 04:00 yesterday and counts, while one 36 hours old dates from 22:00 the day before
        // and does not.
        List<JsonObject> expected = AlarmInfoActivityTest.alarms(server.data, "D510184", a -> a.get("alarmType").getAsString().equals("2")
                && rangers.contains(a.get("rangerId").getAsString())
                && !LocalDateTime.now().minusMinutes((long) (AlarmInfoActivityTest.hoursAgo(a) * 60)).toLocalDate().isBefore(today.minusDays(1)));
        // A non-empty expectation keeps the comparison from passing on two empty lists.
        assertFalse(expected.isEmpty());
        RecyclerView results = screen.findViewById(R.id.rv_search_result);
        assertEquals(AlarmInfoActivityTest.shown(server.data, expected), AlarmInfoActivityTest.shown(results));
    }

    @Test
    public void aTypedRangerDeletedAgainNoLongerNarrowsTheSearch() throws Exception {
        chooseType("全部");
        EditText box = search.findViewById(R.id.ed_select_hly);
        box.setText("李建");
        shadowOf((ListView) search.findViewById(R.id.listview)).clickFirstItemContainingText("李建华");
        // the tree, opened and closed again, takes the picked ranger into the search's ids
        click(search, R.id.iv_hly_select);
        ShadowDialog.getLatestDialog().cancel();
        // Clearing the text must undo the narrowing, even though the tree has already taken the
        // ranger.
        box.setText("");

        click(search, R.id.bt_search_alarm);
        waitForToast("搜索成功");
        shadowOf(screen).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        LocalDate today = LocalDate.now();
        List<JsonObject> expected = AlarmInfoActivityTest.alarms(server.data, "D510184",
                a -> !LocalDateTime.now().minusMinutes((long) (AlarmInfoActivityTest.hoursAgo(a) * 60)).toLocalDate().isBefore(today.minusDays(1)));
        // At least one alarm of another ranger must be expected; otherwise a search still narrowed
        // to R002 would produce the same list.
        assertTrue(expected.stream().anyMatch(a -> !a.get("rangerId").getAsString().equals("R002")));
        assertEquals(AlarmInfoActivityTest.shown(server.data, expected), AlarmInfoActivityTest.shown(screen.findViewById(R.id.rv_search_result)));
    }

    @Test
    public void aStartAfterTheEndOrAnEndAfterTodayIsRefused() {
        // These are the fields' texts before the refused picks, and both must be unchanged
        // afterwards.
        String start = text(search, R.id.tv_start_time), end = text(search, R.id.tv_end_time);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(R.id.tv_start_time, tomorrow);
        waitForToast("请选择当前日期以前的日期进行查询");
        pickDate(R.id.tv_end_time, tomorrow);
        waitForToast("结束时间不能晚于当前时间");
        assertEquals(Arrays.asList(start, end), Arrays.asList(text(search, R.id.tv_start_time), text(search, R.id.tv_end_time)));
    }

    @Test
    public void noTypeChosenIsRefused() {
        // The setup chose no type, so the search is refused.
        click(search, R.id.bt_search_alarm);
        waitForToast("您还没有选中任何报警类型");
    }

    @Test
    public void aNameThatIsNoRangerOfTheUnitIsRefused() {
        // a ranger of another county
        ((EditText) search.findViewById(R.id.ed_select_hly)).setText(AlarmInfoActivityTest.ranger(server.data, "R007").get("userName").getAsString());
        // The name is refused as soon as it is typed, without pressing search.
        waitForToast("请从单位列表中选择正确的护林员");
    }

    @Test
    public void theTreeConfirmedWithNobodyTickedIsRefused() {
        click(search, R.id.iv_hly_select);
        RecyclerView tree = dialog().findViewById(R.id.rv_all_contacts);
        // Confirming only after the rangers have loaded makes the refusal about an empty selection
        // rather than an empty tree.
        waitUntil("the unit's rangers", () -> tree.getAdapter().getItemCount() > 0);
        dialog().findViewById(R.id.cv_tv_dialog_sure).performClick();
        waitForToast("您没有选中任何内容");
    }

    @Test
    public void aSearchWithoutHitsSaysSo() {
        // This is a precondition on the data: the department has no type 5 alarm within the last
        // 24 * 3 = 72 hours.
        assertTrue(AlarmInfoActivityTest.alarms(server.data, "D510184", a -> a.get("alarmType").getAsString().equals("5")
                && AlarmInfoActivityTest.hoursAgo(a) < 24 * 3).isEmpty());
        chooseType("病虫害");
        click(search, R.id.bt_search_alarm);
        waitForToast("没有搜索结果");
        // With no hits the search screen stays open.
        assertFalse(search.isFinishing());
    }
}
