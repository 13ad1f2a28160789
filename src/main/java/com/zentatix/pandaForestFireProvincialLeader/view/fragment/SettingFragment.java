/*
 * Settings screen showing the cached user's name, the app version and the size of cached files.
 * Its rows hand actions to FragmentPersonSettingPresenter: checking versions, logging out,
 * clearing the cache, calling the shown phone number, and going back from the toolbar's home item.
 * initData creates the presenter before initUIData fills the views, because the cache size is read
 * through it. Clearing the cache asks for confirmation first. setCacheView keeps fileSize and its
 * label in step. The about row opens a popup that reuses the version read in initUIData.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.FragmentPersonSettingPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ChangePasswordActivity;
import com.flyco.dialog.widget.NormalDialog;

public class SettingFragment extends BaseFragment {

    /**
     * Read once in initUIData and reused by the about popup. It stays null if the package lookup
     * fails.
     */
    private String versionName;
    /**
     * The popup currently shown. It is kept so that a new popup can dismiss the old one and so
     * that its own content click can close it.
     */
    private PopupWindow mPopupWindow;
    private FragmentPersonSettingPresenter mPersonSetttingPresenter;
    /**
     * Last known cache size. cheanCache compares it against zero to choose between the
     * confirmation dialog and the toast.
     */
    private long fileSize;
    private String formatSize;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;

    @BindView(R.id.tv_account_personseting)
    TextView tvAccountPersonseting;

    @BindView(R.id.ll_get_personInfo)
    LinearLayout llGetPersonInfo;
    @BindView(R.id.ll_checkVersion)
    LinearLayout llCheckVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_changePassword)
    LinearLayout ll_changePassword;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.ll_cleanCache)
    LinearLayout llCleanCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.settings_DropOut)
    Button settingsDropOut;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_callNum)
    LinearLayout llCallNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData() {
        mPersonSetttingPresenter = new FragmentPersonSettingPresenter(this);
        //加载数据
        initUIData();
        //初始化toolbar
        initToolBar();
    }

    private void initUIData() {
        //人员账号
        String userName = UserCacheImpl.getInstance().getUserCache().getUserName();
        // String concatenation lets any name value, null included, be passed as text.
        tvAccountPersonseting.setText("" + userName);
        //版本号
        try {
            // The version name comes from this app's own installed package info; flag 0 requests
            // no extra details.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionName.setText("V " + versionName);
        //缓存文件
        fileSize = mPersonSetttingPresenter.getFileSize();
        formatSize = FormatUtils.getFormatSize(fileSize);
        tvCache.setText(formatSize);//显示数据

    }

    //退出账号
    @OnClick(R.id.settings_DropOut)
    public void doExitAccountAction() {
        mPersonSetttingPresenter.doExitAccountAction();
    }

    //初始化Toolbar
    private void initToolBar() {
        // Every toolbar menu click goes to MyMenuItemClick, which acts only on the home item.
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
    }

    @OnClick(R.id.ll_checkVersion)
    //检查升级
    public void onClick() {
        mPersonSetttingPresenter.doUpdate();
    }

    @OnClick(R.id.ll_about)
    //关于我们
    public void getVersionInfo() {
        showAboutPopu();
    }


    //修改密码
    @OnClick(R.id.ll_changePassword)
    public void changePassword() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    private void showAboutPopu() {
        // Dismissing an earlier popup first keeps repeated taps from stacking windows.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.settings_about, null);
        // The whole popup content is clickable and closes the window. The window is created
        // non-focusable (last constructor argument false).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();//消失
            }
        });
        TextView textView = view.findViewById(R.id.tv_version);
        textView.setText("版本:" + versionName);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //使用当前界面中已显示的视图作为弹窗的父视图
        View activityPersonSeting = llAbout.getRootView();
        // Centred vertically with a y offset of 7 pixels and no x offset.
        mPopupWindow.showAtLocation(activityPersonSeting, Gravity.CENTER_VERTICAL, 0, 7);
    }


    //清除缓存
    @OnClick(R.id.ll_cleanCache)
    public void cheanCache() {
        // A positive size opens a two-button dialog; zero or less shows a toast instead. The first
        // button only closes the dialog, and the second closes it and then asks the presenter to
        // clean.
        if (fileSize > 0) {
            NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(getActivity());
            normalDialog
                    .content("您确定要清除吗？")
                    .btnNum(2)
                    .btnText("取消", "确认");
            normalDialog.setOnBtnClickL(
                    () -> {
                        normalDialog.dismiss();

                    },
                    () -> {
                        normalDialog.dismiss();
                        // The label stays as it was until setCacheView is called with a new size.
                        mPersonSetttingPresenter.doCleanCache();
                    });
            normalDialog.show();
        } else {
            ToastUtils.showToastSafe(getActivity(), "没有缓存文件");
        }
    }

    //更新缓存大小显示
    public void setCacheView(long size) {
        // Storing the size makes the next cheanCache check use it. For example, after
        // setCacheView(0) the next tap shows the toast instead of the dialog.
        fileSize = size;
        String formatSize = FormatUtils.getFormatSize(size);
        tvCache.setText(formatSize);//显示数据
    }

    @OnClick(R.id.ll_callNum)
    public void onViewClicked() {
        // Passes the phone TextView itself rather than its text.
        mPersonSetttingPresenter.doCallPhone(tvPhone);
    }

    /**
     * Public access to the host activity; getActivity returns null while the fragment is detached.
     */
    public Activity getMainActvity() {

        return getActivity();
    }

    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == android.R.id.home) {
                mPersonSetttingPresenter.doBackClick();
            }
            // True is returned for every item, so all menu clicks count as handled even when only
            // home triggers doBackClick.
            return true;
        }
    }


    @OnClick(R.id.ll_get_personInfo)
    public void doOpenPersonInfoActivity() {
    }

}
