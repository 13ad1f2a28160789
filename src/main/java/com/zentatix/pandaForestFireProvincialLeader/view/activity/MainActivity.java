/*
 * Hosts the four main tab fragments under a bottom tool bar and switches between them with hide
 * and show transactions, so each fragment stays alive after it is first added. On creation it
 * inflates and binds the layout, builds the presenter, bar and fragments, and fetches the data
 * dictionary. Half a second later it stores district data in shared preferences. While
 * Application.isFirstIn is true it also asks the server for a newer APK, then either forces a
 * download after a toast or offers a confirm dialog. The back key goes to the presenter first, and
 * cache clearing runs only when the presenter does not consume it.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToolBarUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.AppConstant;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.DataDictionary;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.MainPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.ClearCacheService;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.IUpdateManger;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.Impl.UpdateManagerImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.AddressBookFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.HomeFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MapFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragment;
import com.flyco.dialog.widget.NormalDialog;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

///主页，所有fragment的容器，和tab的切换。
public class MainActivity extends BaseActivity {

    /**
     * Container that receives the tab fragments; ButterKnife.bind in initView fills it, so it is
     * null before that call.
     */
    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;
    /**
     * Row that ToolBarUtil fills with one tab for each icon and name pair.
     */
    @BindView(R.id.ll_main_bottom)
    LinearLayout llMainBottom;

    ///主页底部图标资源
    private final int[] toolbarIconArr = new int[]{R.drawable.selector_icon_1, R.drawable.selector_icon_3, R.drawable.selector_icon_5, R.drawable.selector_icon_6};
    ///主页底部文字
    private final String[] names = new String[]{"首页", "地图", "指挥机构", "设置"};

    /**
     * Created at the start of initData; onKeyDown dereferences it on every key press.
     */
    private MainPresenter mMainPresenter;
    private ToolBarUtil mToolBarUtil;
    /**
     * Indexed by tab position: 0 home, 1 map, 2 address book, 3 settings. This order must match
     * toolbarIconArr and names, because the click listener uses the tab position directly as an
     * index.
     */
    private Fragment[] mFragments;
    ///当前被选中的位置
    private int currentPosition = 0;
    ///下一个要被选中的位置
    private int selectedPosition = 0;

    private final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the current region code and name to the province values that getCode and getName
        // return.
        code = "510000";
        name = "四川省";
        // initView must run first, because initData uses the bound llMainBottom and the container
        // id for the first fragment transaction.
        initView();
        initData();
        getData();

        //延迟更新行政区划数据
        getWindow().getDecorView().postDelayed(this::updateDistrictData, 500);

        // Clearing the flag before checkVersion means later MainActivity instances in the same
        // process skip the check, unless something sets the flag back.
        if (Application.isFirstIn) {
            Application.isFirstIn = false;
            checkVersion();
        }
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // Stays null if the package lookup fails; the request then sends "Vnull", and the forced
        // path skips saving the outdated version.
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Effectively-final copy so the anonymous callback can read it.
        String finalVersionName = version;
        // Sends the version as "V" plus versionName, e.g. versionName 1.2.0 becomes "V1.2.0";
        // io2Main delivers the response on the main thread.
        HttpManager.getInstance().getHttpApi()
                .checkApkUpdate( "http://app.example:8954/api".replace("api","")+ "noloin/app/checkApkLeaderUpdate", "V" + version)
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<VersionInfo>() {

                    @Override
                    public void onSuccess(VersionInfo obj) {
                        // No update available: nothing is shown.
                        if (!obj.isUpdate()) {
                            return;
                        }
                        // Forced update: the old version name is stored under
                        // OUTOFDATE_APPVERSION, and the download starts 2000 ms after the toast.
                        if (obj.isForce()) {
                            ToastUtils.showToastSafe(MainActivity.this, "此版本涉及重要功能变更\n软件将自动更新!");
                            if (finalVersionName != null)
                                new SpTools(MainActivity.this, "OUTOFDATE_APPVERSION").putString("OUTOFDATE_APPVERSION", finalVersionName);
                            // new Handler() binds to the current thread's looper, which is the
                            // main thread here because onSuccess is delivered there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.this.downLoadAPK(obj);
                                }
                            }, 2000);
                        } else {
                            // Optional update: the user decides through a dialog.
                            showDialog(MainActivity.this, obj);
                        }
                    }

                    // Errors are swallowed, so a failed check shows nothing and the app carries
                    // on.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    /**
     * Creates Const.APPPATH, including any missing parent folders, if it does not exist, then
     * hands the URL, folder and file name to the update manager singleton.
     */
    private void downLoadAPK(VersionInfo versionInfo) {
        IUpdateManger iUpdateManger = UpdateManagerImpl.getInstance();
        String url = versionInfo.getApkUrl();
        String downLoadPath = Const.APPPATH;
        File down = new File(downLoadPath);
        if (!down.exists()) {
            down.mkdirs();
        }
        iUpdateManger.downLoadFile(MainActivity.this, url, downLoadPath, versionInfo.getApkName());
    }

    /**
     * Two-button dialog with the update log appended to the message. The first button only
     * dismisses; the second dismisses and starts downLoadAPK.
     */
    private void showDialog(Context context, VersionInfo versionInfo) {

        final NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(this);
        normalDialog.content("有新版本，确定更新吗？（建议在wifi情况下进行下载更新）\n更新内容：" + versionInfo.getUpdateLog()).btnNum(2).btnText("取消", "确认");

        normalDialog.setOnBtnClickL(
                () -> normalDialog.dismiss(),
                () -> {
                    normalDialog.dismiss();
                    downLoadAPK(versionInfo);
                });
        normalDialog.show();

    }

    /**
     * Must run before any access to the bound LinearLayouts.
     */
    private void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    /**
     * Order matters: the bar must exist before initListener attaches its click listener.
     * saveUserLoginLog is then sent through the presenter.
     */
    private void initData() {
        mMainPresenter = new MainPresenter(this);
        initBottomBar();
        initMainFragments();
        initListener();
        mMainPresenter.saveUserLoginLog();
    }

    /**
     * 初始化底部 ToolBar
     */
    private void initBottomBar() {
        mToolBarUtil = new ToolBarUtil();
        //设置tab
        mToolBarUtil.createToolBar(llMainBottom, toolbarIconArr, names);
        // Marks tab 0 as selected to match the fragment that initMainFragments shows.
        mToolBarUtil.doSetIconSelected(0);
    }

    /**
     * 初始化 主fragment
     */
    private void initMainFragments() {
        // All four fragments are created up front, but only the first is added here; each of the
        // others is added on its first tab click.
        mFragments = new Fragment[]{
                new HomeFragment(),
                new MapFragment(),
                new AddressBookFragment(),
                new SettingFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_main_container, mFragments[0]);
        transaction.show(mFragments[0]);
        transaction.commit();
    }

    /**
     * 为ToolBar设置监听事件，并修改对应的Fragment
     * <p>
     * 首先判断 Fragment是否已经添加，如果添加过则直接显示；
     * 否则添加，然后显示
     */
    private void initListener() {
        mToolBarUtil.setOnToolBarClickListener(new ToolBarUtil.OnToolBarClickListener() {
            @Override
            public void onToolBarClick(int position) {
                try {
                    // selectedPosition is written before the equality check, so after a repeat
                    // click both positions hold the same value.
                    selectedPosition = position;
                    // Clicking the tab that is already visible does nothing.
                    if (currentPosition == selectedPosition) {
                        return;
                    }
                    // One transaction hides the current fragment, adds the target if it was never
                    // added, then shows it. Going from tab 0 to 2 the first time hides
                    // HomeFragment and adds and shows AddressBookFragment; going back to 0 only
                    // hides and shows.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    //隐藏非选中的Fragment
                    transaction.hide(mFragments[currentPosition]);

                    if (!mFragments[selectedPosition].isAdded()) {
                        transaction.add(R.id.ll_main_container, mFragments[selectedPosition]);
                    }
                    //如果已经添加过，直接加载
                    transaction.show(mFragments[selectedPosition]);
                    transaction.commit();

                    //更新选中的Fragment位置，并且把png icon 变为选中的状态
                    currentPosition = selectedPosition;
                    // currentPosition changes only after the commit is queued; an exception before
                    // this point leaves the old tab as current and is caught and printed.
                    mToolBarUtil.doSetIconSelected(currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the back key first; when doPressBackIcon returns true, the event is
        // consumed and nothing else runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mMainPresenter.doPressBackIcon()) {
            return true;
        }
        // Otherwise the cache is cleared before the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClearCacheService.getInstance().clearCacheWhenExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Looks up the system location service on each call; nothing is cached.
     */
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 当前区域编码和名称
     */

    String code = "510000";
    /**
     * Region name that goes with code above. setCode and setName change the two separately, so
     * callers must keep them consistent.
     */
    String name = "四川省";

    /**
     * Always requests districts for 510000, whatever the code field holds, and stores the raw
     * string under "district" in the default SPUtils preferences. Errors fall to BaseApi's own
     * onError.
     */
    private void updateDistrictData() {
        HttpManager.getInstance().getHttpApi()
                .getDataDistrict("510000")
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        SPUtils.getInstance().put("district", obj);
                    }
                });
    }

    /****
     * 字典数据获取
     */

    private void getData() {
        // Groups the flat dictionary list into typeId to (code to name) maps and publishes the
        // result by replacing AppConstant.DATA_DICTIONARY as a whole.
        HttpManager.getInstance().getHttpApi()
                .GetDataDictionary()
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<List<DataDictionary>>(this) {
                    @Override
                    public void onSuccess(List<DataDictionary> obj) {
                        // Entries (A,1,x), (A,2,y), (B,1,z) give {A={1=x,2=y}, B={1=z}}. Each
                        // inner LinkedHashMap keeps codes in response order; the outer HashMap
                        // keeps no order.
                        Map<String, Map<String, String>> map = new HashMap<>();
                        for (DataDictionary value : obj) {
                            String typeId = value.getTypeId(), code = value.getCode(), name = value.getName();
                            if (map.containsKey(typeId)) {
                                Map<String, String> map1 = map.get(typeId);
                                // A repeated code within one type overwrites the earlier name.
                                map1.put(code, name);
                            } else {
                                Map<String, String> map1 = new LinkedHashMap<>();
                                map1.put(code, name);
                                map.put(typeId, map1);
                            }
                        }
                        AppConstant.DATA_DICTIONARY = map;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Delegates to BaseApi's error handling; the previous dictionary stays in
                        // place.
                        super.onError(t);
                    }
                });
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters return this so calls can be chained, e.g. setCode(c).setName(n).
     */
    public MainActivity setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public MainActivity setName(String name) {
        this.name = name;
        return this;
    }
}
