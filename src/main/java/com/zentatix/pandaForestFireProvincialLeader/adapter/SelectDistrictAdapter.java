/*
 * Renders District items through BaseQuickAdapter, each as a name beside a radio button. A button
 * is checked only when its item's code equals the code of the stored mDistrict. The button is made
 * non-clickable, so the checked mark changes only through setmDistrict. That setter only assigns
 * the field and does not refresh rows, so callers must notify the adapter afterwards.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;

import java.util.List;

public class SelectDistrictAdapter extends BaseQuickAdapter<District, BaseViewHolder> {
    private District mDistrict;//已经选中的
    private Context mContext;
    private List<String> opens;

    public SelectDistrictAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    public void setmDistrict(District mDistrict) {
        this.mDistrict = mDistrict;
    }

    public District getmDistrict() {
        return mDistrict;
    }

    @Override
    protected void convert(BaseViewHolder helper, District item) {
        TextView tv_district = (TextView) helper.getView(R.id.tv_title);
        RadioButton radioButton = ((RadioButton)helper.getView(R.id.rb_done));
        // Stops taps from toggling the button on its own, since its state is recomputed on every
        // bind.
        radioButton.setClickable(false);
        tv_district.setText(item.getName());
        //标记当前选中的区划
        if (mDistrict != null && item.getCode().equals(mDistrict.getCode())) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }
}
