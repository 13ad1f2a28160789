/*
 * Checks the address-book tab: the province's office and members, switching to a picked district,
 * calling a member, recovery through the error panel, and reloading after the view is rebuilt.
 * expected builds values from the server's organ record, and values reads them off the list by
 * scrolling. Both collect into an insertion-ordered set, so a value repeated in the data counts
 * once on each side and the lists compare in first-seen order.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.SelectDistrictAdapter;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookFragmentTest extends AppTestBase {

    /** The labels the layouts print beside the values. */
    private static final List<String> LABELS = Arrays.asList("单位：", "地址：", "电话：", "传真：", "职务", "单位职务", "姓名", "电话");

    @Test
    public void showsTheProvinceThenAPickedDistrictAndCallsAMember() throws Exception {
        signIn("admin", "Admin@123");
        MainActivity main = SettingFragmentTest.openTab(2);
        View page = SettingFragmentTest.tab(main, AddressBookFragment.class).getView();
        RecyclerView rv = page.findViewById(R.id.rv);
        TextView title = page.findViewById(R.id.tv_title);
        waitUntil("the province's address book", () -> page.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals("四川省指挥机构", title.getText().toString());
        assertEquals(expected("510000"), values(rv));

        SettingFragmentTest.tap(page, R.id.ll_title);
        RecyclerView districts = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select_district);
        // The picker fills its list from a request, so the test waits for more than one district
        // before searching it.
        waitUntil("the districts", () -> ((SelectDistrictAdapter) districts.getAdapter()).getData().size() > 1);
        List<District> rows = ((SelectDistrictAdapter) districts.getAdapter()).getData();
        int chengdu = 0;
        while (!rows.get(chengdu).getCode().equals("510100")) chengdu++;
        // The row must be scrolled into view and laid out, or findViewHolderForAdapterPosition
        // returns null.
        districts.scrollToPosition(chengdu);
        idle(10);
        districts.findViewHolderForAdapterPosition(chengdu).itemView.performClick();
        // Waits for the adapter, the title and every value together, since the list changes only
        // after the district's request answers.
        waitUntil("成都市's address book", () -> rv.getAdapter().getItemCount() > 0 && title.getText().toString().equals("成都市指挥机构")
                && values(rv).equals(expected("510100")));

        JsonObject member = server.data.getAsJsonObject("organs").getAsJsonObject("510100")
                .getAsJsonArray("headquartersMember").get(0).getAsJsonObject();
        rv.scrollToPosition(0);
        idle(10);
        // The row at adapter position 1 is expected to be the first headquarters member, whose
        // phone the dial intent must carry.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // CALL_PHONE is not granted here, so the row opens the dialer with the number.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + member.get("phone").getAsString(), call.getDataString());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelWhichRetries() throws Exception {
        signIn("admin", "Admin@123");
        JsonObject organs = server.data.getAsJsonObject("organs");
        // Removing the province's record makes its load fail. The finally block puts it back even
        // when an assertion fails, so the retry and later tests find it.
        JsonElement province = organs.remove("510000");
        View page;
        try {
            page = SettingFragmentTest.tab(SettingFragmentTest.openTab(2), AddressBookFragment.class).getView();
            waitUntil("the error panel", () -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.ll_data).getVisibility());
        } finally {
            organs.add("510000", province);
        }
        // Tapping the error panel reloads, and with the record back the data panel and full list
        // appear.
        SettingFragmentTest.tap(page, R.id.ll_error);
        waitUntil("the address book", () -> page.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals(expected("510000"), values(page.findViewById(R.id.rv)));
    }

    @Test
    public void aRecreatedPageLoadsTheAddressBookAgain() throws Exception {
        signIn("admin", "Admin@123");
        MainActivity main = SettingFragmentTest.openTab(2);
        AddressBookFragment book = SettingFragmentTest.tab(main, AddressBookFragment.class);
        waitUntil("the province's address book", () -> book.getView().findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        // its view is destroyed and made again while the fragment stays, as on a return from the back stack
        main.getSupportFragmentManager().beginTransaction().detach(book).commit();
        idle(10);
        main.getSupportFragmentManager().beginTransaction().attach(book).commit();
        idle(10);
        // The view is read again after attach, because the detach destroyed the old one.
        View page = book.getView();
        waitUntil("the address book again", () -> page.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals(expected("510000"), values(page.findViewById(R.id.rv)));
    }

    /** The office's and the members' values of the district in the server's data, in the order shown. */
    private List<String> expected(String districtCode) {
        JsonObject organ = server.data.getAsJsonObject("organs").getAsJsonObject(districtCode);
        Set<String> out = new LinkedHashSet<>();
        JsonObject office = organ.getAsJsonObject("headquartersOfficeInfo");
        for (String k : new String[]{"department", "address", "phone", "fax"}) out.add(office.get(k).getAsString());
        // Headquarters members come before office members, each giving duty, unit duty, name and
        // phone in that order.
        for (String group : new String[]{"headquartersMember", "officeMember"}) {
            for (JsonElement m : organ.getAsJsonArray(group)) {
                for (String k : new String[]{"duty", "unitDuty", "name", "phone"}) out.add(m.getAsJsonObject().get(k).getAsString());
            }
        }
        return new ArrayList<>(out);
    }

    /** Every value the list shows (labels aside), scrolling it from the top down to the end. */
    private static List<String> values(RecyclerView rv) {
        Set<String> out = new LinkedHashSet<>();
        rv.scrollToPosition(0);
        idle(10);
        while (true) {
            // Gathers the texts of the rows on screen, then scrolls half a screen so passes
            // overlap and no row is skipped. The set absorbs rows read twice, and the loop ends
            // once the list cannot scroll further down.
            for (int i = 0; i < rv.getChildCount(); i++) out.addAll(texts(rv.getChildAt(i)));
            if (!rv.canScrollVertically(1)) break;
            rv.scrollBy(0, rv.getHeight() / 2);
            idle(10);
        }
        out.removeAll(LABELS);
        return new ArrayList<>(out);
    }
}
