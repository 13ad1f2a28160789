package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.Manifest;
import android.app.Fragment;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTestBase {

    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    /** Starts the launcher and grants the permissions it asks for, as a user would. */
    static InitDataActivity launch() {
        InitDataActivity init = Robolectric.buildActivity(InitDataActivity.class).setup().get();
        Fragment asking = init.getFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("the launcher asks for permissions", asking);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        asking.onRequestPermissionsResult(42, PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        return init;
    }

    @Test
    public void withoutCachedUserTheLauncherOpensLogin() {
        InitDataActivity init = launch();
        follow(init, LoginActivity.class);
    }

    @Test
    public void withCachedUserTheLauncherOpensTheMainScreen() throws Exception {
        signIn("admin", "Admin@123");
        InitDataActivity init = launch();
        follow(init, MainActivity.class);
    }
}
