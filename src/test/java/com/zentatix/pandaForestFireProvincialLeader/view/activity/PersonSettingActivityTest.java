/*
 * Tests the older settings screen after the county account signs in. It covers the user, version
 * and cache lines, the personal info screen, cache clearing, logout, and the version check.
 * Helpers from SettingFragmentTest seed cache files, press dialog buttons and wrap the update
 * confirmation. The download path runs the update service by hand from the started intent, then
 * checks the notification and the installer intent with its content URI.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.BuildConfig;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.UpdateVersionService;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old settings, for the county account. */
public class PersonSettingActivityTest extends AppTestBase {

    private static PersonSettingActivity open() {
        return Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserVersionAndCacheAndTheAccountsDepartment() throws Exception {
        UserInfo user = legacySignIn("chongzhou", "Cz@123456");
        // A 3000-byte cache file is seeded before the screen opens. The expected text goes through
        // the same formatter, so the check does not depend on how sizes are written.
        SettingFragmentTest.cache("photo.jpg", 3000);
        PersonSettingActivity settings = open();
        assertEquals(user.getUserName(), text(settings, R.id.tv_account_personseting));
        assertEquals("V " + BuildConfig.VERSION_NAME, text(settings, R.id.tv_versionName));
        assertEquals(FormatUtils.getFormatSize(3000), text(settings, R.id.tv_cache));

        click(settings, R.id.ll_get_personInfo);
        PersonInfoActivity info = follow(settings, PersonInfoActivity.class);
        assertEquals(user.getUserName(), text(info, R.id.tv_person_account));
        assertEquals(user.getDepartmentName(), text(info, R.id.tv_person_department));
    }

    @Test
    public void clearingAFilledCacheEmptiesItAndAnEmptyOneSaysSo() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        File cached = SettingFragmentTest.cache("voice.aac", 5000);
        PersonSettingActivity settings = open();
        click(settings, R.id.ll_cleanCache);
        SettingFragmentTest.press("确认");
        // The cache line drops to 0B and the seeded file is deleted.
        waitUntil("the cache to empty", () -> text(settings, R.id.tv_cache).equals("0B"));
        assertFalse(cached.exists());
        // A second clear with nothing cached gives a toast instead of the confirm dialog.
        click(settings, R.id.ll_cleanCache);
        waitForToast("没有缓存文件");
    }

    @Test
    public void logoutWipesThePreferencesAndTheTablesAndRestarts() throws Exception {
        UserInfo user = legacySignIn("chongzhou", "Cz@123456");
        // the rangers' load kept the time of its last update for the next one
        File kept = new File(app().getApplicationInfo().dataDir, "shared_prefs/HLYDataDate" + user.getUserId() + ".xml");
        // This check makes sure the file exists before logout, so its absence afterwards shows
        // that the logout removed it.
        assertTrue(kept.exists());
        // The organisation table must hold rows before logout. A null after logout is read as an
        // empty table.
        assertTrue(OrganizationSqlManager.getAllOrzs() != null);
        PersonSettingActivity settings = open();
        click(settings, R.id.settings_DropOut);
        SettingFragmentTest.press("确认");
        // Confirming the logout restarts the app at InitDataActivity.
        follow(settings, InitDataActivity.class);
        assertFalse(kept.exists());
        // The user cache is wiped to an empty user id.
        assertEquals("", UserCacheImpl.getInstance().getUserCache().getUserId());
        assertTrue("the organisation table is empty", OrganizationSqlManager.getAllOrzs() == null);
    }

    @Test
    public void theVersionCheckSaysUpToDateOrDownloadsTheUpdateAndHandsItToTheInstaller() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        PersonSettingActivity settings = open();
        // updateConfirmed is given the tap that starts the check and the checks to run on the
        // download path.
        SettingFragmentTest.updateConfirmed(() -> click(settings, R.id.ll_checkVersion), () -> {
            waitForToast("后台下载中...");
            // the system starts the download service the settings asked for
            Robolectric.buildService(UpdateVersionService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
            Intent install = startedActivity(settings, "the installer");
            NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("下载完成!点击安装", shadowOf(notices).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is offered through a content URI under this authority, so the installer gets
            // no raw file path.
            assertEquals("com.zentatix.hlymanage.provider", install.getData().getAuthority());
            // Querying the URI must give the APK's display name and a size equal to the server's
            // apkSize. try-with-resources closes the cursor even when an assertion fails.
            try (Cursor c = app().getContentResolver().query(install.getData(), null, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("HLYMangerApp.APK", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(server.data.getAsJsonObject("version").get("apkSize").getAsLong(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            }
        });
    }

    @Test
    public void aVersionReplyWithoutAVersionSaysUpToDate() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        PersonSettingActivity settings = open();
        // The version entry is taken out of the server's data to fake a reply without a version.
        // The finally block puts it back even if the toast wait fails.
        JsonElement version = server.data.remove("version");
        try {
            click(settings, R.id.ll_checkVersion);
            waitForToast("当前已是最新版本");
        } finally {
            server.data.add("version", version);
        }
    }
}
