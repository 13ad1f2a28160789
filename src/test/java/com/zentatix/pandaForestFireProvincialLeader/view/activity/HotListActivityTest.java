/*
 * Drives the fire list screen from two places in the app, a dashboard card on the home screen and
 * a row of the statistics screen, and checks its rows against the test server's fires for the same
 * district code, type and date range. shown reduces each list row to its time and address, and
 * expected reduces the server's fires to the same two texts, so the order and the count of rows
 * both have to match. After each filter change the first page of ten is compared. Pulling past the
 * end of the list is expected to append the next ten.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.HomeFragmentTest;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotListActivityTest extends AppTestBase {

    /** The list as a card of the dashboard opens it: 0 today's, 1 this month's. */
    static HotListActivity openCard(int card) throws Exception {
        MainActivity main = HomeFragmentTest.openHome();
        ViewPager cards = main.findViewById(R.id.vp);
        // The card is chosen by its child index in the pager, so the order of the pager's children
        // decides which list opens.
        cards.getChildAt(card).performClick();
        return follow(main, HotListActivity.class);
    }

    /** Each row's time and address, the way a user tells the fires apart. */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // A row with fewer than four texts is kept whole through String.valueOf, so a short or
        // null row makes the comparison fail with readable output instead of an index exception.
        for (List<String> row : ListRows.rows(rv)) out.add(row == null || row.size() < 4 ? String.valueOf(row) : row.get(1) + " " + row.get(3));
        return out;
    }

    private static List<String> expected(List<JsonObject> fires, int count) {
        List<String> out = new ArrayList<>();
        // Keeps the first count fires, or all of them when there are fewer; for example, 25 fires
        // with count 10 give 10 strings, and 7 fires give 7.
        for (JsonObject f : fires.subList(0, Math.min(count, fires.size()))) {
            out.add(f.get("dateTime").getAsString() + " " + f.get("address").getAsString());
        }
        return out;
    }

    @Test
    public void typeAndDateFiltersListOnlyMatchingFiresPageByPage() throws Exception {
        HotListActivity hot = openCard(1);
        RecyclerView rv = hot.findViewById(R.id.rv);
        LocalDate today = LocalDate.now();
        String tomorrow = today.plusDays(1).toString();
        // The range runs from the first of this month and ends on tomorrow's date so that today's
        // fires fall inside it. The empty type argument is the unfiltered case, unlike the "1"
        // used after a type is picked.
        waitUntil("this month's fires", () -> shown(rv).equals(expected(server.fires("510000", "", today.withDayOfMonth(1).toString(), tomorrow), 10)));

        idle(1000);
        click(hot, R.id.ll4);
        GridView types = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        // Position 1 of the type grid is the choice that the server query below matches with type
        // "1".
        types.performItemClick(types.getChildAt(1), 1, 1);
        // Sets the start date to the first day of this year, which widens the range from a month
        // to the year.
        MoreStatisticsActivityTest.pickDate(hot, R.id.ll1, today.withDayOfYear(1));
        click(hot, R.id.iv1);
        List<JsonObject> forest = server.fires("510000", "1", today.withDayOfYear(1).toString(), tomorrow);
        // With ten fires or fewer the paging step below would prove nothing, so the test stops
        // here when the data are too thin.
        assertTrue("the data fill more than a page", forest.size() > 10);
        waitUntil("this year's forest fires", () -> shown(rv).equals(expected(forest, 10)));

        idle(1000);
        rv.scrollBy(0, 100000);
        // The list is first scrolled to its end and then the refresh layout is pulled by a
        // negative distance, the gesture that asks for the next page. The list should then hold 20
        // rows: the first two pages in order.
        ListRows.pull(hot.findViewById(R.id.sr), -300);
        waitUntil("the second page", () -> shown(rv).equals(expected(forest, 20)));
    }

    @Test
    public void theTodayCardListsTodaysFiresAndTheBackArrowClosesIt() throws Exception {
        HotListActivity hot = openCard(0);
        RecyclerView rv = hot.findViewById(R.id.rv);
        LocalDate today = LocalDate.now();
        List<JsonObject> fires = server.fires("510000", "", today.toString(), today.plusDays(1).toString());
        waitUntil("today's fires", () -> shown(rv).equals(expected(fires, 10)));
        // a row tells the fire's report, who keeps watch and the source
        JsonObject first = fires.get(0);
        // Texts 4 to 9 of a row alternate a label and its value, for the report, the watch keeper
        // and the source.
        assertEquals(Arrays.asList("火情报告：", first.get("fireReport").getAsString(), "值班人：", first.get("watchKeeper").getAsString(),
                "来源：", first.get("source").getAsString()), ListRows.rows(rv).get(0).subList(4, 10));
        // The toolbar's navigation icon is expected to finish the screen rather than start another
        // one.
        tapToolbarIcon(hot);
        assertTrue(hot.isFinishing());
    }

    @Test
    public void aRowOpensThatFireOnTheMap() throws Exception {
        HotListActivity hot = openCard(1);
        RecyclerView rv = hot.findViewById(R.id.rv);
        waitUntil("the list", () -> rv.getAdapter().getItemCount() > 2);
        // This query passes an empty end date, and it takes the second fire so that the tapped row
        // is not simply the first one.
        JsonObject second = server.fires("510000", "", LocalDate.now().withDayOfMonth(1).toString(), "").get(1);
        ListRows.tap(rv, second.get("address").getAsString());
        HotDetailActivity detail = follow(hot, HotDetailActivity.class);
        // The detail screen receives the fire as a serializable FireData under the "data" extra,
        // and its id must be the tapped fire's id.
        assertEquals(second.get("id").getAsString(), ((FireData) detail.getIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void aStatisticsRowListsThatDistrictsFiresAndThePickerSwitchesDistrict() throws Exception {
        MoreStatisticsActivity more = MoreStatisticsActivityTest.openFromHome();
        RecyclerView counts = more.findViewById(R.id.rv);
        waitUntil("the counts", () -> counts.getAdapter().getItemCount() > 1);
        ListRows.tap(counts, "甘孜藏族自治州");
        HotListActivity hot = follow(more, HotListActivity.class);
        // A list opened from a statistics row shows the district name in parentheses in tv3.
        assertEquals("(甘孜藏族自治州)", ((TextView) hot.findViewById(R.id.tv3)).getText().toString());
        RecyclerView rv = hot.findViewById(R.id.rv);
        String from = LocalDate.now().withDayOfYear(1).toString(), to = LocalDate.now().plusDays(1).toString();
        // The list is expected to use the code 513300 for the district that was tapped by name,
        // over this year's range.
        waitUntil("that district's fires", () -> shown(rv).equals(expected(server.fires("513300", "", from, to), 10)));

        idle(1000);
        click(hot, R.id.ll3);
        ListRows.tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select_district), "攀枝花市");
        // After a pick in the popup, tv3 shows the bare name without parentheses, and the list
        // reloads for the new code over the same range.
        assertEquals("攀枝花市", ((TextView) hot.findViewById(R.id.tv3)).getText().toString());
        waitUntil("the picked district's fires", () -> shown(rv).equals(expected(server.fires("510400", "", from, to), 10)));
    }
}
