/*
 * Shows a ListView of plain strings with one highlighted row: the row at selectItem (initially 0)
 * is drawn in black and the rest in gray. setSelectItem moves the highlight and redraws all rows;
 * setData replaces the list and clear empties it.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.util.List;

public class NameListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mEntities;
    private int selectItem = 0;

    public NameListAdapter( Context context, List<String> nameList) {

        mContext = context;
        mEntities = nameList;

    }

    /**
     * Empties the list object that was passed in, so the caller's list is cleared as well.
     */
    public void clear() {
        mEntities.clear();
        notifyDataSetChanged();
    }

    public void setData( List<String> entites) {

        mEntities = entites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (mEntities != null && mEntities.size() > 0) ? mEntities
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        public TextView tv_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_hotjob_name_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 改变字体颜色
        if (selectItem == position) {
            holder.tv_name.setTextColor(Color.BLACK);
        } else {
            holder.tv_name.setTextColor(Color.rgb(153, 153, 153));
        }

        String mName = mEntities.get(position);
        holder.tv_name.setText(mName);
        return convertView;
    }

}
