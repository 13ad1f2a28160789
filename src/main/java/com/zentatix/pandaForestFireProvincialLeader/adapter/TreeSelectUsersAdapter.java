/*
 * A RecyclerView adapter that shows an organization tree as a flat list of ItemData rows, where
 * type 0 rows are organizations and type 1 rows are users. Selection lives in two maps that are
 * passed in and handed back by reference: checkMap for users, keyed by ranger ID, and orzMap for
 * organizations, keyed by department ID. View holders read both maps on bind, and the methods here
 * change them and then refresh the list. Expanding an organization row builds its child rows from
 * the local SQL managers and inserts them right after it; collapsing removes them again. Cascading
 * selection walks sub-organizations downward and parent organizations upward through
 * OrganizationSqlManager and HLYUserSqlManager.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ParentUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.ItemDataClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetOrganizationService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 多选控件的adapter
 */
public class TreeSelectUsersAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Cast to Activity when the loading dialog is shown, so it must be an Activity if rows are
     * expanded.
     */
    private Context mContext;
    /**
     * The visible rows in display order; expanding and collapsing insert and remove ranges of this
     * list in place.
     */
    private List<ItemData> mDataSet;
    /**
     * User selection keyed by ranger ID; a missing key or a false value means not selected.
     */
    private HashMap<String, Boolean> checkMap;
    /**
     * Organization selection keyed by department ID, read by parent holders on bind.
     */
    private HashMap<String, Boolean> orzMap;
    /**
     * isAllChose is only passed through to parent holders; isCheckAll is set by doSwitchCheckAll
     * and passed to parent holders on each bind.
     */
    private boolean isAllChose, isCheckAll;
    private ChildUsersViewHolder.ChildItemClickListener childItemClickListener;
    private ParentUsersViewHolder.CheckAllParentListener checkAllParentListener;//父亲点击全选的接口
    /*该标识位用于判断当前是单选还是多选*/
    private boolean state;
    /*从网上获取数据的期间，点击不可用*/
    private boolean canImageClick = true;

    /**
     * Stores references, not copies, so later changes to the maps are seen by the caller and the
     * getters return the same objects.
     */
    public TreeSelectUsersAdapter(Context mContext, List<ItemData> mDataSet, HashMap<String, Boolean> checkMap, HashMap<String, Boolean> orzMap, boolean isAllChose, boolean state) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.checkMap = checkMap;
        this.orzMap = orzMap;
        this.isAllChose = isAllChose;
        this.state = state;
    }


    /*数据改变时，更新数据集*/
    public void resetData(List<ItemData> mDataSet, HashMap<String, Boolean> checkMap, HashMap<String, Boolean> orzMap) {
        // Swaps all three references at once and redraws every row, because positions and states
        // may all have changed.
        this.mDataSet = mDataSet;
        this.checkMap = checkMap;
        this.orzMap = orzMap;
        notifyDataSetChanged();
    }

    /*设置选中的状态*/
    public void setCheckedChangeByKey(String key) {
        try {
            // A missing key counts as false, so the first toggle of a new key stores true.
            if (null == checkMap) checkMap = new HashMap<>();
            Boolean status = checkMap.get(key);
            if (null == status) status = false;
            checkMap.put(key, !status);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*设置选中的状态--单选*/
    public void setSingleCheckedChangeByKey(String key) {
        try {
            // Single selection: every existing entry is cleared first, then only the given key is
            // set.
            if (null == checkMap) checkMap = new HashMap<>();

            /*首先将全部置为false*/
            for (Map.Entry<String, Boolean> entry : checkMap.entrySet()) {
                // setValue during iteration does not change the map's structure, so the loop does
                // not throw; the put of a possibly new key comes after the loop.
                entry.setValue(false);
            }

            checkMap.put(key, true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*返回人员的选中状态*/
    public HashMap<String, Boolean> getMapForCheck() {
        return checkMap;
    }

    /*返回机构的选中状态*/
    public HashMap<String, Boolean> getOrzMap() {
        return orzMap;
    }

    public ItemData getItemDataByCurrentPosition(int selectedPosition) {
        // Returns null when the data set is null or the index is out of range, since the exception
        // is caught.
        try {
            if (null != mDataSet) {
                return mDataSet.get(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据不同的type返回不同的ViewHolder
        switch (viewType) {
            // viewType comes from getItemViewType, which is ItemData.getType: 0 gives a parent
            // holder that also receives the single/multi flag, 1 gives a child holder, and any
            // other value returns null.
            case 0:
                View mView = LayoutInflater.from(mContext).
                        inflate(R.layout.item_recycler_chose_parent, parent, false);
                return new ParentUsersViewHolder(mView, state);
            case 1:
                mView = LayoutInflater.from(mContext).
                        inflate(R.layout.item_recycler_child, parent, false);
                return new ChildUsersViewHolder(mView);
        }
        return null;
    }

    /*父亲点击全选，下属列表全部选中*/
    public void doSwitchCheckAll(boolean checked) {
        // Only user entries change here; organization entries are switched separately by
        // doSwitchCheckAllOrz.
        try {
            if (null != checkMap) {
                isCheckAll = checked;
                for (Map.Entry<String, Boolean> entry : checkMap.entrySet()) {
                    entry.setValue(checked);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*点击父亲，所有用户以及所有机构树形下的人  全选*/
    public void doSwitchCheckAllUnderORZ(String departmentId, CheckBox checkBox) {
        // Toggles the clicked department against its current orzMap value. For example, if D is
        // false, then D and every sub-organization become true, and their users that already have
        // keys in checkMap become true. Each ancestor is then recomputed, and the header checkbox
        // is set.
        try {
            // The clicked department comes first, followed by all of its descendants in
            // depth-first order.
            List<String> idList = new ArrayList<>();
            idList.add(departmentId);
            getChildOrzByParentId(idList, departmentId);

            List<HLYUser> wspUsers = new ArrayList<>();
            // Read once before any change, so every department and user in the subtree gets the
            // same new value.
            boolean value = orzMap.get(departmentId);

            for (String s : idList) {
                //查找所有下属人员
                List<HLYUser> usersByDepartmentId = HLYUserSqlManager.getHLYUsersByDepartmentId(s);
                if (null != usersByDepartmentId && usersByDepartmentId.size() > 0) {
                    wspUsers.addAll(usersByDepartmentId);
                }
                //将下属人员的值全部取反--orz
                orzMap.put(s, !value);
                notifyDataSetChanged();
            }

            //父亲点击按钮，所有下属用户都被选中
            for (HLYUser u : wspUsers) {
                // Only users already present in checkMap are updated; users without a key are not
                // added.
                if (checkMap.keySet().contains(u.getRangerId())) {
                    checkMap.put(u.getRangerId(), !value);
                    notifyDataSetChanged();
                }
            }

            //父类向上进行状态选择
            Organization organizationById = OrganizationSqlManager.getOrganizationById(departmentId);
            List<String> parentIdList = new ArrayList<>();

            getParentIds(parentIdList, organizationById);
            for (String s : parentIdList) {
                boolean isContainsKey = orzMap.keySet().contains(s);
                if (isContainsKey) {
                    // On deselect, every ancestor becomes false. On select, an ancestor becomes
                    // true only if its direct users and sub-organizations are all selected.
                    // Nearest ancestors come first, so each ancestor sees the value just set on
                    // the one below it.
                    orzMap.put(s, !value && isAllSelectedUnder(s));
                }
            }

            //全部选中时勾选全选框
            boolean containsBooleanFalse = orzMap.values().contains(false);
            boolean containsFalse = checkMap.values().contains(false);
            boolean isCheck = false;
            if (!containsBooleanFalse && !containsFalse) {
                isCheck = true;
            }
            checkBox.setChecked(isCheck);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*递归查询父亲的ID*/
    private void getParentIds(List<String> parentIdList, Organization organization) {
        // Recursion stops at an organization whose parentId is null or empty; each level is one
        // database lookup.
        String parentId = organization.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            parentIdList.add(parentId);
            organization = OrganizationSqlManager.getOrganizationById(parentId);
            getParentIds(parentIdList, organization);
        }
    }

    //递归获取所有子机构id
    private void getChildOrzByParentId(List<String> list, String id) {
        // Pre-order: each child ID is added before the IDs of its own descendants.
        List<Organization> organizationsByParentId = OrganizationSqlManager.getOrganizationsByParentId(id);
        if (null != organizationsByParentId && organizationsByParentId.size() > 0) {
            for (Organization organization : organizationsByParentId) {
                String departmentId = organization.getDepartmentId();
                list.add(departmentId);
                getChildOrzByParentId(list, departmentId);
            }
        }
    }

    //判断机构下的直属人员和直属机构是否全部选中
    private boolean isAllSelectedUnder(String departmentId) {
        // Only direct users and direct sub-organizations are checked, and only an explicit false
        // fails the test. For example, a user with no key in checkMap still counts as selected.
        List<HLYUser> users = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
        if (null != users) {
            for (HLYUser u : users) {
                if (Boolean.FALSE.equals(checkMap.get(u.getRangerId()))) return false;
            }
        }
        List<Organization> orgs = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
        if (null != orgs) {
            for (Organization o : orgs) {
                if (Boolean.FALSE.equals(orzMap.get(o.getDepartmentId()))) return false;
            }
        }
        return true;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The row type picks both the holder cast and the data the holder needs.
        switch (getItemViewType(position)) {
            case 0:
                ParentUsersViewHolder fileVIewHolder = (ParentUsersViewHolder) holder;
                // Parent rows get orzMap and the expand/collapse listener; child rows get checkMap
                // and the child click listener.
                fileVIewHolder.bindView(mDataSet.get(position), position, isCheckAll, orzMap, imageClickListener, checkAllParentListener, isAllChose);
                break;
            case 1:
                ChildUsersViewHolder folderVIewHolder = (ChildUsersViewHolder) holder;
                folderVIewHolder.bindView(mDataSet.get(position), position, checkMap, childItemClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This type drives both onCreateViewHolder and onBindViewHolder, so rows must only use
        // types 0 or 1.
        return mDataSet.get(position).getType();
    }


    //父类View点击事件类型回传回来的数据
    private ItemDataClickListener imageClickListener = new ItemDataClickListener() {
        @Override
        public void onExpandChildren(final ItemData mData) {
            //一层层剥离
            if (canImageClick) {
                canImageClick = false;

            } else {
                return;
            }

            try {
                // The dialog is closed in each success and error callback.
                ProgressTools.showProgressDialog((Activity) mContext, "加载中，请稍等...");

                // The position is found by UUID at click time, and children are inserted at
                // position + 1, directly below the parent.
                final int position = getCurrentPosition(mData.getUuid());
                final String departmentId = mData.getOrganization().getDepartmentId();
                String departmentCode = mData.getOrganization().getDepartmentCode();
                int departmentLevel = mData.getOrganization().getDepartmentLevel();
                List<HLYUser> hlyUsers = new ArrayList<>();

                // Departments at level 32 or above send "T", others send "F". The request runs on
                // the io scheduler and its callbacks run on the main thread.
                GetHLYUsersService.getInstance().doGetAllForestRangers(departmentCode, departmentLevel >= 32 ? "T" : "F")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<HLYUser>>() {
                            @Override
                            public void accept(@NonNull List<HLYUser> hlyUsers) throws Exception {
                                //本地已经存在下属机构，直接添加
                                List<Organization> organizations = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                                // A non-null local list, even an empty one, means the child rows
                                // are built directly; only a null list triggers the remote
                                // organization request.
                                if (null != organizations) {
                                    ProgressTools.closeProgressDialog();

                                    // Children sit one level deeper than the parent, with sorted
                                    // users first and sorted organizations after them.
                                    List<ItemData> children = getChildrendByIdAndTreeDepth(departmentId, mData.getTreeDepth());

                                    mData.setExpand(true);

                                    // The inserted rows are also stored as the parent's children,
                                    // because collapsing counts the rows to remove from that tree.
                                    TreeSelectUsersAdapter.this.addAll(children, position + 1);
                                    mData.setChildren(children);
                                    canImageClick = true;
                                } else {
                                    //本地没有下属机构时，从网上获取
                                    GetOrganizationService.getInstance().getOrganizationById(departmentId, "F")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<List<Organization>>() {
                                                @Override
                                                public void accept(@NonNull List<Organization> organizations) throws Exception {
                                                    ProgressTools.closeProgressDialog();

                                                    List<ItemData> children = getChildrendByIdAndTreeDepth(departmentId, mData.getTreeDepth());

                                                    mData.setExpand(true);
                                                    TreeSelectUsersAdapter.this.addAll(children, position + 1);
                                                    mData.setChildren(children);
                                                    canImageClick = true;

                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(@NonNull Throwable throwable) throws Exception {
                                                    // On failure, the row stays collapsed and clicks are
                                                    // enabled again.
                                                    ProgressTools.closeProgressDialog();
                                                    canImageClick = true;
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() throws Exception {

                                                }
                                            });
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // On failure of the user request, the dialog closes and clicks are
                                // enabled again without expanding.
                                ProgressTools.closeProgressDialog();
                                canImageClick = true;
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHideChildren(ItemData mData) {
            // The count covers the parent and all loaded descendants, so minus one removes only
            // the descendants. For example, a parent with 2 children, one of them expanded with 3
            // rows, gives 1+2+3 = 6, and 5 rows after the parent are removed. This relies on
            // descendants being contiguous below the parent.
            int currentPosition = getCurrentPosition(mData.getUuid());
            // A row that was never expanded has no children, so nothing is removed.
            if (null == mData.getChildren()) return;
            removeAll(currentPosition + 1, getchilddrenCount(mData) - 1);
            // Clearing the children also drops any nested expansions, which were removed along
            // with the rows.
            mData.setChildren(null);
        }
    };

    private void removeAll(int startPosition, int removeCount) {
        for (int i = 0; i < removeCount; i++) {
            // The same index is removed each time, because the later rows shift down into it.
            mDataSet.remove(startPosition);
        }
        notifyItemRangeRemoved(startPosition, removeCount);
    }


    private int getchilddrenCount(ItemData mData) {
        // The count includes mData itself, as printChild adds the node before its children.
        List<ItemData> totalChildrenList = new ArrayList<>();
        printChild(mData, totalChildrenList);
        return totalChildrenList.size();
    }

    /**
     * Pre-order walk that collects a node and every descendant reachable through getChildren.
     */
    private void printChild(ItemData mData, List<ItemData> totalChildrenList) {
        totalChildrenList.add(mData);
        if (null != mData.getChildren()) {
            for (int i = 0; i < mData.getChildren().size(); i++) {
                printChild(mData.getChildren().get(i), totalChildrenList);
            }

        }
    }


    public void add(ItemData mData, int position) {//增
        // Inserts one row and animates only that position.
        mDataSet.add(position, mData);
        notifyItemInserted(position);
    }

    public void addAll(List<ItemData> mDatas, int position) {//组增
        // Inserts the rows as one block starting at position, with a single range notification.
        mDataSet.addAll(position, mDatas);
        notifyItemRangeInserted(position, mDatas.size());
    }


    public void delete(int position) {//显示的ImageView注销  删除

        // Position 0 and indexes outside the list are ignored, so the first row is never deleted.
        if (position >= mDataSet.size() || position <= 0) {
            return;
        }

        // For an expanded organization, the count includes the row itself, so the row and all its
        // descendants are removed from the same index.
        if (mDataSet.get(position).getType() == 0 && mDataSet.get(position).isExpand()) {
            //当前是打开的，关闭子类，然后自己删除自己
            int removeCount = getchilddrenCount(mDataSet.get(position));
            for (int i = 0; i < removeCount; i++) {//关闭子类
                mDataSet.remove(position);
            }
            notifyItemRangeRemoved(position, removeCount);
        } else {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }


    private List<ItemData> getChildrendByIdAndTreeDepth(String departmentsId, int treeDepth) {
        // Children are one level deeper than the row being expanded.
        treeDepth += 1;
        try {
            List<HLYUser> hlyUsersByDepartmentId = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentsId);
            List<Organization> organizationsByParentId = OrganizationSqlManager.getOrganizationsByParentId(departmentsId);

            List<ItemData> hlyUsersList = new ArrayList<>();

            List<ItemData> orzsList = new ArrayList<>();

            if (null != hlyUsersByDepartmentId) {
                for (HLYUser h : hlyUsersByDepartmentId) {
                    // Each row gets a random UUID, which getCurrentPosition uses later to find it.
                    // Users are type 1 and organizations are type 0, with only one of the two
                    // payloads set.
                    ItemData itemData = new ItemData(UUID.randomUUID().toString(), 1, null, h, treeDepth, null);
                    hlyUsersList.add(itemData);
                }
            }
            if (null != organizationsByParentId) {
                for (Organization o : organizationsByParentId) {
                    ItemData itemData = new ItemData(UUID.randomUUID().toString(), 0, o, null, treeDepth, null);
                    orzsList.add(itemData);
                }
            }
            //拼接以及排序
            Collections.sort(hlyUsersList);
            Collections.sort(orzsList);
            hlyUsersList.addAll(orzsList);

            return hlyUsersList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*根据当前uuid返回当前的position*/
    public int getCurrentPosition(String uuid) {
        // Linear scan comparing UUIDs without case; returns -1 when no row matches.
        for (int i = 0; i < mDataSet.size(); i++) {
            ItemData d = mDataSet.get(i);
            if (uuid.equalsIgnoreCase(d.getUuid())) {
                return i;
            }
        }
        return -1;
    }


    //外部进行选择的事件，把监听回传出来
    public void setOnChildItemClickListener(ChildUsersViewHolder.ChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    //父类选择事件
    public void setOnParentCheckAllListener(ParentUsersViewHolder.CheckAllParentListener checkAllListener) {
        this.checkAllParentListener = checkAllListener;
    }

    //递归操作map的选择
    public void setMapChecked(ItemData itemData, CheckBox checkAll) {
        try {

            // After a user's check changes, the user's own department is recomputed. It is true
            // only when every user in it is checked and every descendant organization at any depth
            // is true. Ancestors above it are not recomputed here.
            String departmentId = itemData.getHlyUser().getDepartmentId();
            List<String> idList = new ArrayList<>();
            idList.add(departmentId);
            getChildOrzByParentId(idList, departmentId);


            //判断自己选中的状态--min
            List<HLYUser> usersByDepartmentId = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);

            boolean value = true;
            for (HLYUser u : usersByDepartmentId) {
                String rangerId = u.getRangerId();
                Boolean aBoolean = checkMap.get(rangerId);
                value = value && !aBoolean.equals(false);
            }

            //下属机构被选中的状态--orz
            boolean orzValue = true;
            for (String id : idList) {
                // The department itself is skipped, since idList starts with it and its value is
                // being computed.
                if (id.equals(departmentId)) continue;
                Boolean aBoolean = orzMap.get(id);
                orzValue = orzValue && !aBoolean.equals(false);
            }

            // Only the user's own department entry is written; its sub-organizations keep their
            // values.
            if (value && orzValue) {
                orzMap.put(departmentId, true);
            } else {
                orzMap.put(departmentId, false);
            }

            boolean containsBooleanFalse = orzMap.values().contains(false);
            boolean containsFalse = checkMap.values().contains(false);
            boolean isCheck = false;
            if (!containsBooleanFalse && !containsFalse) {
                isCheck = true;
            }
            // Same header rule as doSwitchCheckAllUnderORZ: checked only if neither map holds a
            // false value.
            checkAll.setChecked(isCheck);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void doSwitchCheckAllOrz(boolean checked) {
        try {
            if (null != orzMap) {
                // Sets every organization entry; call it together with doSwitchCheckAll to select
                // or clear both maps.
                for (Map.Entry<String, Boolean> entry : orzMap.entrySet()) {
                    entry.setValue(checked);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
