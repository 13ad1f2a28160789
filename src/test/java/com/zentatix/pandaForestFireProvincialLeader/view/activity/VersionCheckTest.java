/*
 * Checks the update dialog on a first start against the version number the test server holds. One
 * test swaps in a newer number and the @After step puts the saved one back, so later tests see the
 * server's data unchanged.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VersionCheckTest extends AppTestBase {

    /**
     * The server's versionNo before a test replaced it. It stays null when nothing was changed, so
     * nothing is restored.
     */
    private String held;

    private JsonObject version() {
        return server.data.getAsJsonObject("version");
    }

    @After
    public void restoreVersion() {
        if (held != null) version().addProperty("versionNo", held);
    }

    @Test
    public void aFirstStartShowsTheUpdateDialogWhenTheServerHoldsANewerVersion() {
        held = version().get("versionNo").getAsString();
        version().addProperty("versionNo", "1.2.0");
        follow(StartUpTest.launch(), LoginActivity.class);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString()
                .contains("更新内容：" + version().get("updateLog").getAsString()));
    }

    @Test
    public void aFirstStartShowsNoDialogWhenTheServerHoldsThisVersion() throws Exception {
        assertTrue(version().get("versionNo").getAsString().equals("1.1.0"));
        follow(StartUpTest.launch(), LoginActivity.class);
        // A dialog that never appears cannot be awaited, so the main looper is idled forty times
        // with about one second of sleep in all before checking that none was shown.
        for (int i = 0; i < 40; i++) { // time for the server's answer
            idle(50);
            Thread.sleep(25);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
