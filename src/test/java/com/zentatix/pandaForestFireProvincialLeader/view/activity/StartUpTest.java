/*
 * Exercises the launcher's permission request and where it leads. launch() answers the request
 * fragment with every permission granted and is shared with other tests. A denial brings a prompt
 * that opens the app's settings page; a second denial brings a fresh prompt whose cancel goes on
 * to login. After a granted start, a cached user leads to the main screen instead of login.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTestBase {

    /**
     * The five result arrays below must stay as long as this list.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    /** Starts the launcher and grants the permissions it asks for, as a user would. */
    static InitDataActivity launch() {
        InitDataActivity init = Robolectric.buildActivity(InitDataActivity.class).setup().get();
        // The request runs through a fragment tagged RxPermissions, and the tests answer it
        // directly instead of going through a system dialog.
        Fragment asking = init.getFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("the launcher asks for permissions", asking);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Each 0 is PERMISSION_GRANTED, and the result has one entry per permission.
        asking.onRequestPermissionsResult(42, PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        return init;
    }

    @Test
    public void aDeniedPermissionLeadsToTheSettingsAndCancelGoesOn() {
        InitDataActivity init = Robolectric.buildActivity(InitDataActivity.class).setup().get();
        Fragment asking = init.getFragmentManager().findFragmentByTag("RxPermissions");
        // Each -1 is PERMISSION_DENIED, which brings up the prompt read next.
        asking.onRequestPermissionsResult(42, PERMISSIONS, new int[]{-1, -1, -1, -1, -1});
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("使用本应用必须打开SD卡、位置、电话的权限，请去设置界面打开", shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = startedActivity(init, "the settings");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + init.getPackageName(), settings.getDataString());
        shadowOf(init).receiveResult(settings, Activity.RESULT_CANCELED, null); // back without granting: asked again
        // Denying again must open a new dialog rather than leave the first one showing.
        asking.onRequestPermissionsResult(42, PERMISSIONS, new int[]{-1, -1, -1, -1, -1});
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(prompt, again);
        // Cancel goes on without the permissions, which the final follow checks by landing on
        // login.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        follow(init, LoginActivity.class);
    }

    @Test
    public void withoutCachedUserTheLauncherOpensLogin() {
        InitDataActivity init = launch();
        follow(init, LoginActivity.class);
    }

    @Test
    public void withCachedUserTheLauncherOpensTheMainScreen() throws Exception {
        // Signing in first fills the user cache that the launcher reads to choose the main screen.
        signIn("admin", "Admin@123");
        InitDataActivity init = launch();
        follow(init, MainActivity.class);
    }
}
