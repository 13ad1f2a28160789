/*
 * Checks the fire-alert fragment's list of alarms from the last 24 hours for one unit, and its
 * switch to the search tab. host gives a fragment a bare activity, and the home-feed test also
 * uses it.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The fire-alert fragment, hosted as the activity that would hold it would: the alarm tabs. */
public class FireAlertFragmentTest extends AppTestBase {

    /** A plain activity holding the fragment. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The commit runs asynchronously, so the looper is idled before the fragment's views are
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle(10);
        return host;
    }

    @Test
    public void itShowsTheLastDaysAlarmsAndSwitchesToTheSearchTab() throws Exception {
        legacySignIn("jiezi", "Jz@123456");
        FragmentActivity host = host(new FireAlertFragment());
        RecyclerView rv = host.findViewById(R.id.rv_twenty_two_hour);
        // The alarms of D510184101 that are under 24 hours old, which the list must show as
        // AlarmInfoActivityTest renders them.
        List<JsonObject> expected = AlarmInfoActivityTest.alarms(server.data, "D510184101", a -> AlarmInfoActivityTest.hoursAgo(a) < 24);
        // The adapter is set only once data arrives, so it is checked for null before the rows are
        // compared.
        waitUntil("the last day's alarms", () -> rv.getAdapter() != null
                && AlarmInfoActivityTest.shown(rv).equals(AlarmInfoActivityTest.shown(server.data, expected)));
        click(host, R.id.tv_alarm_search);
        // Picking the search tab marks it selected and shows its search button.
        assertTrue(host.findViewById(R.id.tv_alarm_search).isSelected() && host.findViewById(R.id.tv_search_btn).isShown());
        // the selected tab's white label lies on the primary colour, the other's black one on the page
        assertEquals(host.getColor(R.color.colorPrimary), ((ColorDrawable) host.findViewById(R.id.tv_alarm_search).getBackground().getCurrent()).getColor());
        assertNull(host.findViewById(R.id.tv_alrm_24hour).getBackground().getCurrent());
    }
}
