/*
 * Shows one row per department with its online count, total and online rate. Each row has a nested
 * list of that department's rangers that can be opened or closed. A row counts as open when its
 * department code is in the opens list, which the caller edits before refreshing the rows; convert
 * only reads it.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DailyOnlineRangerUnitStaticViewModel;

import java.util.ArrayList;
import java.util.List;

public class DailyOnlineAdapter extends BaseQuickAdapter<DailyOnlineRangerUnitStaticViewModel, BaseViewHolder> {
    private Context mContext;

    public DailyOnlineAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    /**
     * Creates an empty list on first use, so convert can check membership before any opens list is
     * set.
     */
    public List<String> getOpens() {
        if (opens == null) {
            opens = new ArrayList<>();
        }
        return opens;
    }

    public void setOpens(List<String> opens) {
        this.opens = opens;
    }

    private List<String> opens;//打开的列表

    @Override
    protected void convert(BaseViewHolder helper, DailyOnlineRangerUnitStaticViewModel item) {
        RecyclerView subList = helper.getView(R.id.sub_list);
        TextView tvName = helper.getView(R.id.tv_enterprise);
        ImageView imageView = helper.getView(R.id.iv_unfold);
        // The rate is a percentage: 3 online of 4 gives 75.0. Float division means a total of zero
        // does not throw but gives Infinity or NaN.
        double onlinerate = item.getCount() * 100f / item.getTotal();
        String online = ValueFormatter.get2Double(onlinerate);
        tvName.setText(item.getDepartmentName()+"(上线"+item.getCount()+"/"+item.getTotal()+"人,上线率"+online+"%）");


        // The nested adapter and layout manager are created once per recycled view; later binds
        // only swap its data.
        DailyOnlineSubAdapter adapter = (DailyOnlineSubAdapter) subList.getAdapter();
        if (adapter == null) {
            adapter = new DailyOnlineSubAdapter(R.layout.item_dailyonlinesub);
            subList.setAdapter(adapter);
            subList.setLayoutManager(new LinearLayoutManager(mContext));
        }
        adapter.setNewData(item.getDailyOnlineRangers());


        // An open department shows its nested list with the arrow turned 90 degrees; a closed one
        // hides the list and resets the arrow.
        if (getOpens().contains(item.getDepartmentCode())) {
            subList.setVisibility(View.VISIBLE);
            imageView.setRotation(90);
        } else {
            subList.setVisibility(View.GONE);
            imageView.setRotation(0);
        }


    }

}
