/*
 * Logs a user in, records an app-entry event and changes the password, each as an RxJava
 * Observable built on OkhttpServiceImpl and subscribed on the IO scheduler. No observeOn is
 * applied, so each map runs on whatever thread the request Observable emits from. Login posts JSON
 * with the flag false, the entry log uses GET with the flag true, and the password change uses
 * PUT. The login reply leads to a populated UserInfo on "1000", an empty UserInfo on "1010", or
 * onError otherwise.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LoginModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.ILoginService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用来进行用户登录和保存登陆日志的服务
 */

public class LoginService implements ILoginService {
    public static final String TAG = "LoginService";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile LoginService instance;

    private LoginService() {
    }

    public static LoginService getInstance() {
        if (instance == null) {
            synchronized (LoginService.class) {
                if (instance == null) {
                    instance = new LoginService();
                }
            }
        }

        return instance;
    }

    /**
     * The device name joins brand and model with no separator between them. The model is
     * serialized with Gson and posted as the request body.
     */
    @Override
    public Observable<UserInfo> userLogin(String accountName, String password, String imei) {
        String urlAppendString = ConfigSettings.getUrl() + "/Account/UserLogin";

        LoginModel loginModel = new LoginModel();
        loginModel.setAccountName(accountName);
        loginModel.setPassword(password);
        loginModel.setImei(imei);
        loginModel.setDeviceName(Application.getDeviceBrand() + Application.getSystemModel());

        Gson gson = new Gson();
        String content = gson.toJson(loginModel);


        Observable<String> observable = OkhttpServiceImpl.getInstance().asynPostByURLAndJson(urlAppendString, content, false);

        return observable.subscribeOn(Schedulers.io())
                .map(new Function<String, UserInfo>() {
                    @Override
                    public UserInfo apply(@NonNull String s) throws Exception {

                        LogUtil.i(TAG, "s" + s);
                        UserInfo userInfo = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // On "1000" the data object, read as a JSONObject rather than a
                            // string, is converted to UserInfo.
                            if (jsonObject.optString("statusCode").equals("1000")) {
                                JSONObject userInfoJsonStr = jsonObject.optJSONObject("data");
                                if (userInfoJsonStr != null) {
                                    userInfo = GsonUtil.GsonToBean(userInfoJsonStr.toString(), UserInfo.class);
                                    //保存用户输入的密码
                                    if (userInfo != null) {
                                        // The password the caller passed in is stored on the
                                        // result, so later readers of UserInfo get the typed value
                                        // rather than anything from the server.
                                        userInfo.setPassword(password);
                                    }
                                }
                            } else if (jsonObject.optString("statusCode").equals("1010")) {
                                //状态码1010时返回空的用户信息
                                return new UserInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Null here means a code other than "1000" or "1010", a missing data
                        // object, or a parse error caught above. The raw reply goes into the
                        // exception message.
                        if (userInfo == null) {
                            throw new Exception("Login failed: " + s);
                        }
                        return userInfo;
                    }
                });
    }

    /**
     * Sends address and sysVersion as GET parameters and ignores the reply, emitting an empty
     * string whenever a reply arrives; only errors from the request Observable reach onError.
     */
    @Override
    public Observable<String> saveUserLoginLog(String userGPSAddress, String phoneSystemVersionInfo) {
        String url = ConfigSettings.getUrl() + "/Account/EnterApp";
        Map<String, Object> params = new HashMap<>();
        params.put("address", userGPSAddress);
        params.put("sysVersion", phoneSystemVersionInfo);


        Observable<String> observable = OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, params, true);
        return observable
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {

                        //不解析返回结果
                        return "";
                    }
                });
    }

    /**
     * Sends the old and new passwords by PUT to a fixed address, not one built from
     * ConfigSettings. It emits the raw response unchanged, with no status-code check.
     */
    @Override
    public Observable<String> changePassword(String oldPwd, String newPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        return OkhttpServiceImpl.getInstance()
                .asynPutByURLAndMap("http://app-server.example:8954/api/sc-fire-monitoring-system-app-rest-app/account/pwd",params)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception { 
                        return s;
                    }
                });
    }
}
