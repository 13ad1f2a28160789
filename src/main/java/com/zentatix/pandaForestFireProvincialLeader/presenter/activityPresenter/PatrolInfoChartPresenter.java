/*
 * Loads patrol chart data for a department and lets the user change the department. getPatrolInfo
 * subscribes to GetChartDataService on the io scheduler and delivers to the activity on the main
 * thread. The dialog path is seeded as in showSelectAddressDialog from the per-user "patrolchart"
 * preference. A valid choice in doSelect updates the path and current organization, reloads the
 * chart and saves the choice, so a later presenter instance seeds from it. releaseData should run
 * on exit.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.text.TextUtils;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetChartDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PatrolInfoChartActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PatrolInfoChartPresenter extends RxPresenter<PatrolInfoChartActivity> {

    private SelectAddressDialog selectAddressDialog;

    private List<Organization> newcheckedlist;
    private Organization orz;
    private boolean showbenji = false;

    public PatrolInfoChartPresenter(PatrolInfoChartActivity patrolInfoChartActivity) {
        super(patrolInfoChartActivity);
    }

    /**
     * 获取巡护信息图表数据
     *
     * @param departmentId
     */
    public void getPatrolInfo(String departmentId, String organ_name) {
        // The dialog is closed on both success and error. organ_name is the label shown whether or
        // not data arrives.
        ProgressTools.showProgressDialog(getView(), "正在加载，请稍等...");
        GetChartDataService.getInstance()
                .getPatrolInfoChartData(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<PatrolInfoChartEntity>>() {
                            @Override
                            public void accept(@NonNull List<PatrolInfoChartEntity> monthChartEntities) throws Exception {
                                ProgressTools.closeProgressDialog();
                                // A null or empty result clears the chart but still shows the
                                // department name.
                                if (monthChartEntities == null || monthChartEntities.size() <= 0) {
                                    getView().cleanChart();
                                    getView().setTextName(organ_name);
                                    return;
                                }
                                //设置对象展示
                                getView().setData(monthChartEntities, organ_name);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast is shown, and the chart keeps whatever
                                // it last displayed.
                                ProgressTools.closeProgressDialog();
                                ToastUtils.showToastSafe(getView(), "加载失败，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    /***
     * 递归查询所有区划
     * @param organization
     */
    public void getParentOrz(Organization organization) {
        // Prepends each ancestor found through parentId until one has an empty parentId, which
        // leaves the list root-first. newcheckedlist must be non-null.
        String parentId = organization.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            //查询上级区划
            Organization royZonal = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0, royZonal);
            getParentOrz(royZonal);
        }
    }

    /**
     * 选择地名
     *
     * @param orz
     */
    public void showSelectAddressDialog(Organization orz) {
        try {
            //得到当前用户名
            IUserCache instance = UserCacheImpl.getInstance();
            String userName = instance.getUserCache().getUserName();
            // This per-user file holds the id of the department last chosen, written back in
            // doSelect.
            String patrolchartselectorzid = new SpTools(getView(), userName + "patrolchart")
                    .getString("patrolchartselectorzid", "");
            // This lookup runs on every call, but its result is used only when the path is being
            // seeded.
            Organization royZonal = OrganizationSqlManager.getOrganizationById(patrolchartselectorzid);
            //默认的地名
            if (newcheckedlist == null || newcheckedlist.size() == 0) {
                newcheckedlist = new ArrayList<>();
                this.orz = new Organization();
                if (TextUtils.isEmpty(patrolchartselectorzid)) {
                    newcheckedlist.add(orz);
                    this.orz = orz;
                } else {
                    this.orz = royZonal;
                    // The saved department is listed itself only at level 32 or below; ancestors
                    // are added either way.
                    if (royZonal.getDepartmentLevel() <= 32) {
                        newcheckedlist.add(royZonal);
                    }
                    getParentOrz(royZonal);
                }
            }
            View addressSelect = View.inflate(getView(), R.layout.dialog_layout_address_select_landscape, null);
            selectAddressDialog = new SelectAddressDialog(getView(), this.orz, newcheckedlist, showbenji, addressSelect) {
                @Override
                protected void dismiss() {

                }

                @Override
                public void doSelect(ShowOwnViewDialog ownViewDialog, Organization organization, List<Organization> selectedList) {
                    // The same hint is shown for a null choice as for a level that is too low.
                    if (organization == null) {
                        ToastUtils.showToastSafe(PatrolInfoChartPresenter.this.getView(), "请选中县级及以上部门");
                        return;
                    }
                    //只允许选择县级及以上或直属部门
                    int tempCurLevel = organization.getDepartmentLevel();
                    boolean benji = organization.isBenji();
                    // Levels above 32 are refused unless the unit is direct. For example, level 64
                    // with isBenji true passes, while level 64 without it is rejected.
                    if (tempCurLevel > 32 && !benji) {
                        ToastUtils.showToastSafe(PatrolInfoChartPresenter.this.getView(), "请选中县级及以上部门");
                        return;
                    }
                    //记录点击的区划和区划级别
                    PatrolInfoChartPresenter.this.orz = organization;
                    //先将当前选择的地名的级别和是否有直属加入选择的数据集合中
                    if (organization.getDepartmentLevel() >= 64) {
                        //这里将最后一个区划移除
                        selectedList.remove(selectedList.size() - 1);
                        // Reached for level 64 or above, which after the check above means only
                        // direct units. The last path entry is dropped and the parent becomes
                        // current.
                        Organization parent = OrganizationSqlManager.getOrganizationById(organization.getParentId());
                        PatrolInfoChartPresenter.this.orz = parent;
                    }
                    //加入新选中的区划
                    PatrolInfoChartPresenter.this.newcheckedlist = selectedList;
                    boolean benji1 = organization.isBenji();
                    String departmentName = organization.getDepartmentName();
                    if (benji1) {
                        departmentName += "直属";
                    }
                    ToastUtils.showToastSafe(PatrolInfoChartPresenter.this.getView(), "选中的单位是:" + departmentName);
                    String departmentId = organization.getDepartmentId();
                    // The chart reloads with the chosen department's own id, even when orz became
                    // its parent, and is labelled with the suffixed name.
                    PatrolInfoChartPresenter.this.getPatrolInfo(departmentId, departmentName);
                    //缓存保存地名
                    IUserCache instance = UserCacheImpl.getInstance();
                    String userName = instance.getUserCache().getUserName();
                    // The chosen id is saved. This instance keeps its non-empty path, so the saved
                    // value matters only when a new presenter seeds from an empty list.
                    new SpTools(PatrolInfoChartPresenter.this.getView(), userName + "patrolchart")
                            .putString("patrolchartselectorzid", organization.getDepartmentId());
                    // The dialog is hidden rather than dismissed, and releaseData hands it to
                    // releaseDialog on exit.
                    ownViewDialog.hide();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 页面退出时调用 防止内存泄漏
     */
    public void releaseData() {
        // Does nothing if the dialog was never built.
        if (selectAddressDialog != null) {
            selectAddressDialog.releaseDialog();
        }
    }

}
