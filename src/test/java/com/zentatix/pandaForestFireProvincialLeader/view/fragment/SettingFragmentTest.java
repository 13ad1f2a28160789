package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.BuildConfig;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ChangePasswordActivityTest;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.LoginActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFragmentTest extends AppTestBase {

    /** The main screen (for a signed-in user) with the bottom bar's tab at the position clicked. */
    public static MainActivity openTab(int position) {
        // setup() takes the activity through create, start and resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom)).getChildAt(position).performClick();
        idle(10);
        return main;
    }

    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type, or fails if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the view of the page as a user would. */
    public static void tap(View page, int id) {
        page.findViewById(id).performClick();
        idle(10);
    }

    /** Clicks the button of the dialog shown last that reads {@code text}. */
    public static void press(String text) {
        // Only the most recently shown dialog is searched. Buttons of earlier dialogs are never
        // pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog.isShowing());
        // Presses the first button, in depth-first order, whose text matches exactly.
        for (Button b : buttons(dialog.getWindow().getDecorView())) {
            if (b.getText().toString().equals(text)) {
                b.performClick();
                idle(10);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Walks the tree in preorder and collects buttons at any depth, including inside nested
     * groups.
     */
    private static java.util.List<Button> buttons(View v) {
        java.util.List<Button> out = new java.util.ArrayList<>();
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Leaves only the given file in the attachment cache, and returns it. */
    public static File cache(String name, int bytes) throws Exception {
        File dir = new File(Const.ATTACHMENTPATH);
        // mkdirs makes sure the directory exists, so listFiles returns an array rather than null
        // on a fresh run.
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes zero bytes, so the file's length equals bytes exactly, and that length is the
            // size the page reports.
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void showsUserVersionCacheSizeAboutAndHotline() throws Exception {
        signIn("admin", "Admin@123");
        // The cache is filled before the tab opens, so the page reads the 3000 bytes when it is
        // created.
        cache("photo.jpg", 3000);
        MainActivity main = openTab(3);
        View page = tab(main, SettingFragment.class).getView();
        // The expected name is the displayName of the first entry in the server's users.
        assertEquals(server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("displayName").getAsString(),
                ((TextView) page.findViewById(R.id.tv_account_personseting)).getText().toString());
        assertEquals("V " + BuildConfig.VERSION_NAME, ((TextView) page.findViewById(R.id.tv_versionName)).getText().toString());
        // The expected text comes from FormatUtils itself, so the test follows whatever units and
        // rounding it uses.
        assertEquals(FormatUtils.getFormatSize(3000), ((TextView) page.findViewById(R.id.tv_cache)).getText().toString());

        tap(page, R.id.ll_about);
        // The about box is a popup window, not a dialog, so it is read from the application's
        // latest popup.
        View about = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("版本:" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        tap(page, R.id.ll_callNum);
        // The hotline opens the dialer with the number (ACTION_DIAL) and does not place the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12119", dial.getDataString());
    }

    @Test
    public void clearingAFilledCacheEmptiesItAndAnEmptyOneSaysSo() throws Exception {
        signIn("admin", "Admin@123");
        File cached = cache("voice.aac", 5000);
        View page = tab(openTab(3), SettingFragment.class).getView();
        TextView size = page.findViewById(R.id.tv_cache);
        assertEquals(FormatUtils.getFormatSize(5000), size.getText().toString());
        tap(page, R.id.ll_cleanCache);
        press("确认");
        waitUntil("the cache to empty", () -> size.getText().toString().equals("0B"));
        assertFalse(cached.exists());
        waitForToast("清除完成");

        // With the cache now empty, the tap gives a toast and no dialog, so nothing is pressed.
        tap(page, R.id.ll_cleanCache);
        waitForToast("没有缓存文件");
    }

    @Test
    public void logoutReturnsToLoginWithTheAccountFilledIn() throws Exception {
        signIn("admin", "Admin@123");
        MainActivity main = openTab(3);
        tap(tab(main, SettingFragment.class).getView(), R.id.settings_DropOut);
        press("确认");
        LoginActivity login = ChangePasswordActivityTest.restartedAtLogin(main);
        assertEquals("admin", ((TextView) login.findViewById(R.id.et_login_account)).getText().toString());
    }

    @Test
    public void updateFromSettingsDownloadsTheApkAndOpensTheInstaller() throws Exception {
        signIn("admin", "Admin@123");
        Application.isFirstIn = false; // not this version's first start: the main screen checks nothing itself
        MainActivity main = openTab(3);
        View page = tab(main, SettingFragment.class).getView();
        // The settings tap is the check, and the installer assertion runs once the update has been
        // confirmed.
        updateConfirmed(() -> tap(page, R.id.ll_checkVersion), () -> assertInstallerGetsTheApk(main));
    }

    /** A step of a test, which may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * The version check that {@code check} starts: up to date while the server holds this version; with a newer one held,
     * its update dialog confirmed, then {@code then} run.
     */
    public static void updateConfirmed(Runnable check, Step then) throws Exception {
        // The first check runs while the server still holds this version, so the app reports it is
        // up to date.
        check.run();
        waitForToast("当前已是最新版本");
        JsonObject version = StandInServer.start().data.getAsJsonObject("version");
        String held = version.get("versionNo").getAsString();
        // Raises the server's version in the shared data. The finally block restores the held
        // value even when an assertion fails, so later tests see the original.
        version.addProperty("versionNo", "9.0.0");
        try {
            check.run();
            waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            press("确认");
            then.run();
        } finally {
            version.addProperty("versionNo", held);
        }
    }

    /** Waits for the installer intent, whose content the system reads through the app's FileProvider. */
    public static void assertInstallerGetsTheApk(Activity from) throws Exception {
        Intent install = startedActivity(from, "the installer");
        // The download's progress dialog must be the latest dialog by the time the installer
        // starts, finished at 100 and dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer reads the APK through a content URI, so the intent has to carry the read
        // grant.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.zentatix.pandaForestFireProvincialLeader.provider", install.getData().getAuthority());
        JsonObject version = StandInServer.start().data.getAsJsonObject("version");
        // Queries the FileProvider URI through the content resolver. Its DISPLAY_NAME and SIZE
        // must match the apkName and apkSize of the server's version record. The cursor is closed
        // by try-with-resources.
        try (Cursor c = app().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(version.get("apkName").getAsString(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(version.get("apkSize").getAsLong(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
