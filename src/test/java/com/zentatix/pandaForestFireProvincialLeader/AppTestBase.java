package com.zentatix.pandaForestFireProvincialLeader;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AbsSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetOrganizationService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.LoginService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    /** One external storage for the whole run: Const works out its paths once per JVM. */
    private static Path storage;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Robolectric gives each test its own external storage, and keeps the app's external files (where Const points)
        // outside the storage root FileProvider's external-path serves; give both one directory.
        if (storage == null) storage = Files.createTempDirectory("external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // ButterKnife ignores clicks until a posted runnable runs; a test ending before it ran must not block the next.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The app's singletons outlive one test's Application; each test starts from a fresh app.
        for (String name : new String[]{"common.cache.Impl.UserCacheImpl", "common.cache.Impl.SelectedOrzCacheImpl",
                "common.cache.Impl.CheckedDataCacheImpl", "net.HttpManager",
                "service.updateService.Impl.UpdateManagerImpl", "common.cache.Impl.JsonDataCacheImpl",
                "common.cache.Impl.OnlineDataCacheImpl", "common.cache.Impl.CoordinatePointDataCache",
                "common.cache.Impl.HotjobReplyListCache", "service.dataService.impl.GetHLYUsersService"}) {
            resetSingleton("com.zentatix.pandaForestFireProvincialLeader." + name);
        }
        // FileProvider keeps each authority's roots, which lie in one test's app directories, for the whole JVM
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the SQLite tables too: each test's app has its own database file
        AbsSqlManager.closeDataBase();
        for (String dao : new String[]{"Organization", "HLYUser", "OnlineRanger", "LastedPositon", "AlarmInfo", "AlarmAttachment",
                "FireGround", "Leave", "Notice", "ExpireCache"}) {
            resetSingleton("com.zentatix.pandaForestFireProvincialLeader.model.dao." + dao + "SqlManager");
        }
    }

    /**
     * Lets the test's network calls finish and their answers reach this test's main looper, so that none answers into
     * the next test's app (with its empty session: a 401 there would restart the app).
     */
    @After
    public void settleNetwork() throws Exception {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) HttpManager.getInstance().getRetrofit().callFactory()).dispatcher();
        Field client = OkhttpServiceImpl.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        okhttp3.Dispatcher legacyCalls = ((okhttp3.OkHttpClient) client.get(OkhttpServiceImpl.getInstance())).dispatcher();
        for (int quiet = 0; quiet < 10; quiet = calls.runningCallsCount() + legacyCalls.runningCallsCount() == 0 ? quiet + 1 : 0) {
            // runs what is due without moving the clock on, so that no delayed exit of the app fires
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void resetSingleton(String className) throws Exception {
        for (Field f : Class.forName(className).getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(className)) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /**
     * Logs in to the stand-in server the way LoginPresenter does and keeps what it keeps (session, token, user),
     * for tests of the screens behind the login.
     */
    protected static void signIn(String userName, String password) throws Exception {
        JsonObject key = get("/api/app/publicKey").getAsJsonObject("data");
        RSA mine = new RSA();
        String encrypted = new RSA(null, key.get("publicKey").getAsString())
                .encryptBase64(password, KeyType.PublicKey);
        HttpURLConnection c = (HttpURLConnection) new URL("http://leader.panda.example:8954/api/app/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("sid", key.get("sessionId").getAsString());
        c.setRequestProperty("pkey", mine.getPublicKeyBase64());
        c.getOutputStream().write(("{\"userName\":\"" + userName + "\",\"password\":\"" + encrypted + "\"}").getBytes("UTF-8"));
        JsonObject data = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data");
        SPUtils.getInstance("net").put("sid", key.get("sessionId").getAsString());
        SPUtils.getInstance("net").put("token",
                mine.decryptStr(data.get("token").getAsString(), KeyType.PrivateKey));
        SPUtils.getInstance().put("login_userName", userName);
        SPUtils.getInstance().put("login_password", password);
        UserInfo user = new UserInfo();
        user.setUserId("001");
        user.setUserName(data.getAsJsonObject("userInfo").get("userName").getAsString());
        UserCacheImpl.getInstance().setUserCache(user);
    }

    /**
     * Logs in to the ranger-management back-end and loads its organisation tree and rangers into SQLite, as the app's
     * own classes do (LoginService, GetOrganizationService, GetHLYUsersService as InitDataPresenter.initHLYUsersData
     * calls it), for the ranger-management screens. Returns the user kept.
     */
    protected static UserInfo legacySignIn(String account, String password) {
        UserInfo user = LoginService.getInstance().userLogin(account, password, "860000000000001").blockingFirst();
        UserCacheImpl.getInstance().setUserCache(user);
        GetOrganizationService.getInstance().getOrganizationStructure(user.getDepartmentId(), "T").blockingFirst();
        String type = Integer.parseInt(user.getDepartmentLevel()) < 32 ? "F" : "T";
        GetHLYUsersService.getInstance().doGetAllForestRangers(user.getDepartmentCode(), type).blockingFirst();
        return user;
    }

    private static JsonObject get(String path) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                new URL("http://leader.panda.example:8954" + path).openStream(), "UTF-8")).getAsJsonObject();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (network answers arrive meanwhile). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper run for the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that {@code from} started (waiting for it), created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = startedActivity(from, expected.getSimpleName());
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next activity intent that {@code from} started (permission requests aside), waiting for it. */
    protected static Intent startedActivity(Activity from, String what) {
        Intent[] next = new Intent[1];
        waitUntil(what + " to start", () -> {
            while ((next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() == null
                    && next[0].getAction() != null && next[0].getAction().endsWith("REQUEST_PERMISSIONS")) {
                // the system's permission dialog, answered by the test itself
            }
            return next[0] != null;
        });
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        idle(10);
    }

    /** A finger put down and lifted on the middle of the view, through the window as a user's tap goes. */
    protected static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** Taps the screen's toolbar icon (the back arrow, or the drawer's button) through the window. */
    protected static void tapToolbarIcon(Activity a) {
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) touch(toolbar.getChildAt(i));
        }
    }

    /** A private field of a stand-in, which keeps what the app gave it (a map's overlays and listeners, a player's URL). */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown in the tree under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
