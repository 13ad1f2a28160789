/*
 * Runs the startup screen that loads the forest ranger list for the user's department, copies the
 * bundled map assets to storage, and finishes login, each of which ends by opening the main
 * screen. A per-user preferences file named userId + "FristLogin" keeps a "Frist" flag.
 * doStartMain writes that flag before it launches MainActivity and finishes the view, so the flag
 * records that the main screen has been reached at least once. The failure path of the ranger
 * fetch reads the flag to decide whether to stop on a toast or to go on anyway. initAccountData
 * starts the login screen for a result and runs the asset copy on a plain thread alongside it.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zentatix.arcgisEx.FileUtility;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.videotrtc.CallService;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InitDataPresenter extends RxPresenter<InitDataActivity> {

    private final String TAG = InitDataPresenter.class.getSimpleName();

    public InitDataPresenter(InitDataActivity v) {
        super(v);


    }

    /**
     * Derives the query type from the cached user's department level, but only when the user id is
     * non-empty: "16" gives "F" and "32" or above gives "T", while an empty user id leaves type as
     * "". A non-numeric level makes Integer.parseInt throw before any request is made.
     */
    public void initHLYUsersData(){
        IUserCache userCacheManager = UserCacheImpl.getInstance();
        UserInfo userInfo = userCacheManager.getUserCache();
        String departmentLevel = userInfo.getDepartmentLevel();
        String OrganizationId = userInfo.getDepartmentCode();
        String userId = userInfo.getUserId();
        String type = "";
        if (!userId.equals("")){
            if (Integer.parseInt(departmentLevel)<32){
                type = "F";
            }else {
                type = "T";
            }
        }

        // The request runs on the io scheduler and its result is handled on the main thread. On
        // success the list is only logged before navigation.
        Observable<List<HLYUser>> hlyUserData = GetHLYUsersService.getInstance().doGetAllForestRangers(OrganizationId, type);
        hlyUserData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HLYUser>>() {
                               @Override
                               public void accept(@NonNull List<HLYUser> itemDatas) throws Exception {
                                LogUtil.i(TAG,"itemDatas"+itemDatas);
                                   doStartMain();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An empty flag means this user has never reached the main screen,
                                // so the toast is shown and the screen stays put. Otherwise a
                                // different toast is shown and navigation goes ahead without fresh
                                // data.
                                String userId = UserCacheImpl.getInstance().getUserCache().getUserId();
                                SpTools spTools = new SpTools(getView(), userId + "FristLogin");
                                String frist = spTools.getString("Frist", "");
                                if (TextUtils.isEmpty(frist)){

                                    ToastUtils.showToastSafe(getView(), "初始化数据失败，请检查网络...");
                                }else {
                                    ToastUtils.showToastSafe(getView(), "更新数据失败，下次进入重新获取");
                                    doStartMain();
                                }

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
    private void startCallService() {
        Intent intent = new Intent(getView(), CallService.class);
        getView().startService(intent);

    }


    /**
     * Skips any fetch and goes straight to the main screen.
     */
    public void initOrganizationData() {
        doStartMain();
    }

    /**
     * 进入主页面
     */
    private void doStartMain() {
        // The flag is written before navigation. Once a user has been here, later fetch failures
        // in initHLYUsersData take the branch that still opens the main screen.
        String userId = UserCacheImpl.getInstance().getUserCache().getUserId();
        SpTools spTools = new SpTools(getView(), userId + "FristLogin");
        spTools.putString("Frist", "true");

        Intent intent = new Intent(getView(), MainActivity.class);
        getView().startActivity(intent);
        getView().finish();
    }


    public void initAccountData() {
        getView().startLoginActivityForResult();
        // The map copy runs on a background thread after the login activity has been launched.
        new Thread(this::initMTPS).start();
    }


    /**
     * Removes whatever sits at the map path, then copies the "map" asset folder to that path. This
     * runs off the main thread because initAccountData starts it on its own thread.
     */
    private void initMTPS() {
        File f = new File(SDCard.getMapPath(Application.getmAppContext()));
        if(f.exists() ){
            new File(SDCard.getMapPath(Application.getmAppContext())).delete();
        }
        copygetAssetsFiles("map",SDCard.getMapPath(Application.getmAppContext()));
    }

    /**
     * Copies an asset tree recursively, keeping each entry's full asset path under the target. For
     * example, assetPath "map/" and target "/x/m/" become "map" and "/x/m", and asset "a.tpk" is
     * written to "/x/m/map/a.tpk". An empty target returns at once.
     */
    private void copygetAssetsFiles(String assetPath, String targetAbsolutePath) {
        if (TextUtils.isEmpty(targetAbsolutePath)) {
            return;
        }

        if (targetAbsolutePath.endsWith("/")) {
            // 去结尾/
            targetAbsolutePath = targetAbsolutePath.substring(0, targetAbsolutePath.length() - 1);
        }
        // An empty path or "/" both mean the asset root, which AssetManager.list takes as "".
        if (TextUtils.isEmpty(assetPath) || assetPath.equals("/")) {
            assetPath = "";
        } else {
            if (assetPath.endsWith("/")) {
                // 去结尾/
                assetPath = assetPath.substring(0, assetPath.length() - 1);
            }
        }

        try {
            String[] assets = getView().getAssets().list(assetPath);
            for (String asset : assets) {
                // At the root no prefix is added. Deeper down, the parent path is prepended so
                // that list and open get the full asset path.
                if(!TextUtils.isEmpty(assetPath))
                    asset = assetPath + "/" + asset;
                String[] tempAssets = getView().getAssets().list(asset);//尝试看是否有子目录，若有，迭代拷贝，若无，执行文件拷贝

                // An entry that lists children is treated as a folder and recursed into. Any other
                // entry is opened as a file and saved.
                if (!TextUtils.isEmpty(asset) && (tempAssets.length > 0)) {//迭代拷贝
                    copygetAssetsFiles(asset, targetAbsolutePath);
                } else {//文件拷贝
                    InputStream inputStream = getView().getAssets().open(asset);
                    FileUtility.save(inputStream, targetAbsolutePath + "/" + asset);
                }

            }

        } catch (IOException e) {
            // An IOException from any entry ends the copy at that level. It is only printed and
            // never reported to the view.
            e.printStackTrace();
        }

    }

    /**
     * account, code and userInfo are not read here. The method posts doStartMain on the decor
     * view's handler to run 500 ms later on the main thread.
     */
    public void loginAction(String account, String code, UserInfo userInfo) {
        getView().getWindow().getDecorView().postDelayed(() -> {
            doStartMain();

        }, 500);

    }


}
