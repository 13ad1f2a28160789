/*
 * Binds one online ranger per row for a BaseQuickAdapter list: the name and phone number go
 * straight into their text views, while the online time string is parsed as a full date-time so
 * that only its clock part is shown after the label.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DailyOnlineRangerViewModel;

import java.util.Date;

public class DailyOnlineSubAdapter extends BaseQuickAdapter<DailyOnlineRangerViewModel, BaseViewHolder> {
    public DailyOnlineSubAdapter(int layoutResId) {
        super(layoutResId);
    }

    //该方法在循环加载子项的时候自动调用
    @Override
    protected void convert(BaseViewHolder holder, DailyOnlineRangerViewModel alarmInfo) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_name.setText(alarmInfo.getRangerName());
        tv_phone.setText(alarmInfo.getPhoneNumber());
        // Parsing uses the full yyyy-MM-dd HH:mm:ss pattern, so 2021-01-16 15:06:06 shows as
        // 15:06:06; when the parse returns null, the raw string is shown after the label instead.
        Date date = DateTools.getDateDate(alarmInfo.getOnlineTime(), "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            tv_time.setText("上线时间:" + DateTools.getFormatDate(date, "HH:mm:ss"));
        } else {
            tv_time.setText("上线时间:" + alarmInfo.getOnlineTime());
        }
    }
}
