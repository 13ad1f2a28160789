/*
 * Adds gateway headers to every outgoing OkHttp request and logs the user out when a reply comes
 * back with HTTP 401. Before sending, it reads sid and token from the "net" SharedPreferences file
 * and signs the token, the current time and a random number with SHA-1. A 401 schedules a
 * main-thread logout, and the response itself still goes back to the caller.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.hutool.crypto.SecureUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DeviceInfoUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 网关用的拦截器
 */

public class BackGateWayInterceptor implements Interceptor {


    //应用唯一标识
    private static final String appId = "YOUR_APP_ID";
    //随机数
    private Random random = new SecureRandom();
    //设备编号
    String deviceId = "dca-421b-b7aa-32db";
    //设备名称
    String deviceName = DeviceInfoUtils.getSystemModel();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // rand is 0 to 999. It and the timestamp are sent as headers next to sign, so they are the
        // two values the signature was built from besides the token.
        int rand = random.nextInt(1000);
        long timestamp = System.currentTimeMillis();
        // Example: token abc, timestamp 1000 and rand 42 join as abc100042, whose SHA-1 goes in
        // the sign header; a missing sid or token falls back to an empty string.
        request = request.newBuilder()
                .addHeader("mobile", "mobile")
                .addHeader("deviceId", this.deviceId)
                .addHeader("deviceName", this.deviceName)
                .addHeader("appId", appId)
                .addHeader("sid", SPUtils.getInstance("net").getString("sid", ""))
                //sha1签名：token + 时间戳 + 随机数
                .addHeader("sign", SecureUtil.sha1(SPUtils.getInstance("net").getString("token", "") + timestamp + rand))
                .addHeader("timestamp", Long.toString(timestamp))
                .addHeader("rand", Integer.toString(rand))
                .build();
        Response response = chain.proceed(request);
        // The UI work is posted to the main looper with a 500 ms delay instead of running on the
        // network thread that calls intercept. Each 401 response schedules its own run.
        if (response.code() == 401) {
            //token 过期 -> 退出登录
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ToastUtils.showShort("请重新登陆（登录失败或失效）");
                //清空缓存里面的数据
                IUserCache instance = UserCacheImpl.getInstance();
                UserInfo userCache = instance.getUserCache();
                // Only userId is blanked; the rest of the cached UserInfo is written back
                // unchanged.
                userCache.setUserId("");
                instance.setUserCache(userCache);
                //从新回到登录界面
                Intent intent = new Intent(Application.getmAppContext(), InitDataActivity.class);
                // NEW_TASK allows starting from the application context, and CLEAR_TASK drops the
                // existing back stack so the user cannot go back to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityUtils.startActivity(intent);
                ActivityUtils.finishOtherActivities(InitDataActivity.class);
            }, 500);
            return response;
        }
        return response;
    }
}
