/*
 * Grid adapter that shows one text cell per string and paints the cell at the selected position
 * with the highlight colours. setData and setSelectItem each replace state and call
 * notifyDataSetChanged, so the grid redraws at once. The selection is a plain index and is not
 * reset when the data changes.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.util.ArrayList;

/**
 * 热点反馈火情类型选择(全部/林火/草原火)的网格适配器，选中项高亮。
 */
public class HotFeedbackTypeSelectAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called.
     */
    private int mSelectItem = -1;

    public HotFeedbackTypeSelectAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> data) {
        // Null becomes an empty list so getCount and getView never see null; a non-null list is
        // kept as given, not copied.
        mData = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with parent for layout params but not attached, as the grid attaches the
            // returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cv_item_hot_feedback_type, parent, false);
        }
        TextView tvType = (TextView) convertView.findViewById(R.id.cv_tv_feedback_type);
        tvType.setText(mData.get(position));
        // Both branches set the colours because cells are recycled: without the else, a reused
        // cell would keep the highlight from its earlier position.
        if (position == mSelectItem) {
            tvType.setBackgroundColor(0xFFC62828);
            tvType.setTextColor(0xFFFFFFFF);
        } else {
            tvType.setBackgroundColor(0xFFF2F2F2);
            tvType.setTextColor(0xFF333333);
        }
        return convertView;
    }
}
