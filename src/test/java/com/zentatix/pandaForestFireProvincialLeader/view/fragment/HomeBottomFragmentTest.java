/*
 * Checks the home feed fragment: three notices at the top, each opening its own screen, then the
 * alarms of the last 24 hours. It also checks that the same rows come back after the view is
 * rebuilt. Rows are read through ListRows and flattened to space-joined strings. This lets them
 * compare with strings built from the server's alarms and rangers.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ConvertUtil;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoActivityTest;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ImageViewActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home feed, hosted as the activity that would hold it would. */
public class HomeBottomFragmentTest extends AppTestBase {

    @Test
    public void threeNoticesOpenTheirPagesThenTheLastDaysAlarmsFollow() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        FragmentActivity host = FireAlertFragmentTest.host(new HomeBottomFragment());
        RecyclerView rv = host.findViewById(R.id.rv_twenty_two_hour);
        List<String> expected = new ArrayList<>();
        // Each of D510184's alarms under 24 hours old becomes "警情", its type name, the ranger's
        // user name and the description, joined by spaces.
        for (JsonObject a : AlarmInfoActivityTest.alarms(server.data, "D510184", a -> AlarmInfoActivityTest.hoursAgo(a) < 24)) {
            expected.add("警情 " + ConvertUtil.getStrByAlarmType(app(), a.get("alarmType").getAsString()) + " "
                    + AlarmInfoActivityTest.ranger(server.data, a.get("rangerId").getAsString()).get("userName").getAsString() + " " + a.get("description").getAsString());
        }
        List<String> shown = new ArrayList<>();
        waitUntil("the notices and the last day's alarms", () -> {
            shown.clear();
            // Cells 0, 1, 2 and 4 make up the string, and a row of four or fewer cells ends with
            // an empty part. The list is cleared because the condition reruns on every poll.
            for (List<String> row : ListRows.rows(rv)) shown.add(row.get(0) + " " + row.get(1) + " " + row.get(2) + " " + (row.size() > 4 ? row.get(4) : ""));
            // The first three rows are the notices, so only the rows after them must equal the
            // alarms.
            return shown.size() == expected.size() + 3 && shown.subList(3, shown.size()).equals(expected);
        });

        // the first two notices open their pages, the third the picture screen
        for (int row = 0; row < 3; row++) {
            // The third space-separated word of a notice row is its title, which is the text
            // tapped.
            ListRows.tap(rv, shown.get(row).split(" ")[2]);
            Intent started = startedActivity(host, "notice " + row);
            // The intent's "data" extra carries the notice's index, 0 to 2.
            assertEquals(row, started.getIntExtra("data", -1));
            assertEquals((row == 2 ? ImageViewActivity.class : WebViewActivity.class).getName(), started.getComponent().getClassName());
            if (row == 2) continue;
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
            // Notice 0 loads asset a1.html and notice 1 loads a2.html.
            assertEquals("file:///android_asset/a" + (row + 1) + ".html", url);
            // The \A delimiter matches only at the input's start, so next() returns the whole
            // asset, whose title must be the notice's.
            String html = new Scanner(app().getAssets().open(url.substring(url.lastIndexOf('/') + 1)), "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("<title>" + shown.get(row).split(" ")[2] + "</title>"));
        }
    }

    @Test
    public void aRecreatedViewListsTheNoticesAndAlarmsAgain() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        HomeBottomFragment feed = new HomeBottomFragment();
        FragmentActivity host = FireAlertFragmentTest.host(feed);
        // More than three rows means the notices and at least one alarm are listed.
        waitUntil("the feed", () -> ListRows.rows((RecyclerView) host.findViewById(R.id.rv_twenty_two_hour)).size() > 3);
        List<List<String>> rows = ListRows.rows((RecyclerView) host.findViewById(R.id.rv_twenty_two_hour));
        // its view is destroyed and made again while the fragment stays, as on a return from the back stack
        host.getSupportFragmentManager().beginTransaction().detach(feed).commit();
        idle(10);
        host.getSupportFragmentManager().beginTransaction().attach(feed).commit();
        idle(10);
        // The list is looked up again after attach, because the view holding the earlier one was
        // destroyed.
        RecyclerView rv = host.findViewById(R.id.rv_twenty_two_hour);
        waitUntil("the feed again", () -> ListRows.rows(rv).equals(rows));
    }
}
