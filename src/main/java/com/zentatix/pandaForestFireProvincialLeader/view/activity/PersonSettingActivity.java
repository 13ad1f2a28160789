/*
 * Runs the settings screen: it shows the account name, app version and cache size, and sends each
 * row click to PersonSettingPresenter or opens another screen. The fileSize field comes from the
 * presenter at start-up and is replaced through setCacheView. cheanCache reads fileSize to decide
 * whether to offer clearing. versionName is read once from the package manager and reused by the
 * about popup. The presenter must exist before initUIData, which asks it for the cache size.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.PersonSettingPresenter;
import com.flyco.dialog.widget.NormalDialog;

public class PersonSettingActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_account_personseting)
    TextView tvAccountPersonseting;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.settings_DropOut)
    Button settingsDropOut;
    @BindView(R.id.ll_get_personInfo)
    LinearLayout llGetPersonInfo;
    @BindView(R.id.ll_checkVersion)
    LinearLayout llCheckVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_cleanCache)
    LinearLayout llCleanCache;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.ll_callNum)
    LinearLayout llCallNum;
    @BindView(R.id.ll_changePassword)
    LinearLayout ll_changePassword;
    private PersonSettingPresenter mPersonSetttingPresenter;
    private String versionName;
    private PopupWindow mPopupWindow;
    /**
     * Holds the last reported cache size; a value of zero or less makes the clear-cache row show a
     * toast instead of a dialog.
     */
    private long fileSize;
    private String formatSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intView();
        initData();
    }

    private void intView() {
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
    }

    private void initData() {
        mPersonSetttingPresenter = new PersonSettingPresenter(this);
        initUIData();
        initToolBar();
    }


    private void initUIData() {
        // 账号获取
        String account = UserCacheImpl.getInstance().getUserCache().getUserName();
        // Concatenating with an empty string shows "null" instead of throwing if the name is
        // missing.
        tvAccountPersonseting.setText("" + account);
        //版本号
        try {
            // If the package lookup fails, versionName stays null and the label reads "V null".
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionName.setText("V " + versionName);
        //缓存
        fileSize = mPersonSetttingPresenter.getFileSize();
        formatSize = FormatUtils.getFormatSize(fileSize);
        tvCache.setText(formatSize);

    }

    /**
     * 点击前往个人信息
     */
    @OnClick(R.id.ll_get_personInfo)
    public void doOpenPersonInfoActivity() {
        mPersonSetttingPresenter.doOpenPersonInfoActivity();
    }

    /**
     * 点击退出账号
     */
    @OnClick(R.id.settings_DropOut)
    public void doExitAccountAction() {
        mPersonSetttingPresenter.doExitAccountAction();
    }

    /**
     * 处理ToolBar的点击事件
     */
    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
    }

    @OnClick(R.id.ll_checkVersion)
    public void onClick() {
        // 检测更新
        mPersonSetttingPresenter.doUpdate();
    }

    @OnClick(R.id.ll_about)
    public void getVersionInfo() {
        // 显示版本信息
        showAboutPopu();
    }

    @OnClick(R.id.ll_changePassword)
    public void changePassword() {
        // 修改密码
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * Any earlier popup is dismissed first, so repeated taps do not stack windows. The new popup
     * is not focusable (the last constructor argument is false). It is shown centred vertically on
     * the decor view, offset by 7 on the Y axis.
     */
    private void showAboutPopu() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        View customView = LayoutInflater.from(this).inflate(R.layout.settings_about, null);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the field, which by the time of the tap refers to the popup
                // created below.
                mPopupWindow.dismiss();
            }
        });
        TextView tvVersionInfo = (TextView) customView.findViewById(R.id.tv_version);
        tvVersionInfo.setText("版本:" + versionName);

        mPopupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.MATCH_PARENT, //宽度为充满全屏
                ViewGroup.LayoutParams.WRAP_CONTENT, //高度为包裹内容
                false);

        //以设置页布局作为显示的父视图
        View root_fram = getWindow().getDecorView();
        mPopupWindow.showAtLocation(root_fram, Gravity.CENTER_VERTICAL, 0, 7);
    }


    @OnClick(R.id.ll_cleanCache)
    public void cheanCache() {
        // The confirmation dialog appears only for a positive size. Its first button only closes
        // it; the second closes it and then asks the presenter to clear the cache.
        if (fileSize > 0) {
            NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(this);
            normalDialog.content("您确定要清除吗？")
                    .btnNum(2)
                    .btnText("取消", "确认");
            normalDialog.setOnBtnClickL(
                    () -> normalDialog.dismiss(),
                    () -> {
                        normalDialog.dismiss(); //必须dismiss
                        //清除缓存
                        mPersonSetttingPresenter.doCleanCache();
                    });
            normalDialog.show();
        } else {
            // 无文件
            ToastUtils.showToastSafe(this, "没有缓存文件");
        }

    }

    /**
     * Updates both the stored size and the label, so a later clear tap sees the new value; a size
     * of 0 makes the next tap show the no-cache toast.
     */
    public void setCacheView(long size) {
        // 刷新缓存值
        this.fileSize = size;

        String formatSize = FormatUtils.getFormatSize(fileSize);
        tvCache.setText(formatSize);
    }

    @OnClick(R.id.ll_callNum)
    public void onViewClicked() {
        // 拨打电话
        mPersonSetttingPresenter.doCallPhone(tvPhone);
    }

    /**
     * Returns true for every item, but only the home item triggers the presenter's back handling.
     */
    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            //判断各个控件id
            if (menuItem.getItemId() == android.R.id.home) {
                //退出
                mPersonSetttingPresenter.doBackClick();
            }
            return true;
        }
    }

}
