/*
 * Drives the change-password screen against the fake server's data: it signs in as admin, submits
 * the three-field form, reads the toasts, then follows the app back through its launcher to the
 * login screen. The admin record in the server's users array is shared state that both tests
 * rewrite, so an after-hook puts the old password back before the next test runs. restartedAtLogin
 * is public and static so other tests can pass the launcher's permission request the same way.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends AppTestBase {

    private static final String OLD = "Admin@123";
    private static final String NEW = "Admin@456";

    /** The launcher that {@code from} restarted the task at, given its permissions, and the login screen it opens. */
    public static LoginActivity restartedAtLogin(Activity from) {
        // The login screen is reached only through the launcher, whose permission request is held
        // by the fragment tagged RxPermissions.
        InitDataActivity init = follow(from, InitDataActivity.class);
        Fragment asking = init.getFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("the launcher asks for permissions", asking);
        // Granting in the shadow application first makes later permission checks agree with the
        // result delivered next, where every entry is 0, PackageManager.PERMISSION_GRANTED.
        shadowOf(app()).grantPermissions(StartUpTest.PERMISSIONS);
        asking.onRequestPermissionsResult(42, StartUpTest.PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        return follow(init, LoginActivity.class);
    }

    private JsonObject admin() {
        // The first user of the server data is the admin account, and editing this object changes
        // which password the server accepts.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @After
    public void restorePassword() {
        // The first test leaves NEW as admin's password and the second writes yet another one, so
        // without this reset later sign-ins with OLD would fail.
        admin().addProperty("password", OLD);
    }

    /**
     * All three fields are written and submitted together, so each call replaces the whole form
     * rather than a single field.
     */
    private static void fill(Activity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) a.findViewById(R.id.et_password_new)).setText(fresh);
        ((EditText) a.findViewById(R.id.et_password_newagain)).setText(again);
        click(a, R.id.bt_done);
    }

    private static void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        click(login, R.id.bt_login);
    }

    @Test
    public void afterAChangeOnlyTheNewPasswordLogsIn() throws Exception {
        signIn("admin", OLD);
        MainActivity main = SettingFragmentTest.openTab(3);
        SettingFragmentTest.tap(SettingFragmentTest.tab(main, SettingFragment.class).getView(), R.id.ll_changePassword);
        ChangePasswordActivity change = follow(main, ChangePasswordActivity.class);
        // The same new password typed twice and different from OLD passes every check that the
        // second test triggers one at a time.
        fill(change, OLD, NEW, NEW);
        waitForToast("修改成功,请重新登录！");

        LoginActivity login = restartedAtLogin(change);
        // The account field comes back filled with the user who changed the password.
        assertEquals("admin", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        logIn(login, OLD);
        // OLD is refused after the change, while NEW then reaches the main screen.
        waitForToast("用户名或密码错误");
        logIn(login, NEW);
        follow(login, MainActivity.class);
    }

    @Test
    public void eachCheckOfTheFormHasItsOwnToast() throws Exception {
        signIn("admin", OLD);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each submission breaks one rule with the other fields valid, so each toast is tied to
        // exactly one check.
        fill(change, "", NEW, NEW);
        waitForToast("请输入初始密码。");
        fill(change, "Admin@000", NEW, NEW);
        waitForToast("请输入正确初始密码。");
        fill(change, OLD, "", NEW);
        waitForToast("请输入新密码。");
        // Ad@12 is five characters long, one under the six-character minimum.
        fill(change, OLD, "Ad@12", "Ad@12");
        waitForToast("新密码长度不能小于6位。");
        fill(change, OLD, NEW, "");
        waitForToast("请再次输入新密码。");
        fill(change, OLD, NEW, "Admin@457");
        waitForToast("重复输入的密码有误，请重新输入！");
        fill(change, OLD, OLD, OLD);
        waitForToast("新密码不能和旧密码相同！");
        // the password was changed elsewhere meanwhile: the server refuses the old one
        admin().addProperty("password", "Admin@789");
        fill(change, OLD, NEW, NEW);
        waitForToast("修改密码失败，请检查初始密码是否输入正确！");
        // The refused change leaves the server's password as it was set just above.
        assertEquals("Admin@789", admin().get("password").getAsString());
    }
}
