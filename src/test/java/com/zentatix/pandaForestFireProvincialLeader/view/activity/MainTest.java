/*
 * Signs in and starts the main screen through the launcher, then checks the bottom tab bar, the
 * back-key exit and the data sync that follows the start. shown lists the fragments that are added
 * and not hidden, so exactly one should show after each tab tap. The exit test depends on a
 * three-second window read from the real clock, which is why it sleeps for real. The sync test
 * clears the cached dictionary first, then compares the dictionary and the stored district JSON
 * entry by entry with the server data.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.AppConstant;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.AddressBookFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.HomeFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MapFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTestBase {

    private MainActivity openMain() throws Exception {
        signIn("admin", "Admin@123");
        return follow(StartUpTest.launch(), MainActivity.class);
    }

    /** The classes of the fragments shown in the main container. */
    private static List<Class<?>> shown(MainActivity main) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments of earlier tabs can stay in the manager, so filtering on isHidden is what
            // leaves only the visible one.
            if (f.isAdded() && !f.isHidden()) out.add(f.getClass());
        }
        return out;
    }

    private static void back(MainActivity main) {
        // A full key press is a down event followed by an up event.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    @Test
    public void theTabsSwitchFragmentsAndASecondBackWithinThreeSecondsLeaves() throws Exception {
        MainActivity main = openMain();
        ViewGroup bar = main.findViewById(R.id.ll_main_bottom);
        Class<?>[] tabs = {HomeFragment.class, MapFragment.class, AddressBookFragment.class, SettingFragment.class};
        assertEquals(tabs[0], shown(main).get(0));
        // The order 1, 2, 3, 0 ends back on Home, so returning to the first tab is checked as
        // well.
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            idle(100);
            assertEquals(1, shown(main).size());
            assertEquals(tabs[i], shown(main).get(0));
        }
        back(main);
        assertEquals("3秒内再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(3100); // the presenter reads the real clock
        // The toast record is cleared so that the next assertion can only see a toast from the
        // following press.
        ShadowToast.reset();
        back(main);
        // A press that comes more than three seconds after the first shows the hint again instead
        // of leaving.
        assertEquals("a press after 3 s starts again", "3秒内再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(2000);
        // This press follows the previous one within three seconds, so the screen must finish.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDictionaryAndTheDistrictsAreSyncedAfterTheMainScreenStarts() throws Exception {
        // Clearing the dictionary first means only a fresh sync can make the wait below succeed.
        AppConstant.DATA_DICTIONARY = null;
        openMain();
        waitUntil("the sync", () -> AppConstant.DATA_DICTIONARY != null && !SPUtils.getInstance().getString("district").isEmpty());
        for (JsonElement e : server.data.getAsJsonArray("dictionary")) {
            JsonObject entry = e.getAsJsonObject();
            // DATA_DICTIONARY maps a typeId to a map from code to name, and every server entry
            // must be found in it.
            assertEquals(entry.get("name").getAsString(),
                    AppConstant.DATA_DICTIONARY.get(entry.get("typeId").getAsString()).get(entry.get("code").getAsString()));
        }
        // The stored district text is a JSON object whose "District" member maps each code to its
        // name.
        JsonObject districts = JsonParser.parseString(SPUtils.getInstance().getString("district"))
                .getAsJsonObject().getAsJsonObject("District");
        // Comparing the sizes as well rules out extra districts that the loop below would not
        // notice.
        assertEquals(server.data.getAsJsonArray("districts").size(), districts.size());
        for (JsonElement d : server.data.getAsJsonArray("districts")) {
            assertEquals(d.getAsJsonObject().get("name").getAsString(),
                    districts.get(d.getAsJsonObject().get("code").getAsString()).getAsString());
        }
    }
}
