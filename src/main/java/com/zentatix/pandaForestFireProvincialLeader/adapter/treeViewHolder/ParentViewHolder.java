/*
 * Binds a department row showing the name, an expand arrow and an online/total count from the
 * OnlineDataCacheImpl singleton. When isBenji() is true, the name is replaced by the fixed label.
 * Clicking the row toggles the item's expand flag and asks the ItemDataClickListener to add or
 * remove its children. The select-all area is hidden on each bind. Still, its click flips the
 * checkbox, and the checkbox change listener passes the new state to CheckAllParentListener. An
 * exception while binding is printed and ends that bind.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IOnlineDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.OnlineDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.ItemDataClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

/**
 * 群组
 */
public class ParentViewHolder extends BaseViewHolder {

    /**
     * Receives only the new checked state, not which department it came from.
     */
    public interface CheckAllParentListener {
        void doAllParentCheckListener(boolean state);
    }

    private LinearLayout ll_check_all_group;//全选布局
    private CheckBox cb_check_all;
    private TextView tv_content_parent;
    private ImageView iv_arrow_right;//右侧指示箭头
    private LinearLayout linearLayout;
    private TextView tv_show_online_percent;

    /**
     * Singleton holding per-department counts, fetched once in the constructor.
     */
    private IOnlineDataCache onlineDataCache;

    public ParentViewHolder(View view) {
        super(view);
        ll_check_all_group = (LinearLayout) view.findViewById(R.id.ll_check_all_group);
        cb_check_all = (CheckBox) view.findViewById(R.id.cb_check_all);
        tv_content_parent = (TextView) view.findViewById(R.id.tv_content_parent);
        iv_arrow_right = (ImageView) view.findViewById(R.id.iv_arrow_right);
        linearLayout = (LinearLayout) view.findViewById(R.id.container);
        tv_show_online_percent = (TextView) view.findViewById(R.id.tv_show_online_percent);
        onlineDataCache = OnlineDataCacheImpl.getInstance();
    }

    /**
     * @param itemData 数据
     * @param position 位置
     * @param imageClickListener 树状结构点击事件
     * @param checkAllParentListener 部门全选点击事件
     */
    public void bindView(final ItemData itemData, final int position, final ItemDataClickListener imageClickListener,
                         CheckAllParentListener checkAllParentListener) {
        try {
            final Organization org = itemData.getOrganization();
            String groupName = org.getDepartmentName();
            final String id = org.getDepartmentId();
            org.getDepartmentLevel();
            if (itemData.getOrganization().isBenji()) {
                tv_content_parent.setText("直属");
            } else {
                tv_content_parent.setText(groupName);
            }
            //去掉全选
            ll_check_all_group.setVisibility(View.GONE);
            iv_arrow_right.setVisibility(View.VISIBLE);
            // Color, size and background are set on each bind, so recycled holders all look alike.
            tv_content_parent.setTextColor(Color.DKGRAY);
            tv_content_parent.setTextSize(14);
            linearLayout.setBackgroundColor(Color.WHITE);
            //默认是否展开
            if (itemData.isExpand()) {
                iv_arrow_right.setImageResource(R.drawable.arrow_open);
            } else {
                iv_arrow_right.setImageResource(R.drawable.arrow_close);
            }
            // Both counts are read at bind time and refresh only when the row is rebound. For
            // example, 3 online out of 10 gives "3/10".
            int onlineCount = onlineDataCache.getOnlineCountByDepartmentId(id);//在线人数
            int allCount = onlineDataCache.getAllCountByDepartmentId(id);//总人数
            tv_show_online_percent.setText(onlineCount + "/" + allCount);

            //展开事件
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        if (itemData.isExpand()) {
                            imageClickListener.onHideChildren(itemData);
                            itemData.setExpand(false);
                            iv_arrow_right.setImageResource(R.drawable.arrow_close);
                        } else {
                            imageClickListener.onExpandChildren(itemData);
                            itemData.setExpand(true);
                            itemData.getChildren();
                            iv_arrow_right.setImageResource(R.drawable.arrow_open);
                        }
                    }
                }
            });

            //全选点击事件
            ll_check_all_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the checkbox fires the change listener below, which does the
                    // reporting.
                    cb_check_all.setChecked(!cb_check_all.isChecked());
                }
            });

            // Replaced on each bind. It fires on any change, including the programmatic one from
            // the click above.
            cb_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkAllParentListener != null) {
                        checkAllParentListener.doAllParentCheckListener(isChecked);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
