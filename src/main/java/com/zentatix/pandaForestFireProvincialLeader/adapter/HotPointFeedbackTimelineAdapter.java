/*
 * Adapts a list of FeedbackEntity records to a vertical timeline, with one collapsible card per
 * feedback. A map of expanded flags keyed by position is seeded so that the first three items
 * start open. getView reads that flag for each row, and a tap on a row flips its flag and redraws
 * the list. Feedback-type and fire-reason codes are translated through two dictionary maps that
 * only resetData fetches, so resetData must run before the first getView.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.NumberTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.TimeUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.AppConstant;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.ImaginaryLineView;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FeedbackEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotPointFeedbackTimelineAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeedbackEntity> mList;
    private boolean open = true;
    /**
     * Lookups from code to display text for fire reason (dictionary key "4") and feedback type
     * (key "3"). Both stay null until resetData runs.
     */
    private Map<String,String> firereasonMap,feedbackMap;
    /**
     * Expanded state per row, keyed by the row index written as a string, such as "0" or "1".
     * getView unboxes the value, so every position shown needs an entry.
     */
    private Map<String,Boolean> map = new HashMap<>();

    /**
     * Seeds the expansion flags but not the dictionary maps. For example, with five feedbacks the
     * flags become true for 0, 1 and 2 and false for 3 and 4.
     */
    public HotPointFeedbackTimelineAdapter(List<FeedbackEntity> feedbacks, Context context){
        this.mContext = context;
        this.mList = feedbacks;
        if (feedbacks.size() > 0) {
            for (int i = 0; i < feedbacks.size(); i++) {
                if (i < 3) {
                    map.put("" + i, true);
                } else {
                    map.put("" + i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and resets every index in it to the first-three-open default, which
     * discards any taps. Entries for indices past the new size are left in place and go unread. An
     * empty list adds no flags.
     */
    public void resetData(List<FeedbackEntity> feedbacks){
        this.mList = feedbacks;
        if (feedbacks.size() > 0) {
            int size = feedbacks.size();
            for (int i = 0; i < size; i++) {
                if (i < 3) {
                    map.put("" + i, true);
                } else {
                    map.put("" + i, false);
                }
            }
        }
        firereasonMap = AppConstant.DATA_DICTIONARY.get("4");
        feedbackMap = AppConstant.DATA_DICTIONARY.get("3");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the list size directly, so the list passed in must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Strips trailing zeros after a decimal point, then a bare trailing point. For example,
     * "12.500" becomes "12.5", and "3.00" becomes "3." and then "3". The dot check keeps integers
     * such as "100" intact. A dot at index 0, as in ".50", fails the > 0 test, so that string is
     * returned unchanged. A null argument throws NullPointerException.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Reuses a recycled row's holder from its tag, or inflates and tags a new one. It then sets
     * every changeable part of the row, because a recycled row still carries the previous item's
     * text, visibility and colors.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_timeline,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedbackEntity en = mList.get(position);

        // A type code that is absent from the dictionary, or mapped to empty text, hides the whole
        // feedback-type line instead of showing a blank.
        String f_t = feedbackMap.get(en.getFeedbackType());
        if(TextUtils.isEmpty(f_t)) {
            holder.llFeeback_Firetype.setVisibility(View.GONE);
        }else{
            holder.llFeeback_Firetype.setVisibility(View.VISIBLE);
            holder.tvFeeback_Firetype.setText(f_t);//反馈类别
        }

        String f_r = firereasonMap.get(en.getFireReason());
        if(TextUtils.isEmpty(f_r)) {
            holder.llFire_Reason.setVisibility(View.GONE);
        }else{
            holder.llFire_Reason.setVisibility(View.VISIBLE);
            holder.tvFireReason.setText(f_r);//起火原因
        }

        String f_s = en.getFireStartTime();
        if(TextUtils.isEmpty(f_s)) {
            holder.llFireStart.setVisibility(View.GONE);
        }else{
            holder.llFireStart.setVisibility(View.VISIBLE);
            holder.tvFireStart.setText(TimeUtil.MDHMS2YMDHM(f_s));//起火时间
        }

        String f_e = en.getFireEndTime();
        if(TextUtils.isEmpty(f_e)){
            holder.llFireEnd.setVisibility(View.GONE);
        }else{
            holder.llFireEnd.setVisibility(View.VISIBLE);
            holder.tvFireEnd.setText(TimeUtil.MDHMS2YMDHM(f_e));//灭火时间
        }

        String f_time = en.getFeedbackTime();
        // The same timestamp is formatted twice: once as month-day and once as hour-minute, for
        // the two labels.
        holder.tvFeedbackDate.setText(TimeUtil.convertStandradTo(f_time, "MM-dd"));
        holder.tvFeedbackTime.setText(TimeUtil.convertStandradTo(f_time, "HH:mm"));
        holder.tvDepartment.setText(en.getFeedbackOrganName());
        double areaSize = en.getAreaSize();
        double fireForestArea = en.getFireForestArea();
        double affectedForestArea = en.getAffectedForestArea();
        // An area of exactly 0.0 counts as not reported and shows 未填报. Any other value is
        // converted by NumberTools.mu2ha, has its trailing zeros stripped and gets the 公顷 suffix.
        holder.tvFireArea.setText(areaSize == 0.0 ? "未填报" : subZeroAndDot(NumberTools.mu2ha(areaSize)) + "公顷");//火场面积
        holder.tvFireForestArea.setText(fireForestArea == 0.0 ? "未填报" : subZeroAndDot(NumberTools.mu2ha(fireForestArea)) + "公顷");//林火面积
        holder.tvFireVictimizedForest.setText(affectedForestArea == 0.0 ? "未填报" : subZeroAndDot(NumberTools.mu2ha(affectedForestArea)) + "公顷");//受害森林面积

        String fireReport = en.getFireReport();
        if (TextUtils.isEmpty(fireReport)) {
            holder.llSimpleReport.setVisibility(View.GONE);
        } else {
            holder.llSimpleReport.setVisibility(View.VISIBLE);
            holder.tvSimpleReport.setText(fireReport);
        }

        String lossReport = en.getLossReport();
        if (TextUtils.isEmpty(lossReport)) {
            holder.llOtherLoss.setVisibility(View.GONE);
        } else {
            holder.llOtherLoss.setVisibility(View.VISIBLE);
            holder.tvOtherLoss.setText(lossReport);
        }

        // Unboxing throws NullPointerException if this position has no flag, for example when the
        // list grew without the flags being reseeded.
        open = map.get("" + position);

        if (open) {
            holder.llContent.setVisibility(View.VISIBLE);
        } else {
            holder.llContent.setVisibility(View.GONE);
        }

        // Hides the dashed connector under the last item so the timeline ends at its final point.
        // With a single item, position 0 is also the last.
        holder.verticalLineLast.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);

        int d_blue = R.drawable.shape_oval_blue;
        int d_gray = R.drawable.shape_oval_gray;
        int d_close = R.drawable.close_gray;
        int lineDrawable = d_close, pointDrawable = d_close;
        // Only index 0 gets the blue point, blue department text and light-blue card; every other
        // position is gray. In both branches the toggle icon depends only on the expanded flag.
        if (position == 0) {
            lineDrawable = open ? R.drawable.down_blue : d_close;
            pointDrawable = d_blue;
            holder.tvDepartment.setTextColor(Color.rgb(2,125,239));
            holder.llContent.setBackgroundColor(Color.rgb(232,246,255));
        }else{
            lineDrawable = open ? R.drawable.down_blue : d_close;
            pointDrawable = d_gray;
            holder.tvDepartment.setTextColor(Color.rgb(51,51,51));
            holder.llContent.setBackgroundColor(Color.rgb(241,241,241));
        }

        holder.ivOpen.setBackgroundResource(lineDrawable);
        holder.linePoint.setBackgroundResource(pointDrawable);
        holder.line1Point.setBackgroundResource(pointDrawable);
        holder.line2Point.setBackgroundResource(pointDrawable);
        holder.line3Point.setBackgroundResource(pointDrawable);

        holder.ivFeeback_Firetype.setBackgroundResource(pointDrawable);
        holder.ivFireStart.setBackgroundResource(pointDrawable);
        holder.ivFireEnd.setBackgroundResource(pointDrawable);
        holder.ivSimpleReport.setBackgroundResource(pointDrawable);
        holder.ivOtherLoss.setBackgroundResource(pointDrawable);

        // The listener is reattached on each bind, so a recycled row toggles its current position
        // rather than the one it showed before. notifyDataSetChanged then redraws every row with
        // the new state.
        holder.globlaView.setOnClickListener(view -> {
            map.put("" + position, !map.get("" + position));
            notifyDataSetChanged();
        });

        return convertView;
    }

    static class ViewHolder {
        View globlaView;
        @BindView(R.id.tv_feedback_date)
        TextView tvFeedbackDate;
        @BindView(R.id.tv_feedback_time)
        TextView tvFeedbackTime;
        @BindView(R.id.tv_department)
        TextView tvDepartment;

        @BindView(R.id.ll_feeback_firetype)
        LinearLayout llFeeback_Firetype;//反馈类型
        @BindView(R.id.iv_feeback_firetype)
        ImageView ivFeeback_Firetype;
        @BindView(R.id.tv_feeback_firetype)
        TextView tvFeeback_Firetype;
        @BindView(R.id.ll_fire_reason)
        LinearLayout llFire_Reason;//起火原因
        @BindView(R.id.tv_fire_reason)
        TextView tvFireReason;
        @BindView(R.id.ll_fire_start)
        LinearLayout llFireStart;//起火时间
        @BindView(R.id.iv_fire_start)
        ImageView ivFireStart;
        @BindView(R.id.tv_fire_start)
        TextView tvFireStart;
        @BindView(R.id.ll_fire_end)
        LinearLayout llFireEnd;//灭火时间
        @BindView(R.id.iv_fire_end)
        ImageView ivFireEnd;
        @BindView(R.id.tv_fire_end)
        TextView tvFireEnd;

        @BindView(R.id.tv_fire_area)
        TextView tvFireArea;
        @BindView(R.id.tv_fire_forest_area)
        TextView tvFireForestArea;
        @BindView(R.id.tv_fire_victimized_forest)
        TextView tvFireVictimizedForest;
        @BindView(R.id.iv_open)
        ImageView ivOpen;
        @BindView(R.id.ll_open)
        LinearLayout llOpen;
        @BindView(R.id.ll_line1)
        LinearLayout ll_line1;
        @BindView(R.id.ll_line2)
        LinearLayout ll_line2;
        @BindView(R.id.ll_line3)
        LinearLayout ll_line3;
        @BindView(R.id.ll_content)
        LinearLayout llContent;//项目主体内容
        @BindView(R.id.vertical_line_last)
        ImaginaryLineView verticalLineLast;
        @BindView(R.id.line_point)
        ImageView linePoint;
        @BindView(R.id.line1_point)
        ImageView line1Point;
        @BindView(R.id.line2_point)
        ImageView line2Point;
        @BindView(R.id.line3_point)
        ImageView line3Point;
        @BindView(R.id.ll_simple_report)
        LinearLayout llSimpleReport;//简要情况
        @BindView(R.id.iv_simple_report)
        ImageView ivSimpleReport;
        @BindView(R.id.tv_simple_report)
        TextView tvSimpleReport;

        @BindView(R.id.ll_other_loss)
        LinearLayout llOtherLoss;//其他损失
        @BindView(R.id.iv_other_loss)
        ImageView ivOtherLoss;
        @BindView(R.id.tv_other_loss)
        TextView tvOtherLoss;

        /**
         * Keeps the root view for the click listener before ButterKnife fills the BindView fields.
         * The Unbinder returned by bind is not stored.
         */
        ViewHolder(View globlaView){
            this.globlaView = globlaView;
            ButterKnife.bind(this, globlaView);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rounds to one decimal place, half up. BigDecimal.valueOf works from the double's shortest
     * string form, so 2.35 becomes 2.4 and 2.34 becomes 2.3.
     */
    private double getNum(double d){
        BigDecimal b =BigDecimal.valueOf(d);
        return b.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
