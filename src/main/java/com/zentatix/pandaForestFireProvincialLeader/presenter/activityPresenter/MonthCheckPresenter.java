/*
 * Lets MonthCheckActivity's user pick an organization in a SelectAddressDialog. On the first call,
 * showSelectAddressDialog seeds newcheckedlist, an ancestors-first path, and orz from a per-user
 * preference, then builds the dialog. The dialog's doSelect replaces both and pushes the chosen
 * department id and name to the activity. releaseData must run when the page exits.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.text.TextUtils;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MonthCheckActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import java.util.ArrayList;
import java.util.List;

public class MonthCheckPresenter extends RxPresenter<MonthCheckActivity> {

    private SelectAddressDialog selectAddressDialog;

    /**
     * Null until the first dialog. Once non-empty, it is reused instead of being re-seeded, so
     * later dialogs open on the last selection path.
     */
    private List<Organization> newcheckedlist;
    private Organization orz;
    private boolean showbenji = false;

    public MonthCheckPresenter(MonthCheckActivity monthCheckActivity) {
        super(monthCheckActivity);
    }

    /**
     * Walks parentId upward and inserts each parent at index 0, so the list ends root-first. For
     * example, starting from C with parent B whose parent A has an empty parentId gives [A, B]
     * before C's tail. newcheckedlist must already exist.
     */
    public void getParentOrz(Organization organization) {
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
            // The saved selection lives in a per-user file named after the cached user name plus
            // "alarmchart".
            String alarmchartselectorzid = new SpTools(getView(), userName + "alarmchart")
                    .getString("alarmchartselectorzid", "");

            //默认的地名
            if (newcheckedlist == null || newcheckedlist.size() == 0) {
                newcheckedlist = new ArrayList<>();
                this.orz = new Organization();
                // With nothing saved, the list starts from the organization passed in, which also
                // becomes the current one.
                if (TextUtils.isEmpty(alarmchartselectorzid)) {
                    newcheckedlist.add(orz);
                    this.orz = orz;
                } else {
                    Organization royZonal = OrganizationSqlManager.getOrganizationById(alarmchartselectorzid);
                    this.orz = royZonal;
                    // The saved organization joins the list only at level 32 or below, while its
                    // ancestors are always added. For example, level 64 gives a list of ancestors
                    // only.
                    if (royZonal.getDepartmentLevel() <= 32) {
                        newcheckedlist.add(royZonal);
                    }
                    getParentOrz(royZonal);
                }
            }
            View addressSelect = View.inflate(getView(), R.layout.dialog_layout_address_select_landscape, null);
            // The dialog receives the current organization, the path, showbenji (always false
            // here) and the inflated landscape layout.
            selectAddressDialog = new SelectAddressDialog(getView(), this.orz, newcheckedlist, showbenji, addressSelect) {
                @Override
                protected void dismiss() {

                }

                @Override
                public void doSelect(ShowOwnViewDialog ownViewDialog, Organization organization, List<Organization> selectedList) {
                    // A null organization means nothing acceptable was chosen, so the state stays
                    // as it was.
                    if (organization == null) {
                        ToastUtils.showToastSafe(MonthCheckPresenter.this.getView(), "请选中镇级及以上部门");
                        return;
                    }
                    //先将当前选择的地名的级别和是否有直属加入选择的数据集合中
                    if (organization.getDepartmentLevel() >= 64) {
                        //这里将最后一个区划移除
                        selectedList.remove(selectedList.size() - 1);
                        // For level 64 or above, the last path entry is dropped and the parent
                        // becomes the current organization.
                        Organization parent = OrganizationSqlManager.getOrganizationById(organization.getParentId());
                        MonthCheckPresenter.this.orz = parent;
                    }
                    //加入新选中的区划
                    MonthCheckPresenter.this.newcheckedlist = selectedList;
                    //记录点击的区划和区划级别
                    if (organization.getDepartmentLevel() < 64) {
                        // Below level 64, the chosen organization itself becomes current, so orz
                        // is always either the choice or its parent.
                        MonthCheckPresenter.this.orz = organization;
                    }
                    // For a direct unit, "直属" is appended to the name shown in the toast and in
                    // tv_chose_area.
                    boolean benji = organization.isBenji();
                    String departmentName = organization.getDepartmentName();
                    if (benji) {
                        departmentName += "直属";
                    }
                    ToastUtils.showToastSafe(MonthCheckPresenter.this.getView(), "选中的单位是:" + departmentName);
                    String departmentId = organization.getDepartmentId();
                    //异地查询后返回到概况 因为切换总况到月报需要获取部门id 所以在这里设置部门id
                    MonthCheckPresenter.this.getView().setDepartmentId(departmentId);
                    MonthCheckPresenter.this.getView().tv_chose_area.setText(departmentName);
                    ownViewDialog.dismiss();
                }
            };
        } catch (Exception e) {
            // Any exception while seeding or building is printed, and in that case no new dialog
            // is assigned.
            e.printStackTrace();
        }

    }

    /**
     * 页面退出时调用 防止内存泄漏
     */
    public void releaseData() {
        // Does nothing if no dialog was ever built.
        if (selectAddressDialog != null) {
            selectAddressDialog.releaseDialog();
        }
    }
}
