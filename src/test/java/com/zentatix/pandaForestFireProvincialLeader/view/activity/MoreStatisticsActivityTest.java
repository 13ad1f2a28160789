/*
 * Drives the fire statistics screen opened through the home screen's more link and compares its
 * list with per-district counts built from the fake server's fires. pickDate and find are shared
 * with other screens' tests: a tap opens a date dialog, find walks the dialog's views to reach its
 * picker, and the date is set and confirmed. A picked range is queried only after the icon iv1 is
 * tapped. An end equal to the start is refused with a toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MoreStatisticsActivityTest extends AppTestBase {

    static MoreStatisticsActivity openFromHome() throws Exception {
        MainActivity main = HomeFragmentTest.openHome();
        click(main, R.id.tv_more);
        return follow(main, MoreStatisticsActivity.class);
    }

    /** Picks the day in the date dialog that tapping the view opened, and confirms it. */
    static void pickDate(android.app.Activity a, int id, LocalDate day) {
        click(a, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker counts months from 0, so a LocalDate in March (month 3) is set as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button confirms the dialog. Setting the picker alone does not hand the date
        // back to the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // A depth-first search that checks the view itself before its children. It returns the
        // first match in child order, or null when no view of that type is found.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Name and "n个" for each district with fires in the days, in the districts' order. */
    private List<List<String>> expectedRows(String start, String end) {
        List<JsonObject> fires = server.fires("510000", "", start, end);
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement d : server.data.getAsJsonArray("districts")) {
            String code = d.getAsJsonObject().get("code").getAsString();
            // Fires are matched on their district code. A district with three matching fires gives
            // its name and 3个, and a district with none gets no row. Rows therefore follow the
            // district list's order, not the counts.
            long n = fires.stream().filter(f -> f.get("districtCode").getAsString().equals(code)).count();
            if (n > 0) rows.add(Arrays.asList(d.getAsJsonObject().get("name").getAsString(), n + "个"));
        }
        return rows;
    }

    @Test
    public void listsPerDistrictCountsForTheChosenRange() throws Exception {
        MoreStatisticsActivity more = openFromHome();
        RecyclerView rv = more.findViewById(R.id.rv);
        LocalDate today = LocalDate.now();
        // The end bound is tomorrow so that today's fires fall inside the range.
        String tomorrow = today.plusDays(1).toString();
        waitUntil("the year's counts", () -> ListRows.rows(rv).equals(expectedRows(today.withDayOfYear(1).toString(), tomorrow)));

        // Only the start changes, to the first of the month, and the end stays at tomorrow. The
        // tap on iv1 is what makes the screen query the new range.
        pickDate(more, R.id.ll1, today.withDayOfMonth(1));
        click(more, R.id.iv1);
        waitUntil("the month's counts", () -> ListRows.rows(rv).equals(expectedRows(today.withDayOfMonth(1).toString(), tomorrow)));
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() throws Exception {
        MoreStatisticsActivity more = openFromHome();
        LocalDate day = LocalDate.now().withDayOfMonth(1);
        pickDate(more, R.id.ll1, day);
        // Start and end are both set to the same day, so the end is not after the start.
        pickDate(more, R.id.ll2, day);
        click(more, R.id.iv1);
        waitForToast("请选择正确的时间");
    }
}
