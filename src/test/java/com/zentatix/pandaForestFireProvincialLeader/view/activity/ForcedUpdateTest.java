/*
 * Checks that a forced update offered by the stub server is downloaded and handed to the installer
 * on the main screen's first start, by raising the served version and setting its force flag
 * before signing in.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForcedUpdateTest extends AppTestBase {

    @Test
    public void aForcedUpdateDownloadsAndInstallsOnTheFirstStartOfTheMainScreen() throws Exception {
        JsonObject version = server.data.getAsJsonObject("version");
        String held = version.get("versionNo").getAsString();
        version.addProperty("versionNo", "9.0.0");
        version.addProperty("isForce", true);
        try {
            signIn("admin", "Admin@123");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitForToast("此版本涉及重要功能变更\n软件将自动更新!");
            SettingFragmentTest.assertInstallerGetsTheApk(main);
        } finally {
            // The server data is shared by every test, so the held version and a false force flag
            // are put back even when an assertion above fails.
            version.addProperty("versionNo", held);
            version.addProperty("isForce", false);
        }
    }
}
