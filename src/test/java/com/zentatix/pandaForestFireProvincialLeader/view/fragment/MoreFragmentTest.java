package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The ranger-management "more" page (MoreFragment), which opens the alarm, base-info and patrol charts, the monthly
 * assessment, the journal and the attendance.
 */
public class MoreFragmentTest extends AppTestBase {

    /** The page as the activity that would hold it shows it, for the account signed in. */
    private static FragmentActivity more(String account, String password) {
        legacySignIn(account, password);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        return host;
    }

    /** The screen that the page's button opens, for the account signed in. */
    public static <T extends Activity> T open(String account, String password, int button, Class<T> screen) {
        FragmentActivity host = more(account, password);
        click(host, button);
        return follow(host, screen);
    }

    @Test
    public void aTownshipUserSeesNoCountyCharts() {
        FragmentActivity host = more("jiezi", "Jz@123456");
        assertEquals(Arrays.asList("告警统计", "月度考勤", "巡护日志", "考勤管理"), texts(host.findViewById(android.R.id.content)));
    }

    @Test
    public void theNextAccountSignedInGetsItsOwnPage() {
        more("chengdu", "Cd@123456");
        FragmentActivity host = more("jiezi", "Jz@123456");
        assertEquals(Arrays.asList("告警统计", "月度考勤", "巡护日志", "考勤管理"), texts(host.findViewById(android.R.id.content)));
    }
}
