/*
 * Performs an RSA-based login in two requests. doLogin first fetches the server's public key and a
 * session id. loginGateWay then generates a fresh client key pair, encrypts the password with the
 * server key and posts it together with the session id and the client public key. A 200 response
 * carries a token encrypted for the client key. After a 1500 ms delay the token is decrypted with
 * the client private key and stored alongside the session id and credentials. login() then caches
 * a user record, marks the first login and opens MainActivity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.CommonResult;
import com.zentatix.pandaForestFireProvincialLeader.net.ErrorCodeException;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.NetBase;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.PublicKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginFastActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        // Reuses LoginActivity's layout.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    private void initData() {

    }

    /**
     * showProgress comes from BaseActivity. The dialog is closed on success just before
     * loginGateWay opens its own "verifying" dialog.
     */
    public void doLogin(String userName, String password) {
        showProgress();
        String url = "http://app.forest-service.example:8954/api/app/publicKey";
        HttpManager.getInstance().getHttpApi()
                .getPublicKey(url)
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<PublicKey>(this) {
                    @Override
                    public void onSuccess(PublicKey publicKey) {
                        ProgressTools.closeProgressDialog();
                        loginGateWay(publicKey, userName, password);
                    }
                });
    }

    private void loginGateWay(PublicKey publicKey, String userName, String password) {
        // The no-argument RSA constructor generates a new random key pair on every login attempt.
        // Its private half is needed later to decrypt the token, which is why it is captured in
        // the callback.
        RSA clientRSA = new RSA();
        String publicBase64 = clientRSA.getPublicKeyBase64();
        Map<String, String> sign = new HashMap<>();
        sign.put("userName", userName);
        // A public-key-only RSA instance is built from the server's key. The user name travels in
        // plain text, while the password is Base64 ciphertext.
        sign.put("password", new RSA(null, publicKey.getPublicKey()).encryptBase64(password, KeyType.PublicKey));

        ProgressTools.showProgressDialog(this, "验证信息...");
        String url = "http://app.forest-service.example:8954/api/app/login";
        HttpManager.getInstance().getHttpApi()
                .loginGetWay(url, publicKey.getSessionId(), publicBase64, sign)
                .compose(RxSchedulers.io2Main())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // A null body is turned into the generic failure message and reported
                            // through onError.
                            if (value == null) {
                                onError(new ErrorCodeException("登录失败"));
                                return;
                            }
                            String content = value.string();
                            JSONObject jo = new JSONObject(content);
                            // The code is compared as text, and optString gives an empty string
                            // when it is absent, so a missing code counts as failure. The server's
                            // "data" text, or a default, becomes the toast message.
                            if (!jo.optString("code").equals("200")) {
                                onError(new ErrorCodeException(jo.optString("data", "登陆失败")));
                                return;
                            }
                            // The same body is parsed a second time into a typed result. Both a
                            // null result and null data are treated as failure.
                            CommonResult<NetBase> commonResult = new Gson().fromJson(content, new TypeToken<CommonResult<NetBase>>() {
                            }.getType());
                            if (commonResult == null || commonResult.getData() == null) {
                                onError(new ErrorCodeException(jo.optString("data", "登陆失败")));
                                return;
                            }

                            NetBase baseInfo = commonResult.getData();
                            if (LoginFastActivity.this == null) {
                                return;
                            }
                            //保存数据
                            LoginFastActivity.this.getWindow().getDecorView().postDelayed(() -> {
                                ProgressTools.closeProgressDialog();
                                SPUtils.getInstance("net").put("sid", publicKey.getSessionId());
                                SPUtils.getInstance("net").put("token", clientRSA.decryptStr(baseInfo.getToken(), KeyType.PrivateKey));
                                SPUtils.getInstance("login").put("userName", userName);
                                SPUtils.getInstance("login").put("password", password);
                                SPUtils.getInstance().put("login_userName", userName);
                                SPUtils.getInstance().put("login_password", password);
                                login(userName);
                            }, 1500);

                        } catch (IOException | JSONException | ErrorCodeException e) {
                            onError(new ErrorCodeException("登录失败"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressTools.closeProgressDialog();
                        // Server messages and HTTP errors show their own message. A timeout and
                        // any other error show fixed texts.
                        if (e instanceof ErrorCodeException) {
                            showToast(e.getMessage());
                        } else if (e instanceof HttpException) {
                            showToast(e.getMessage());
                        } else if (e instanceof SocketTimeoutException) {
                            showToast("网络连接超时");
                        } else {
                            showToast("登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    final void showToast(String msg) {
        // One specific server reply is swapped for a "service error, try later" message before
        // display.
        if (msg.equals("操作失败")) {
            msg = "服务异常，请稍后再试";
        }
        ToastUtils.showShort(msg);
    }

    /**
     * 登录操作，如果有需求，可在此保存登录信息，做其他的初始化操作等
     */
    final void login(String userName) {
        IUserCache userCache = UserCacheImpl.getInstance();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("001");
        userCache.setUserCache(userInfo);
        String USER_ID = userCache.getUserCache().getUserId();
        SpTools spTools = new SpTools(LoginFastActivity.this, USER_ID+"FristLogin");
        spTools.putString("Frist","true");
        startActivity(new Intent(LoginFastActivity.this, MainActivity.class));
        finish();
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
