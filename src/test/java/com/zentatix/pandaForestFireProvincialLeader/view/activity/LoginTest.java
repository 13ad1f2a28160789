/*
 * Reaches the login screen from the launch screen and, through fill, sets the account, the
 * password and the privacy box, then taps login. A valid user reaches the main screen, which
 * leaves session values in the "net" preferences and the user's display name in the cache. An
 * empty field, an unchecked privacy box, a wrong password and a user without roles each give a
 * toast, and assertStays then checks that the screen stayed open. The privacy link opens a web
 * page that shows the agreement's title.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private LoginActivity openLogin() {
        return follow(StartUpTest.launch(), LoginActivity.class);
    }

    private static void fill(LoginActivity login, String user, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(agreed);
        // fill always taps login, so each call is one full attempt.
        click(login, R.id.bt_login);
    }

    private static void assertStays(LoginActivity login) {
        // Two seconds of idle give any delayed screen start the chance to happen before it is
        // checked that none did.
        idle(2000);
        assertNull("no screen opens", shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aUserOfTheDataFileLogsInAndReachesTheMainScreen() {
        LoginActivity login = openLogin();
        fill(login, "admin", "Admin@123", true);
        follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // sid must be 32 lowercase hex characters, and token must be 36 characters of hex and
        // hyphens, the length of a UUID written with hyphens.
        assertTrue(SPUtils.getInstance("net").getString("sid", "").matches("[0-9a-f]{32}"));
        assertTrue(SPUtils.getInstance("net").getString("token", "").matches("[0-9a-f-]{36}"));
        // The first entry of "users" must be the admin account, and the cached user name is its
        // displayName rather than its login name.
        JsonElement admin = server.data.getAsJsonArray("users").get(0);
        assertEquals(admin.getAsJsonObject().get("displayName").getAsString(),
                UserCacheImpl.getInstance().getUserCache().getUserName());
    }

    @Test
    public void anEmptyFieldOrAnUncheckedPrivacyBoxGivesItsToastAndStays() {
        LoginActivity login = openLogin();
        fill(login, "admin", "", true);
        waitForToast("用户名或者密码不能为空");
        // The cases run one after another on the same screen, so a rejected attempt must leave the
        // form usable.
        fill(login, "", "Admin@123", true);
        waitForToast("用户名或者密码不能为空");
        fill(login, "admin", "Admin@123", false);
        waitForToast("请阅读并同意隐私协议");
        assertStays(login);
    }

    @Test
    public void aWrongPasswordOrAUserWithoutRolesGetsTheServersAnswerAndStays() {
        LoginActivity login = openLogin();
        fill(login, "admin", "Wrong@123", true);
        waitForToast("用户名或密码错误");
        assertStays(login);
        // This account's password is accepted, but the account has no role, so the answer is the
        // permission toast.
        fill(login, "guest", "Guest@123", true);
        waitForToast("暂无该权限");
        assertStays(login);
    }

    @Test
    public void thePrivacyLinkOpensThePrivacyPage() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_privacy);
        WebViewCommonActivity page = follow(login, WebViewCommonActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("隐私协议"));
    }
}
