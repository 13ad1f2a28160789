/*
 * Application subclass that, on process start, keeps the application context in a static field for
 * code without a Context, initialises the utility library and the Baidu map SDK, and then works
 * out whether this launch is the first one for the current version name.
 */
package com.zentatix.pandaForestFireProvincialLeader.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;

/**
 * 应用入口：保存全局Context，判断是否首次进入当前版本，初始化第三方SDK
 */
public class Application extends android.app.Application {

    private static final String SP_NAME = "sp_app_start";

    private static Context mAppContext;

    /**
     * 当前版本首次启动时为true；登录页或主页检查版本更新后置为false
     */
    public static boolean isFirstIn = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so static callers such as Const.BASEPATH can reach a Context once onCreate
        // has run.
        mAppContext = getApplicationContext();
        Utils.init(this);
        // 百度地图组件（MapView、GeoCoder）使用前必须初始化
        SDKInitializer.initialize(mAppContext);
        initFirstIn();
    }

    /**
     * 每个版本记一个标记，标记不存在时为该版本的首次启动
     */
    private void initFirstIn() {
        // If the package lookup fails the name stays empty and the key becomes "firstIn_".
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String key = "firstIn_" + versionName;
        SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so for version "2.1" the first launch finds no
        // "firstIn_2.1", sets isFirstIn true and stores the key; later launches read true and get
        // false.
        isFirstIn = !sp.getBoolean(key, false);
        if (isFirstIn) {
            sp.edit().putBoolean(key, true).apply();
        }
    }

    public static Context getmAppContext() {
        return mAppContext;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
