/*
 * Shows a flat list of ItemData rows that stands for an expandable tree. Type 0 rows are
 * organizations bound by ParentViewHolder, and type 1 rows are HLYUser entries bound by
 * ChildViewHolder. Expanding a parent asks HLYUserSqlManager and OrganizationSqlManager for its
 * users and sub-organizations, wraps them as ItemData one level deeper and inserts them right
 * after the parent. Collapsing removes the parent's recorded descendants again. Rows are found by
 * UUID through getCurrentPosition, since any insert or removal shifts positions. Listeners for
 * parent and child clicks are stored here and passed into each bind.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ParentViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.ItemDataClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MyHLYCompatator;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TreeHLYUsersAllAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Display-order list: a parent's expanded descendants directly follow it. This is the caller's
     * list, not a copy.
     */
    private List<ItemData> mDataSet;
    public TreeHLYUsersAllAdapter(Context context, List<ItemData> mDataSet) {
        this.mContext = context;
        this.mDataSet = mDataSet;
    }
    public void resetData(List<ItemData> mDataSet ){
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so caller changes alter what is shown without any notify call.
     */
    public List<ItemData> getCurrentItemDatas()  {
        return mDataSet;
    }
    public ItemData getItemDataByCurrentPosition(int position){
        try {
            if(mDataSet != null){
                return mDataSet.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View inflate;
        // Only view types 0 and 1 get a holder; any other type returns null.
        switch (viewType) {
            case 0:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_parent, parent, false);
                holder = new ParentViewHolder(inflate);
                break;
            case 1:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_child, parent, false);
                holder = new ChildViewHolder(inflate);
                break;
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder having built the holder class that matches this
        // same type value.
        switch (getItemViewType(position)) {
            case 0:
                ((ParentViewHolder) holder).bindView(mDataSet.get(position), position, imageClickListener,checkAllParentListener);
                break;
            case 1:
                ((ChildViewHolder) holder).bindView(mDataSet.get(position), position,childItemLeftClickListener,childRightItemClickListener);
                break;
        }
    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The item's type picks both the layout and the holder class.
        return mDataSet.get(position).getType(); // 0,1
    }

    /**
     * Each removal shifts the next row into the same index, so removing at position number times
     * drops a contiguous block.
     */
    private void removeAll(int position,int number){
        for (int i = 0; i < number; i++) {
            mDataSet.remove(position);
        }
        notifyItemRangeRemoved(position, number);
    }

    /**
     * Counts the item itself plus every descendant in its children lists. Example: a parent with 2
     * children, one of which has 3 children, gives 1 + 2 + 3 = 6.
     */
    private int getchilddrenCount(ItemData itemData){
        List<ItemData> list = new ArrayList<>();
        printChild(itemData,list);
        return list.size();
    }

    /**
     * Depth-first walk that adds each node before its children.
     */
    private void printChild(ItemData itemData,List<ItemData> list){
        list.add(itemData);
        if(itemData.getChildren() != null){
            for (int i = 0; i < itemData.getChildren().size(); i++) {
                printChild(itemData.getChildren().get(i),list);
            }
        }
    }

    /**
     * 插入一项
     *
     * @param data
     * @param position
     */
    public void add(ItemData data, int position) {
        mDataSet.add(position, data);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void addAll(List<ItemData> data,int position){
        // The inserted block starts at position and keeps the order of data.
        mDataSet.addAll(position,data);
        notifyItemRangeInserted(position,data.size());
    }
    /**
     * 删除一项
     *
     * @param position
     */
    public void deleteChild(int position) {
        // Positions at or past the end are ignored.
        if (position < mDataSet.size()) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * 删除一项
     *
     * @param position
     */
    public void delete(int position) {
        // Position 0 is never removed. An expanded parent is removed together with all of its
        // recorded descendant rows after it.
        if ((position > 0) && (position < mDataSet.size())) {
            if (mDataSet.get(position).getType() == 0 && mDataSet.get(position).isExpand()) {
                // The count includes the parent itself, so the loop removes the parent row as well
                // as its descendants.
                int count = getchilddrenCount(mDataSet.get(position));
                for (int i = 0; i < count; i++) {
                    mDataSet.remove(position);
                }
                notifyItemRangeRemoved(position, count);
            } else {
                mDataSet.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
    private ItemDataClickListener imageClickListener = new ItemDataClickListener() {
        @Override
        public void onExpandChildren(ItemData data) {
            // The position is looked up by UUID at click time because earlier expansions or
            // collapses may have moved the row.
            int currentPosition = getCurrentPosition(data.getUuid());
            List<ItemData> itemDataList = getChildrendByIdAndTreeDepth(data);
            // Null means the lookup threw, and the row then stays collapsed.
            if (itemDataList == null){
                return;
            }
            data.setExpand(true);
            // Rows are inserted before setChildren records them. The recorded children are what
            // onHideChildren later counts to know how many rows to remove.
            addAll(itemDataList,currentPosition + 1);
            data.setChildren(itemDataList);
        }

        @Override
        public void onHideChildren(ItemData data) {
            int currentPosition = getCurrentPosition(data.getUuid());
            if(data.getChildren() == null){
                return;
            }
            data.setExpand(false);
            // One is subtracted because the count includes the parent. Example: a parent showing 2
            // users gives a count of 3, so 2 rows are removed starting just after the parent.
            removeAll(currentPosition + 1,getchilddrenCount(data) - 1);
            // Clearing children makes the next expansion reload from the database.
            data.setChildren(null);
        }
    };
    private List<ItemData> getChildrendByIdAndTreeDepth(ItemData data){
        try {
            // New rows sit one level below the clicked parent.
            int treeDepth = data.getTreeDepth() + 1;
            Organization organization = data.getOrganization();
            String departmentId = organization.getDepartmentId();
            boolean benji = organization.isBenji();
            List<HLYUser> hlyUsers = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
            List<Organization> children = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
            List<ItemData> users = new ArrayList<>();
            List<ItemData> orzs = new ArrayList<>();
            if (hlyUsers != null) {
                // Users are first ordered by MyHLYCompatator, then the wrapped ItemData lists are
                // sorted again by ItemData's natural order.
                Collections.sort(hlyUsers, new MyHLYCompatator());
                for (HLYUser hlyUser : hlyUsers) {
                    ItemData item = new ItemData(UUID.randomUUID().toString(),1,null,hlyUser, treeDepth,null);
                    users.add(item);
                }
            }
            if (children != null) {
                for (Organization orz : children) {
                    ItemData item = new ItemData(UUID.randomUUID().toString(), 0, orz, null, treeDepth, null);
                    orzs.add(item);
                }
            }
            Collections.sort(users);
            Collections.sort(orzs);
            // An organization whose isBenji() is true gets only its users. Otherwise users come
            // first, followed by sub-organizations.
            if(benji){
                return users;
            }else {
                users.addAll(orzs);
                return users;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches the UUID ignoring case and returns -1 when no row has it.
     */
    public int getCurrentPosition(String uuid){
        for (int i = 0; i < mDataSet.size(); i++) {
            String itemDataId = mDataSet.get(i).getUuid();
            if(uuid.equalsIgnoreCase(itemDataId)){
                return i;
            }
        }
        return -1;
    }

    /**
     * These two callbacks are handed to every ChildViewHolder bind.
     */
    private ChildViewHolder.ChildItemLeftClickListener childItemLeftClickListener;
    public void setOnChildItemLeftClickListener(ChildViewHolder.ChildItemLeftClickListener childItemLeftClickListener) {
        this.childItemLeftClickListener = childItemLeftClickListener;
    }
    private ChildViewHolder.ChildRightItemClickListener childRightItemClickListener;
    public void setOnChildItemRightClickListener(
            ChildViewHolder.ChildRightItemClickListener childRightItemClickListener ) {
        this.childRightItemClickListener = childRightItemClickListener;
    }

    /**
     * Handed to every ParentViewHolder bind, together with the expand and collapse listener.
     */
    private ParentViewHolder.CheckAllParentListener checkAllParentListener;

    public void setOnParentCheckAllListener(ParentViewHolder.CheckAllParentListener checkAllParentListener) {
        this.checkAllParentListener = checkAllParentListener;
    }

}
