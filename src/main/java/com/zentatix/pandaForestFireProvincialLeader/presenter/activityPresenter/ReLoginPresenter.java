/*
 * Logs a user in again through a two-step exchange. First it fetches the server's public key and
 * session id, then it posts the username with the password RSA-encrypted under that key. A
 * successful reply is checked for code "200" and for non-empty roles. Then the session id, the
 * decrypted token and the credentials are written to SharedPreferences through SPUtils, and the
 * user cache is filled. The success or fail Runnable passed to doLogin is run on the main thread
 * at the end of the chain.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.text.TextUtils;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.CommonResult;
import com.zentatix.pandaForestFireProvincialLeader.net.ErrorCodeException;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.NetBase;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.PublicKey;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReLoginPresenter{
   /**
    * Passed to BaseApi as its context and checked for null before any result is stored.
    */
   private BaseActivity mContent;


    public  ReLoginPresenter(BaseActivity content) {

        this.mContent = content;

    }

    public void doLogin(String userName, String pwd,Runnable success,Runnable fail) {

        // If fetching the key fails, BaseApi's own error handling runs first and then fail.
        // Otherwise the fetched key goes straight into loginGateWay.
        HttpManager.getInstance()
                .getHttpApi()
                .getPublicKey("http://leader.example:8954/api/app/publicKey")
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<PublicKey>(mContent) {
                    @Override
                    public void onSuccess(PublicKey publicKey) {
                        loginGateWay(publicKey, userName, pwd,success,fail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fail.run();
                    }
                });


    }


    private void loginGateWay(PublicKey publicKey, String userName, String pwd,Runnable success,Runnable fail) {

        // new RSA() creates a fresh local key pair. Its public key is sent with the login request,
        // and the returned token is decrypted with its private key further down, so this same
        // instance must be used for both steps.
        RSA rsa = new RSA();
        //公钥
        String privateKeyBase64 = rsa.getPublicKeyBase64();
        Map<String, String> params = new HashMap<>();

        params.put("userName", userName);
        // rsa1 holds only the server's public key. The password is encrypted with it and sent as
        // Base64.
        RSA     rsa1     = new RSA(null, publicKey.getPublicKey());
        String  encrypt  = rsa1.encryptBase64(pwd, KeyType.PublicKey);
        params.put("password", encrypt);


        HttpManager.getInstance()
                .getHttpApi()
                .loginGetWay("http://leader.example:8954/api/app/login", publicKey.getSessionId(), privateKeyBase64, params)
                .compose(RxSchedulers.io2Main())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        try {

                            // onError is called directly here and below, so each failure shows a
                            // toast, runs fail once, and then returns.
                            if (value == null) {
                                onError(new ErrorCodeException("登录失败"));
                                return;
                            }
                            String strResult = value.string();
                            JSONObject jsonObject = new JSONObject(strResult);
                            // The code is compared as the string "200". On any other code, the
                            // message comes from the "data" field, with a default when that field
                            // is absent.
                            if (!jsonObject.optString("code").equals("200")) {
                                String error = jsonObject.optString("data", "登陆失败");
                                onError(new ErrorCodeException(error));
                                return;
                            }
                            Gson gson = new Gson();
                            // A TypeToken is needed because the generic CommonResult<NetBase> type
                            // cannot be given to Gson as a plain class.
                            Type type =  new TypeToken<CommonResult<NetBase>>(){}.getType();
                            CommonResult<NetBase>  netBase = gson.fromJson(strResult, type);

                            if (netBase == null || netBase.getData() == null) {
                                String error = jsonObject.optString("data", "登陆失败");
                                onError(new ErrorCodeException(error));
                                return;
                            }


                            NetBase result = netBase.getData();


                            // When mContent is null the method returns early, and neither success
                            // nor fail runs.
                            if (mContent == null) {
                                return;
                            }
                            // 此处判断用户是否有权限
                            // 有：token sid存起来
                            // 没有： 操作失败

                            if (result.getUserInfo() != null) {

                                // Roles are checked only when user info is present. A reply
                                // without user info passes this check.
                                List<String> list = result.getUserInfo().getRoles();
                                if (list == null || list.size() == 0) {
                                    onError(new ErrorCodeException("暂无该权限"));
                                    return;
                                }
                            }

                            // The token is stored only after it is decrypted with the local
                            // private key. The username and password are written both to the
                            // "login" store and to the default store.
                            SPUtils.getInstance("net").put("sid", publicKey.getSessionId());
                            SPUtils.getInstance("net").put("token", rsa.decryptStr(result.getToken(), KeyType.PrivateKey));
                            SPUtils.getInstance("login").put("userName", userName);
                            SPUtils.getInstance("login").put("password", pwd);

                            SPUtils.getInstance().put("login_userName", userName);
                            SPUtils.getInstance().put("login_password", pwd);


                            // Falls back to the login name when the server gives no non-empty user
                            // name.
                            String realName = userName;
                            if(result.getUserInfo()!=null){
                                if(!TextUtils.isEmpty(result.getUserInfo().getUserName())){
                                    realName = result.getUserInfo().getUserName();
                                }
                            }

                            login(realName,success,fail);


                        } catch (IOException | JSONException |
                                ErrorCodeException e) {

                            // IO and JSON failures are reduced to a generic login-failed message,
                            // and the original cause is dropped.
                            onError(new ErrorCodeException("登录失败"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A toast appears only when there is a message, but fail always runs.
                        if (e != null && e.getMessage() != null) {
                            showToast(e.getMessage());
                        }
                        fail.run();




                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showToast(String message) {
        // Replaces one specific generic server message with a "service unavailable, try later"
        // message before showing it.
        if (message.equals("操作失败")) {
            message = "服务异常，请稍后再试";

        }
        ToastUtils.showShort(message);
    }

    private void login(String realName,Runnable success,Runnable fail) {
        IUserCache cacheImp = UserCacheImpl.getInstance();


        UserInfo userInfo = new UserInfo();
        // Every cached user gets the fixed id "001"; only the name varies. success runs only after
        // the cache is set.
        userInfo.setUserId("001");
        userInfo.setUserName(realName);


        cacheImp.setUserCache(userInfo);

        success.run();

    }


}
