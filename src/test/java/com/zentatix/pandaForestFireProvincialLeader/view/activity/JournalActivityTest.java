/*
 * Checks the patrol journal list against journals rebuilt from the test data, filtered by unit, by
 * day and by part of a ranger's name, and checks that a tapped row opens a page with the same four
 * fields. journals joins each journal of the day to its ranger by rangerId. It keeps a journal
 * only when the ranger's department lies in the unit's subtree and the ranger's userName contains
 * the given text. The helpers all, str, day, time, subtree, units, name and listed come through
 * the static import.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;
import static org.junit.Assert.assertEquals;

/** The patrol journal and a journal's page. */
public class JournalActivityTest extends AppTestBase {

    private static JournalActivity open() {
        // Opens the journal screen from the more tab, signed in as the given user.
        return MoreFragmentTest.open("chongzhou", "Cz@123456", R.id.journal, JournalActivity.class);
    }

    /** The journals of the department's rangers on the day: title, time, ranger and text. */
    private static List<List<String>> journals(String dept, LocalDate day, String nameHas) {
        // Journals keep the order of the data. A journal whose ranger is outside the subtree, or
        // whose name lacks nameHas, maps to null and is then dropped.
        return all("journals").stream().filter(j -> day(j).equals(day)).map(j -> {
            // findFirst().get() throws when a journal names a ranger missing from the data, so
            // such data fail the test instead of being skipped.
            JsonObject ranger = all("rangers").stream().filter(r -> str(r, "rangerId").equals(str(j, "rangerId"))).findFirst().get();
            return subtree(dept).contains(str(ranger, "departmentId")) && str(ranger, "userName").contains(nameHas)
                    ? Arrays.asList(str(j, "title"), time(j).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    str(ranger, "userName"), str(j, "content")) : null;
        }).filter(java.util.Objects::nonNull).collect(Collectors.toList());
    }

    @Test
    public void listsTheUnitsJournalsOfTheDayByRangerNameAndOpensOne() {
        JournalActivity journal = open();
        RecyclerView list = journal.findViewById(R.id.rv_patrol_data);
        waitUntil("today's journals", () -> listed(list).equals(journals("D510184", LocalDate.now(), "")));

        click(journal, R.id.bt_chose_area);
        // Takes the first unit under D510184 and picks it in the unit picker by its name.
        String unit = units("D510184").get(0);
        Pickers.tapUnit(name(unit));
        waitUntil("the unit's journals", () -> listed(list).equals(journals(unit, LocalDate.now(), "")));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        Pickers.pickDay(journal, R.id.ll_date_select, yesterday);
        waitUntil("yesterday's journals", () -> listed(list).equals(journals(unit, yesterday, "")));

        // The test needs at least one journal from yesterday, because get(0) throws on an empty
        // list.
        List<String> first = journals(unit, yesterday, "").get(0);
        EditText name = journal.findViewById(R.id.et_name_select);
        // The field is focused before its text is set, as it would be while a user types.
        name.requestFocus();
        name.setText(first.get(2));
        waitUntil("his journals", () -> listed(list).equals(journals(unit, yesterday, first.get(2))));

        ListRows.tap(list, first.get(0));
        JournalDetailActivity page = follow(journal, JournalDetailActivity.class);
        int[] shown = {R.id.tv_note_title, R.id.tv_note_data, R.id.tv_note_name, R.id.tv_note_content};
        // The order of the shown views matches the fields built by journals: title, time, ranger
        // name and content.
        for (int i = 0; i < shown.length; i++) assertEquals(first.get(i), ((TextView) page.findViewById(shown[i])).getText().toString());
    }

    @Test
    public void aDayAfterTodayIsRefused() {
        // Tomorrow is picked as the date, and the screen must answer with its refusal toast.
        Pickers.pickDay(open(), R.id.ll_date_select, LocalDate.now().plusDays(1));
        waitForToast("请选择当天或更早的日期");
    }
}
