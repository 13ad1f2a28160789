/*
 * Draws one horizontal bar per district: each row shows the district name, its fire count with the
 * 个 suffix, and a bar whose width is the count divided by the total, applied to the available
 * width. The bar background depends on that ratio: half-red for a partial share, full red for
 * exactly all, and plain otherwise. When the count label is wider than a short bar, an extra
 * TextView is added beside the bar once and reused on later binds. setTotal must be called before
 * binding, since every ratio divides by total.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.DistrictFireCount;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 展示下级组织机构列表
 */
public class MoreStatisticsAdapter extends BaseQuickAdapter<DistrictFireCount, BaseViewHolder> {
    private int mWidth;

    /**
     * Only stores the value and does not refresh rows; call notifyDataSetChanged afterwards if
     * rows are already bound.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    private int total;
    private Context mContext;

    public MoreStatisticsAdapter( Activity context) {
        super(R.layout.item_more_statistics, new ArrayList<DistrictFireCount>());
        this.mContext = context;
        // Pixel width a full bar may take: the screen width minus 110dp, converted with
        // DensityUtil.
        mWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(110);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictFireCount item) {
        TextView tv_count_title = helper.getView(R.id.tv_count_title);
        TextView tv_count_number = helper.getView(R.id.tv_count_number);
        TextView tv_count_count = helper.getView(R.id.tv_count_count);

        tv_count_title.setText(item.getDistrictName());
        tv_count_count.setText(item.getCount() + "个");

        this.setRedBackground(tv_count_number, item.getCount(), total);
    }

    //设置文本背景图片的宽度
    private float setWdith(double ratio, TextView daily_hot_progress) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) daily_hot_progress.getLayoutParams();
        float width;
        // A positive ratio scales the width and rounds it, e.g. mWidth 600 and ratio 0.25 give
        // 150.5, which is cast to 150; a zero ratio gives a full-width bar. The cast on the layout
        // params requires the view to sit in a LinearLayout.
        if (ratio > 0) {
            width = (int) ((mWidth) * ratio + 0.5);
            layoutParams.width = (int) width;
        } else {
            width = mWidth;
            layoutParams.width = mWidth;
        }
        daily_hot_progress.setLayoutParams(layoutParams);
        return width;
    }

    //只针对要设置的数据文本和背景图片
    private void setRedBackground(TextView daily_hot_progress, int count, int total) {
        // With a total of 0 the division gives NaN or Infinity rather than throwing, so such rows
        // fall through to the last branch.
        double ratio = (double) count / (double) total;
        if (ratio > 0 && ratio < 1) {
            float width = setWdith(ratio, daily_hot_progress);
            String hotNumber = String.valueOf(count + "个");
            //计算文字的宽度
            //设置画笔的尺寸,必须和文字尺寸一致
            TextPaint paint = daily_hot_progress.getPaint();
            paint.setTextSize(daily_hot_progress.getTextSize());
            float len_hotNumber = paint.measureText(hotNumber);
            LinearLayout parentView = (LinearLayout) daily_hot_progress.getParent();
            // The label is wider than the bar, e.g. 80px of text on a 50px bar, so the count is
            // shown in a separate TextView after the bar. A parent with one child gets that view
            // created at index 1 with id daily_hot_num; a parent with two children has the
            // existing view looked up and reused.
            if (len_hotNumber > width) {
                //背景文字放到百分比后面
                daily_hot_progress.setBackgroundResource(R.drawable.count_list_red_half_bg);
                TextView daily_hot_num;
                if (parentView.getChildCount() == 1) {
                    daily_hot_num = new TextView(mContext);
                    daily_hot_progress.setTextColor(mContext.getResources().getColor(R.color.bgblue));
                    //让文字垂直居中
                    daily_hot_num.setGravity(Gravity.CENTER_VERTICAL);
                    daily_hot_num.setId(R.id.daily_hot_num);
                    parentView.addView(daily_hot_num, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    daily_hot_num = (TextView) parentView.findViewById(R.id.daily_hot_num);

                }
                daily_hot_num.setText(hotNumber);
                daily_hot_num.setVisibility(View.VISIBLE);
                daily_hot_num.startAnimation(AnimationUtils.makeInAnimation(mContext, true));
            } else {
                // The label fits inside the bar, so a helper view left over from an earlier bind
                // of this recycled row is hidden.
                if (parentView.getChildCount() == 2) {
                    TextView daily_hot_num_1 = (TextView) parentView.findViewById(R.id.daily_hot_num);
                    daily_hot_num_1.setVisibility(View.GONE);
                }
                daily_hot_progress.setTextColor(mContext.getResources().getColor(R.color.bgblue));
                daily_hot_progress.setBackgroundResource(R.drawable.count_list_red_half_bg);
            }
            daily_hot_progress.startAnimation(AnimationUtils.makeInAnimation(mContext, true));
        } else if (ratio == 1) {
            float ratiowityu = setWdith(ratio, daily_hot_progress);
            daily_hot_progress.setBackgroundResource(R.drawable.count_list_red_bg);
            daily_hot_progress.setTextColor(mContext.getResources().getColor(R.color.bgblue));
            daily_hot_progress.startAnimation(AnimationUtils.makeInAnimation(mContext, true));
        } else {
            float ratiowityu = setWdith(ratio, daily_hot_progress);
            daily_hot_progress.setBackgroundResource(R.drawable.count_list_bg);
            daily_hot_progress.setTextColor(mContext.getResources().getColor(R.color.bgblue));
        }

    }
}
