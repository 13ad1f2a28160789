/*
 * Fills a BaseQuickAdapter table of monthly unit check figures and treats adapter position 0 as a
 * header row. That row gets bold fixed column titles (unit name, total hours, total km, working
 * days, leave days, days without patrol in person-days) and ignores its item, so whatever item
 * sits at position 0 is never shown. Other rows show the department name, the two totals formatted
 * through ValueFormatter.get2Double, and three day counts.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.MonthCheckEntity;

/**
 * 单位月考核情况listview
 */
public class MonthCheckAdapter extends BaseQuickAdapter<MonthCheckEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * The layout id is passed to BaseQuickAdapter, which inflates it for each row, so the layout
     * must contain the views text1 to text6.
     */
    public MonthCheckAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthCheckEntity item) {
        TextView tvName;
        TextView tvTime;
        TextView tvLc;
        TextView tvShift;
        TextView tvLeave;
        TextView tvUntour;
        tvName = helper.getView(R.id.text1);
        tvTime = helper.getView(R.id.text2);
        tvLc = helper.getView(R.id.text3);
        tvShift = helper.getView(R.id.text4);
        tvLeave = helper.getView(R.id.text5);
        tvUntour = helper.getView(R.id.text6);
        // The header test uses the adapter position, not the item, so a view can be recycled from
        // header to data row or back; both branches reset the typeface so that bold never carries
        // over.
        if (helper.getAdapterPosition() == 0) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvShift.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLeave.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvUntour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setText("单位名称");
            tvTime.setText("总时长(h)");
            tvLc.setText("总里程(km)");
            tvShift.setText("上班天数");
            tvLeave.setText("请假天数");
            tvUntour.setText("未巡护天数(人/日)");
        } else {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvShift.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLeave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvUntour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvName.setText(item.getDepartmentName());
            // Prefixing an empty string turns the formatter result into text; the day counts below
            // use the same conversion.
            tvTime.setText("" + ValueFormatter.get2Double(item.getDayValidTotalRouteTimeLength()));
            tvLc.setText("" + ValueFormatter.get2Double(item.getDayTotalRouteLength()));
            tvShift.setText(item.getWorkingDays() + "");
            tvLeave.setText(item.getLeaveDays() + "");
            tvUntour.setText(item.getNoPatrolDays() + "");
        }

    }
}
