/*
 * Calls doLogin on a quick login screen directly, without filling its form. With the right
 * password it must start the main screen, put user id "001" in the user cache and save the name
 * under "userName" in the "login" preferences. A wrong password must show the server's error text
 * as a toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import com.blankj.utilcode.util.SPUtils;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The quick login: its doLogin logs in as the login screen does. */
public class LoginFastActivityTest extends AppTestBase {

    @Test
    public void theRightPasswordOpensTheMainScreen() throws Exception {
        // setup() takes the screen through create, start and resume before doLogin is called.
        LoginFastActivity fast = Robolectric.buildActivity(LoginFastActivity.class).setup().get();
        fast.doLogin("admin", "Admin@123");
        assertEquals(MainActivity.class.getName(), startedActivity(fast, "the main screen").getComponent().getClassName());
        assertEquals("001", UserCacheImpl.getInstance().getUserCache().getUserId());
        assertEquals("admin", SPUtils.getInstance("login").getString("userName"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginFastActivity fast = Robolectric.buildActivity(LoginFastActivity.class).setup().get();
        fast.doLogin("admin", "Admin@000");
        waitForToast("用户名或密码错误");
    }
}
