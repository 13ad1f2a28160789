/*
 * Binds each HotspotInfo to a RecyclerView card showing its number, formatted coordinates, area,
 * site, times, cleaned-up ranger names, district and a checked or unchecked marker. Tapping the
 * card fetches that hotspot's feedback through GetTwentyfourHostpotService on an IO thread and,
 * back on the main thread, either opens HotspotFeedBackActivity with the list or shows a toast,
 * with a progress dialog covering the wait. Tapping the location button goes through the adapter's
 * own onClick, which reads the position stored in the button's tag and hands it to the registered
 * OnLocationIconClickListener. Rows are looked up by position in a list that resetData can
 * replace.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotFeedBackInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetTwentyfourHostpotService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotspotFeedBackActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * 热点详情适配器
 */
public class HotspotInfoAdapter extends RecyclerView.Adapter<HotspotInfoAdapter.ViewHolder>
        implements View.OnClickListener{

    private Context mContext;
    /**
     * Held by reference; resetData swaps it and getItemCount reads its size directly, so it must
     * not be null.
     */
    private List<HotspotInfo> hotspotInfos;

    /**
     * Must be set through setOnLocationInfoClick before the location button is tapped, because
     * onClick calls it directly.
     */
    private OnLocationIconClickListener onLocationIconClickListener;
    private OnLocationIconLongClickListener onLocationIconLongClickListener;

    public HotspotInfoAdapter(Context context, List<HotspotInfo> hotspotInfos){
     this.mContext = context;
        this.hotspotInfos = hotspotInfos;
    }

    @Override
    public HotspotInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // First inflate your layout
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotspot_one_day, parent, false);
        HotspotInfoAdapter.ViewHolder vh = new HotspotInfoAdapter.ViewHolder(convertView);

        return vh;
    }

    @Override
    public void onBindViewHolder(HotspotInfoAdapter.ViewHolder holder, final int position) {

        HotspotInfo hotspotInfo = hotspotInfos.get(position);

        // Turns array-like text into a plain list: brackets and double quotes are stripped and
        // ASCII commas become full-width commas, so ["A","B"] shows as A，B. A null value stays
        // null, and the ranger label then reads null through string concatenation.
        String rangerNames = hotspotInfo.getRangerNames();
        String rangeName;
        if(rangerNames !=null){
            String a =rangerNames.replace("[","");
            String b =a.replace("]","");
            String c =b.replace("\"","");
            rangeName = c.replace(",", "，");
        }else {
            rangeName = rangerNames;
        }

        holder.tv_id.setText("编号：" + hotspotInfo.getNo());
        holder.tv_latitude.setText("纬度：" + MathTools.convertToSexagesimal(hotspotInfo.getLatitude()));
        holder.tv_longtitude.setText("经度：" + MathTools.convertToSexagesimal(hotspotInfo.getLongitude()));
        holder.tv_acreage.setText("面积：" + hotspotInfo.getFireArea() + "像素");
        holder.tv_cloud.setText("烟云：" + hotspotInfo.getContinueFlag());
        holder.tv_address.setText("所属地区：" + hotspotInfo.getHotspotSite());
        // A missing site type shows a fixed unknown caption instead of the text null.
        if (hotspotInfo.getSiteType() != null) {
            holder.tv_sittype.setText("所属地类：" + hotspotInfo.getSiteType());
        } else {
            holder.tv_sittype.setText("所属地类：" + "未知");
        }
        holder.tv_receivers_time.setText("接收时间：" + hotspotInfo.getReciveTime());
        holder.tv_report_time.setText("报告时间：" + hotspotInfo.getReportTime());
        holder.tv_publish_time.setText("推送时间：" + hotspotInfo.getPushTime());
        holder.tv_hyl.setText("护林员：" + rangeName);
        String hotspotDistrictName;
        // Null and empty district names both leave the address empty after its caption; otherwise
        // a nearby suffix is appended to the name.
        if (hotspotInfo.getDistrictName() != null && !hotspotInfo.getDistrictName().equals("")) {
            hotspotDistrictName = hotspotInfo.getDistrictName() + "附近";
        } else {
            hotspotDistrictName = "";
        }
        holder.tv_hly_address.setText("地址：" + hotspotDistrictName);
        // The adapter itself handles location taps and reads back this position tag, so both are
        // set on every bind for a recycled holder to report its current row.
        holder.iv_location.setOnClickListener(this);
        holder.iv_location.setTag(position);
        // A new listener per bind captures this bind's position; the hotspot is looked up from
        // that index only when the card is tapped.
        holder.ll_hot_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cast needs mContext to be an Activity; if it is not, the exception is
                    // caught at the bottom and printed, and no request is made.
                    ProgressTools.showProgressDialog((Activity) mContext, "加载中...");
                    final HotspotInfo hotspotInfo = getHotspotInfoByPosition(position);
                    // The request runs on the IO scheduler and both callbacks run on the main
                    // thread, so they can close the dialog, start an activity or show a toast.
                    GetTwentyfourHostpotService.getInstance()
                            .getHotspotFeedBack(hotspotInfo.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<HotspotFeedBackInfo>>() {
                                @Override
                                public void accept(@NonNull List<HotspotFeedBackInfo> hotspotFeedBackInfos) throws Exception {
                                    // The dialog is closed first on both the success and the error
                                    // path.
                                    ProgressTools.closeProgressDialog();
                                    if(hotspotFeedBackInfos !=null && hotspotFeedBackInfos.size()>0){
                                        Intent i = new Intent(mContext, HotspotFeedBackActivity.class);
                                        // The list travels as a Serializable extra under the key
                                        // hotspotFeedBackInfos; the cast needs the runtime list to
                                        // implement Serializable.
                                        i.putExtra("hotspotFeedBackInfos", (Serializable) hotspotFeedBackInfos);
                                        mContext.startActivity(i);
                                    }else{
                                        // A null or empty result opens nothing and only shows a
                                        // toast.
                                        ToastUtils.showToastSafe(mContext, "该热点暂无反馈");
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    ProgressTools.closeProgressDialog();
                                    throwable.printStackTrace();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both branches set text and colour, so a recycled holder never keeps the previous row's
        // marker.
        if (hotspotInfo.isReply()) {
            holder.tv_feedback.setText("(已核查)");
            holder.tv_feedback.setTextColor(Color.BLUE);
        } else {
            holder.tv_feedback.setText("(未核查)");
            holder.tv_feedback.setTextColor(Color.RED);
        }

    }

    @Override
    public int getItemCount() {

        return hotspotInfos.size();
    }


    /**
     * Looks up every row view once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id, tv_latitude, tv_longtitude, tv_acreage, tv_cloud, tv_address,
                tv_sittype, tv_receivers_time, tv_report_time, tv_publish_time, tv_hyl, tv_hly_address, tv_feedback;
        ImageButton iv_location;
        LinearLayout ll_hot_spot;

        ViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_latitude = (TextView) itemView.findViewById(R.id.tv_latitude);
            tv_longtitude = (TextView) itemView.findViewById(R.id.tv_longtitude);
            tv_acreage = (TextView) itemView.findViewById(R.id.tv_acreage);
            tv_cloud = (TextView) itemView.findViewById(R.id.tv_cloud);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_sittype = (TextView) itemView.findViewById(R.id.tv_sittype);
            tv_receivers_time = (TextView) itemView.findViewById(R.id.tv_receivers_time);
            tv_report_time = (TextView) itemView.findViewById(R.id.tv_report_time);

            iv_location = (ImageButton) itemView.findViewById(R.id.iv_location);
            tv_publish_time = (TextView) itemView.findViewById(R.id.tv_publish_time);
            tv_hyl = (TextView) itemView.findViewById(R.id.tv_hyl);
            tv_hly_address = (TextView) itemView.findViewById(R.id.hly_address);
            tv_feedback = (TextView) itemView.findViewById(R.id.tv_feedback);
            ll_hot_spot = (LinearLayout) itemView.findViewById(R.id.ll_hot_spot);
        }
    }

    /**
     * Returns null when the list is null or when the lookup throws, as for an out-of-range index;
     * that exception is caught and printed.
     */
    public HotspotInfo getHotspotInfoByPosition(int position){
        HotspotInfo hotspotInfo = null;
        try {
            if(hotspotInfos != null){
                hotspotInfo = hotspotInfos.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotspotInfo;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: both handled ids read an Integer position from the
        // view's tag and pass it to doOnLocationClick, and other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_location:
                int position = (Integer) v.getTag();
                onLocationIconClickListener.doOnLocationClick(v, position);
                break;
            case R.id.tv_feedback:
                int positionFB = (Integer) v.getTag();
                onLocationIconClickListener.doOnLocationClick(v, positionFB);
                break;
        }


    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void resetData(List<HotspotInfo> hotspotInfos) {

        this.hotspotInfos = hotspotInfos;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view and its row position for a location tap.
     */
    public interface OnLocationIconClickListener {

        /** item's single click event */
        void doOnLocationClick(View view, int position);

    }

    /** sets itemclk listener */
    public void setOnLocationInfoClick(HotspotInfoAdapter.OnLocationIconClickListener listener) {
        this.onLocationIconClickListener = listener;
    }

    public interface OnLocationIconLongClickListener {

        /** item's long click event */
        void doOnLocationLongClick(View view, int position);

    }

    /** sets item long click listener */
    public void setOnLocationInfoLongClick(HotspotInfoAdapter.OnLocationIconLongClickListener listener) {
        this.onLocationIconLongClickListener = listener;
    }
}
