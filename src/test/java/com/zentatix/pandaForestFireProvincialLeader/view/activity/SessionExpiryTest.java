/*
 * Checks that once the stored network token is replaced after sign-in, the main screen's calls
 * send the app back to the launcher in a cleared task, show a sign-in-again toast, empty the
 * cached user and finish the main screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionExpiryTest extends AppTestBase {

    @Test
    public void aCallWithABadSignGets401AndTheAppReturnsToTheLauncher() throws Exception {
        signIn("admin", "Admin@123");
        // The token is swapped after signIn and before the launch, so the main screen's first call
        // goes out with a token the session never issued.
        SPUtils.getInstance("net").put("token", "not-the-session-token");
        MainActivity main = follow(StartUpTest.launch(), MainActivity.class);
        Intent[] next = new Intent[1];
        // The restart may come from the application context or from the main screen, so both
        // shadows are polled; the array keeps whichever answered.
        waitUntil("the launcher to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(InitDataActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        waitForToast("请重新登陆（登录失败或失效）");
        assertEquals("", UserCacheImpl.getInstance().getUserCache().getUserId());
        assertTrue(main.isFinishing());
    }
}
