/*
 * Login screen that collects account and password, checks them locally and hands them to
 * LoginPresenter. On the first creation while Application.isFirstIn is set, it also asks the
 * server whether a newer app version exists. A forced update downloads the APK after a short
 * delay. An optional update first asks the user in a two-button dialog. Saved credentials from
 * earlier logins are pre-filled into the fields when both keys are present in the default SPUtils
 * store.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.LoginPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.IUpdateManger;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.Impl.UpdateManagerImpl;
import com.flyco.dialog.widget.NormalDialog;

import java.io.File;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.bt_login)
    TextView btLogin;
    private LoginPresenter mLoginPresenter;

    private CheckBox cb_privacy;
    private TextView tv_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // The static flag is cleared before the check runs, so a later onCreate skips the version
        // check for as long as the flag stays false.
        if (Application.isFirstIn) {
            Application.isFirstIn = false;
            checkVersion();
        }
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the content just set.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        cb_privacy = findViewById(R.id.cb_privacy);
        tv_privacy = findViewById(R.id.tv_privacy);
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, WebViewCommonActivity.class)));
        // Both keys must be non-null before either field is filled, so a lone saved user name is
        // never shown without its password. LoginFastActivity writes these same two keys after a
        // successful login.
        if(SPUtils.getInstance().getString("login_userName") != null && SPUtils.getInstance().getString("login_password") != null){
            etLoginAccount.setText(SPUtils.getInstance().getString("login_userName"));
            etLoginPwd.setText(SPUtils.getInstance().getString("login_password"));
        }

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLoginClick(view);
            }
        });
    }

    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
    }

    /**
     * Validation runs in a fixed order: empty account or password first, then privacy consent.
     * Only input that passes both reaches the presenter. The trimmed values are sent, so input
     * that is only spaces counts as empty.
     */
    public void doLoginClick(View v) {
        String account = etLoginAccount.getText().toString().trim();
        String password = etLoginPwd.getText().toString().trim();


        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToastSafe(this, "用户名或者密码不能为空");
            return;
        }
        if(!cb_privacy.isChecked()){
            ToastUtils.showToastSafe(this, "请阅读并同意隐私协议");
            return;
        }
        mLoginPresenter.doLogin(account, password);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 检查更新
     */

    public void checkVersion() {
        // If the package lookup fails, versionName stays null. The request below then carries "V"
        // + null, which is the text "Vnull".
        PackageManager manager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The anonymous subscriber can only capture an effectively final local, hence this copy of
        // versionName.
        String finalVersionName = versionName;

        // String.replace strips every occurrence of the substring from the base address, so its
        // trailing segment is dropped. The update path is then appended after the port's slash.
        HttpManager.getInstance().getHttpApi()
                .checkApkUpdate("http://app.forest-service.example:8954/api".replace("api", "") + "noloin/app/checkApkLeaderUpdate",
                        "V" + versionName)
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo version) {
                        // No update available means nothing further happens and the login screen
                        // stays as it is.
                        if(!version.isUpdate()){
                            return;
                        }
                        // A forced update shows a toast, records the now outdated version name
                        // under its own SpTools store, and starts the download 2000 ms later. The
                        // delay gives the toast time to appear first.
                        if (version.isForce()) {
                            ToastUtils.showToastSafe(LoginActivity.this, "此版本涉及重要功能变更\n软件将自动更新!");
                            if (finalVersionName != null) {
                                new SpTools(LoginActivity.this, "OUTOFDATE_APPVERSION").putString("OUTOFDATE_APPVERSION", finalVersionName);
                            }
                            //启动apk更新
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    downLoadAPK(version);
                                }
                            }, 2000);//2秒后执行Runnable中的run方法
                        } else {
                            showDialog(LoginActivity.this, version);
                        }
                    }
                    // A failed version check is ignored, leaving the user free to log in.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }


    /**
     * 下载apk文件
     */
    private void downLoadAPK(VersionInfo version) {
        // The target directory is created, parents included, before the download is handed to the
        // update manager, which receives the URL, directory and file name separately.
        IUpdateManger iUpdateManger = UpdateManagerImpl.getInstance();
        String download_url = version.getApkUrl();
        String savePath = Const.APPPATH;
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String apkName = version.getApkName();
        iUpdateManger.downLoadFile(LoginActivity.this, download_url, savePath, apkName);
    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it and then starts the
     * same download used by the forced path.
     */
    private void showDialog(Context context, VersionInfo version) {

        final NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(LoginActivity.this);
        normalDialog.content("有新版本，确定更新吗？（建议在wifi情况下进行下载更新）\n" + "更新内容：" + version.getUpdateLog());
        normalDialog.btnNum(2);
        normalDialog.btnText("取消", "确认");

        normalDialog.setOnBtnClickL(
                () -> {
                    //点击取消按钮事件
                    normalDialog.dismiss();
                },
                () -> {
                    //点击确定按钮事件
                    normalDialog.dismiss();
                    downLoadAPK(version);
                });

// 显示
        normalDialog.show();
    }

}
