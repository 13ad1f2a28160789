/*
 * Lists HLYUser entries in a ListView, one row per user with name and phone number, and reuses row
 * views through a ViewHolder kept in the view tag. The checkbox and the validity icon in the row
 * layout are hidden when a row is first inflated, and this adapter never shows them again.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;

import java.util.List;

public class MyListViewCursorAdapter extends BaseAdapter {

    private Context mContext;
    private List<HLYUser> mEntities;
    private int selectItem = 0;

    public MyListViewCursorAdapter( Context context, List<HLYUser> nameList) {

        mContext = context;
        mEntities = nameList;

    }

    /**
     * Clears the list object that was passed in, so the caller's list is emptied too; it must not
     * be null.
     */
    public void clear() {
        mEntities.clear();
        notifyDataSetChanged();
    }

    public void setData( List<HLYUser> entites) {

        mEntities = entites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows; getItem and getView index
        // the list directly.
        return (mEntities != null && mEntities.size() > 0) ? mEntities
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public CheckBox cb_single_ranger;
        public TextView tv_name_ranger;
        public ImageView iv_isValide;
        public TextView tv_phone_num;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the row layout's own root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_recycler_child, null);
            holder.tv_name_ranger = (TextView) convertView.findViewById(R.id.tv_name_ranger);
            holder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
            holder.iv_isValide = (ImageView) convertView.findViewById(R.id.iv_isValide);
            // Visibility is set only here, on creation; recycled rows keep it because getView
            // never changes it.
            holder.iv_isValide.setVisibility(View.INVISIBLE);
            holder.cb_single_ranger = (CheckBox) convertView.findViewById(R.id.cb_single_ranger);
            holder.cb_single_ranger.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HLYUser mHLYUser = mEntities.get(position);
        holder.tv_name_ranger.setText(mHLYUser.getUserName());
        holder.tv_phone_num.setText(mHLYUser.getPhone_num());
        return convertView;
    }

}
