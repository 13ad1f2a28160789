/*
 * Builds one hotspot detail page per FireData record for a ViewPager. A page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key, so isViewFromObject
 * compares by identity and destroyItem removes that same view. Each page fills seven text fields
 * and wires three buttons: history opens HotAndFeedbackDetailActivity with the record as the
 * "data" extra, navigation calls MapGuide, and share calls WeiXinShare.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.MapGuide;
import com.zentatix.pandaForestFireProvincialLeader.common.WeiXin.WeiXinShare;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotAndFeedbackDetailActivity;

import java.util.List;

/**
 * 热点列表 viewPager 适配器
 */
public class HotListPagerAdapter extends PagerAdapter {

    private Context context;
    private List<FireData> list;

    public HotListPagerAdapter(Context context, List<FireData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so the list must not be null.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The object returned by instantiateItem is the page view itself, so identity is enough to
        // match them.
        return view == o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        FireData data = list.get(position);

        // No root is passed, so the page is not attached when it is inflated, and it is attached
        // to the container just before returning.
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.infowindow_hotspot_info, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);
        TextView tv7 = view.findViewById(R.id.tv7);
        TextView tv_history = view.findViewById(R.id.tv_history);
        tv_history.setOnClickListener(v -> {
            Intent intent1 = new Intent(context, HotAndFeedbackDetailActivity.class);
            // putExtra accepts the record only because FireData is Serializable or Parcelable, and
            // the activity receives it under the "data" key.
            intent1.putExtra("data", data);
            context.startActivity(intent1);
        });
        LinearLayout ll_nav = view.findViewById(R.id.ll_nav);
        ll_nav.setOnClickListener(v -> {
            MapGuide.daohangHotspot(context, data);
        });
        LinearLayout ll_share = view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(v -> {
            WeiXinShare.shareHotSpot(context, data);
        });
        tv1.setText(data.getMonitoringType());

        // Both coordinates are converted from decimal degrees to sexagesimal text before being
        // joined into a single line.
        tv2.setText("经度：" + MathTools.convertToSexagesimal(data.getLongitude()) + "纬度：" + MathTools.convertToSexagesimal(data.getLatitude()));

        tv3.setText(data.getDateTime());
        tv4.setText(data.getAddress());
        tv5.setText(data.getFireReport());
        tv6.setText(data.getWatchKeeper());
        tv7.setText(data.getSource());

        // The ViewPager expects instantiateItem to add its own page to the container before
        // returning it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so casting it to View and removing
        // it takes that page off the screen.
        container.removeView((View) object);
    }

}
