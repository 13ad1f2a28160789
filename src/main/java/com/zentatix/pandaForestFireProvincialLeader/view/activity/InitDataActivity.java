/*
 * Startup screen that prepares local data and permissions before signing the user in. It copies a
 * bundled ringtone from the assets into the voice folder if the file is missing, then creates the
 * presenter. On API 23 and later it asks for location, storage and phone permissions. Once
 * permissions are settled, the presenter's initAccountData runs. startLoginActivityForResult waits
 * one second, then opens the login screen or logs in with the cached account. A denied request
 * shows a dialog leading to the app's system settings, and coming back from there asks again.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.InitDataPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InitDataActivity extends BaseActivity {

    private static final int REQUEST_CODE_FOR_LOGIN = 60001;
    /**
     * Request code for the address selection screen; any result other than RESULT_OK finishes this
     * activity.
     */
    private static final int REQUEST_CODE_FOR_SELECT_ADDRESS = 60002;
    private static final int REQUEST_CODE_FOR_SETTING = 60003;
    private InitDataPresenter mInitDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_init_data);
        ButterKnife.bind(this);
    }

    private void initData() {

        // Runs before permissions are requested, so on API 23 and later this copy may fail and is
        // retried after the grant.
        writePhoneRingFileToSDCard();

        mInitDataPresenter = new InitDataPresenter(this);

        initPermission();
    }

    private void writePhoneRingFileToSDCard() {

        String ringfilepath = Const.Voice;
        String filepath = ringfilepath + "phonering.mp3";

        // An existing file is left as it is, so an earlier copy is never overwritten.
        boolean isFileExist = FileUtil.isFileExist(filepath);
        if (!isFileExist) {
            try {
                // Errors while opening the asset or writing the file are printed, and startup
                // continues.
                FileUtil.writeFile(filepath, getResources().getAssets().open("phonering.mp3"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    }

    private void initPermission() {

        //版本不低于23 请求权限
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {

                            // RxPermissions emits true only when every requested permission was
                            // granted; a single refusal leads to the settings prompt.
                            if (granted) {
                                writePhoneRingFileToSDCard();
                                initAccountData();
                            } else {
                                //当权限被拒绝
                                setLocation();
                            }
                        }
                    });

        } else {
            initAccountData();
        }

    }

    /**
     * 提示用户去设置界面打开所需权限
     */
    public void setLocation() {
        AlertDialog.Builder alertDialog = DialogFactory.getInstance().getAlertDialog(this);
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("使用本应用必须打开SD卡、位置、电话的权限，请去设置界面打开");
        alertDialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                openSetting();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // Cancelling still continues to account setup without the permissions.
                initAccountData();
            }
        });
        alertDialog.show();
    }

    //跳转系统应用信息界面，授权
    private void openSetting() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // The settings screen returns no data; its return alone triggers a new permission request
        // in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_FOR_SETTING);
    }

    private void initAccountData() {

        mInitDataPresenter.initAccountData();
    }


    public void startLoginActivityForResult() {
        // Posting to the decor view runs checkVersion on the main thread one second later, not
        // immediately.
        getWindow().getDecorView().postDelayed(() -> checkVersion(), 1000);
    }


    /**
     * 没有缓存账号时跳转登录界面，否则用缓存的账号直接登录
     */
    private void chooseLogin() {
        UserInfo userCache = UserCacheImpl.getInstance().getUserCache();
        // An empty cached user id means no stored account, so the login screen opens and this
        // activity finishes. Otherwise the cached id and password are handed to the presenter.
        if (userCache.getUserId().equals("")) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_FOR_LOGIN);
            this.finish();
        } else {
            String name = userCache.getUserId();
            String pwd = userCache.getPassword();
            mInitDataPresenter.loginAction(name, pwd, userCache);
        }


    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled for any caller before closing.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FOR_SELECT_ADDRESS) {
            if (resultCode == RESULT_OK) {
                mInitDataPresenter.initOrganizationData();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_FOR_SETTING) {
            // Asks again after returning from settings, which leads back to the dialog if anything
            // is still denied.
            initPermission();
        }
    }

    public void checkVersion() {
        chooseLogin();
    }
}
