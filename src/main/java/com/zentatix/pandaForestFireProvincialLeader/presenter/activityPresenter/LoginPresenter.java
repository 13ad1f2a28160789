/*
 * Logs the user in with two requests. doLogin fetches a server public key and session id, and
 * loginGateWay then sends the user name with the password RSA-encrypted under that key, along with
 * the public half of a freshly generated local key pair. A reply with code "200", data present
 * and, when user info is given, a non-empty role list leads 1.5 s later to storing the session id,
 * the token decrypted with the local private key and the credentials in SharedPreferences. login
 * then caches the user and opens MainActivity. Every failure path ends in showToast.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.videotrtc.CallService;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.CommonResult;
import com.zentatix.pandaForestFireProvincialLeader.net.ErrorCodeException;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.NetBase;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.PublicKey;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.LoginActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginPresenter extends RxPresenter<LoginActivity> {
    private final String TAG = LoginPresenter.class.getSimpleName();


    public LoginPresenter(LoginActivity loginActivity) {
        super(loginActivity);
    }

    public void doLogin(String userName, String password) {
        getView().showProgress();

        HttpManager.getInstance().getHttpApi()
                .getPublicKey("http://leader.panda.example:8954/api/app/publicKey")
                .compose(RxSchedulers.io2Main())
                .subscribe(
                        new BaseApi<PublicKey>(getView()) {
                            @Override
                            public void onSuccess(PublicKey key) {
                                // This dialog is closed before the second step starts, because
                                // loginGateWay opens its own verification dialog.
                                ProgressTools.closeProgressDialog();
                                loginGateWay(key, userName, password);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures of the key request get only BaseApi's default handling,
                                // which was given the view.
                                super.onError(e);
                            }
                        }
                );
    }

    /**
     * 登录网关
     *
     * @param publicKey
     */
    private void loginGateWay(PublicKey publicKey, String userName, String password) {
        // A new random key pair is made for each attempt. Its public half is sent to the server,
        // and the same instance must be captured by the delayed callback because only its private
        // half can decrypt the returned token.
        RSA rsa1 = new RSA();
        String privateKeyBase64 = rsa1.getPublicKeyBase64();

        // This instance holds only the server's Base64 public key, so it can only encrypt. The
        // password travels encrypted and Base64-encoded, while the user name goes in plain text.
        RSA rsa = new RSA(null, publicKey.getPublicKey());
        String userNameStr = rsa.encryptBase64(password, KeyType.PublicKey);

        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", userNameStr);

        // This dialog is closed either in onError or in the delayed success block, whichever path
        // runs.
        ProgressTools.showProgressDialog(getView(), "验证信息...");

        // The session id from the key step ties this request to the key that encrypted the
        // password.
        HttpManager.getInstance().getHttpApi().
                loginGetWay(
                        "http://leader.panda.example:8954/api/app/login",
                        publicKey.getSessionId(),
                        privateKeyBase64,
                        params
                ).compose(RxSchedulers.io2Main())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is parsed by hand, and each rejection calls onError directly,
                        // so the stream's own error path is not used for these cases.
                        try {
                            if (responseBody == null) {
                                onError(new ErrorCodeException("登录失败"));
                                return;
                            }
                            // string() reads the body once. The same text feeds both the
                            // JSONObject check and the Gson parse below.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // optString turns a numeric 200 into "200", so either form passes. A
                            // missing code yields "" and fails, and the toast then shows the
                            // "data" field or a default message.
                            if (!jsonObject.optString("code").equals("200")) {
                                onError(new ErrorCodeException(jsonObject.optString("data", "登陆失败")));
                                return;
                            }

                            CommonResult<NetBase> result = new Gson().fromJson(string, new TypeToken<CommonResult<NetBase>>() {
                            }.getType());

                            if (result == null || result.getData() == null) {
                                onError(new ErrorCodeException(jsonObject.optString("data", "登陆失败")));
                                return;
                            }

                            NetBase data = result.getData();
                            // If the activity is gone, the reply is dropped without touching the
                            // UI.
                            if (getView() == null) return;

                            // The role check runs only when user info is present. Null user info
                            // skips it, while a null or empty role list is rejected.
                            if (data.getUserInfo() != null) {
                                List<String> roles = data.getUserInfo().getRoles();
                                if (roles == null || roles.size() == 0) {
                                    onError(new ErrorCodeException("暂无该权限"));
                                    return;
                                }
                            }

                            // The rest runs on the UI thread after 1500 ms, posted through the
                            // activity's decor view.
                            getView().getWindow().getDecorView().postDelayed(() -> {
                                ProgressTools.closeProgressDialog();

                                SPUtils.getInstance("net").put("sid", publicKey.getSessionId());
                                // The server encrypted the token with the public key sent in the
                                // request, so decrypting with rsa1's private key yields the stored
                                // token.
                                SPUtils.getInstance("net").put("token", rsa1.decryptStr(data.getToken(), KeyType.PrivateKey));

                                SPUtils.getInstance("login").put("userName", userName);
                                SPUtils.getInstance("login").put("password", password);

                                // The same credentials are written twice: to the "login" file and,
                                // under prefixed keys, to the default file.
                                SPUtils.getInstance().put("login_userName", userName);
                                SPUtils.getInstance().put("login_password", password);

                                // The display name is the server's user name when user info exists
                                // and that name is non-empty; otherwise it is the typed name. For
                                // example, null user info gives the typed name.
                                String s = data.getUserInfo() == null ? userName : TextUtils.isEmpty(data.getUserInfo().getUserName()) ? userName : data.getUserInfo().getUserName();
                                login(s);
                            }, 1500);
                        } catch (IOException | JSONException | ErrorCodeException e) {
                            // Read and parse failures all collapse to one generic login-failed
                            // message.
                            onError(new ErrorCodeException("登录失败"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed first. Then ErrorCodeException and HttpException
                        // show their own message, a socket timeout gets a fixed timeout text, and
                        // anything else gets the generic message.
                        ProgressTools.closeProgressDialog();
                        if (e instanceof ErrorCodeException) {
                            String msg = e.getMessage();
                            showToast(msg);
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

    /**
     * msg must be non-null because equals is called on it. Exactly "操作失败" is replaced by a
     * friendlier retry message, and every other text is shown unchanged.
     */
    final void showToast(String msg) {
        //服务器异常为了好看点
        msg = msg.equals("操作失败") ? "服务异常，请稍后再试" : msg;
        ToastUtils.showShort(msg);
    }

    /**
     * Builds the cached user with the fixed id "001" and the chosen display name, records a
     * first-login flag, starts MainActivity and returns RESULT_OK to the caller.
     */
    final void login(String userName) {
        IUserCache instance = UserCacheImpl.getInstance();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("001");
        userInfo.setUserName(userName);
        instance.setUserCache(userInfo);
        String userId = instance.getUserCache().getUserId();
        // The preference file name comes from the id just cached, so it is "001FristLogin", and
        // its "Frist" key is set to "true".
        new SpTools(getView(), userId + "FristLogin").putString("Frist", "true");
        Intent regintent = new Intent(getView(), MainActivity.class);
        getView().startActivity(regintent);
        getView().finish();

        Intent intent = new Intent();
        getView().setResult(Activity.RESULT_OK, intent);//此处的RESULT_OK是系统自定义得一个常量
        getView().finish();

    }

    private void startCallService() {
        Intent intent = new Intent(getView(), CallService.class);
        getView().startService(intent);
    }
}
