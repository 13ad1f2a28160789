/*
 * Binds FireData hotspot records to list rows through BaseQuickAdapter's convert step, showing
 * type, longitude and latitude in sexagesimal form, time, address, report, watchkeeper and source.
 * Each row also has share and navigation buttons, plus a toggle that expands or collapses the
 * report text. The expanded state is kept in the record's more flag rather than in the view, so a
 * recycled row shows its own record's state.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.MapGuide;
import com.zentatix.pandaForestFireProvincialLeader.common.WeiXin.WeiXinShare;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

import java.util.ArrayList;

/**
 * 热点列表 适配器
 */
public class HotListAdapter extends BaseQuickAdapter<FireData, BaseViewHolder> {
    public HotListAdapter() {
        // Starts with an empty list, so rows appear only after data is supplied through the base
        // adapter.
        super(R.layout.item_hot_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, FireData data) {
        helper.setText(R.id.tv1, data.getMonitoringType());

        helper.setText(R.id.tv2, "经度：" + MathTools.convertToSexagesimal(data.getLongitude()) + "纬度：" + MathTools.convertToSexagesimal(data.getLatitude()));

        helper.setText(R.id.tv3, data.getDateTime());

        helper.setText(R.id.tv4, data.getAddress());

        helper.setText(R.id.tv5, data.getFireReport());

        helper.setText(R.id.tv6, data.getWatchKeeper());

        helper.setText(R.id.tv7, data.getSource());

        TextView tv5 = helper.getView(R.id.tv5);

        TextView tv_more = helper.getView(R.id.tv_more);
        ImageView iv_more = helper.getView(R.id.iv_more);

        LinearLayout ll_more = helper.getView(R.id.ll_more);
        LinearLayout ll_big_more = helper.getView(R.id.ll_big_more);

        // The check is posted because a TextView has no Layout until it has been measured, and the
        // line and ellipsis counts need one.
        tv5.post(() -> {
            Layout layout = tv5.getLayout();
            if (layout != null) {
                int lineCount = layout.getLineCount();
                if (lineCount > 0) {
                    // The toggle is hidden when the report fits in fewer than 3 lines and its last
                    // line is not cut short. A two-line report with no ellipsis therefore gets no
                    // toggle.
                    if (tv5.getLineCount() < 3 && layout.getEllipsisCount(lineCount - 1) <= 0) {
                        //非省略号
                        ll_more.setVisibility(View.GONE);
                        ll_big_more.setEnabled(false);
                    } else {
                        ll_more.setVisibility(View.VISIBLE);
                        ll_big_more.setEnabled(true);
                        if (data.isMore()) {
                            // 999 lines works as no limit, while 2 lines is the collapsed height.
                            tv5.setMaxLines(999);
                            iv_more.setImageResource(R.drawable.iv_more1);
                            tv_more.setText("收回");
                        } else {
                            tv5.setMaxLines(2);
                            iv_more.setImageResource(R.drawable.iv_more2);
                            tv_more.setText("展开");
                        }
                    }
                }
            }
            // The toggle listener is attached only after the posted layout check runs. Each click
            // flips the record's flag and sets the matching line limit, icon and label.
            ll_big_more.setOnClickListener(v -> {
                if (data.isMore()) {
                    tv5.setMaxLines(2);
                    iv_more.setImageResource(R.drawable.iv_more2);
                    data.setMore(false);
                    tv_more.setText("展开");
                } else {
                    tv5.setMaxLines(999);
                    iv_more.setImageResource(R.drawable.iv_more1);
                    data.setMore(true);
                    tv_more.setText("收回");
                }
            });
        });

        helper.getView(R.id.ll_share).setOnClickListener(v -> {
            WeiXinShare.shareHotSpot(mContext, data);
        });


        helper.getView(R.id.ll_nav).setOnClickListener(v -> {
            MapGuide.daohangHotspot(mContext, data);
        });

    }


}
