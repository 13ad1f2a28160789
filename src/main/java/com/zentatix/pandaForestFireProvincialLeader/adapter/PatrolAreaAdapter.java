/*
 * Lists patrol areas as numbered rows and reports taps by position. A row shows only its 1-based
 * index and reads nothing from the entity. Callers look the entity up with
 * getPatrolAreaEntityByPosition, and resetData swaps in a new list with a full refresh.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolRouteEntity;

import java.util.List;

public class PatrolAreaAdapter extends RecyclerView.Adapter<PatrolAreaAdapter.ViewHolder> implements View.OnClickListener {
    private List<PatrolRouteEntity> list;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClick;
    private Context context;

    public PatrolAreaAdapter(Context context1, List<PatrolRouteEntity> list1) {
        context = context1;
        list = list1;
    }

    @Override
    public PatrolAreaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_patrol_list, parent, false);
        view.setOnClickListener(this);
        return new PatrolAreaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PatrolAreaAdapter.ViewHolder holder, int position) {

        // The label counts from 1, so position 0 reads as area 1.
        holder.patrolnum.setText("第"+(position+1) + "块巡护区域");
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        try {
            return list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClick != null) {
            // The tag holds the position from the row's last bind.
            int pos = (int) v.getTag();
            onRecyclerViewItemClick.onItemClick(v, pos);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView patrolArea, patrolnum;

        public ViewHolder(View itemView) {
            super(itemView);

            patrolnum = (TextView) itemView.findViewById(R.id.tv_patrol_num);
        }
    }

    /**
     * 获取巡护点实体 指定位置
     */
    public PatrolRouteEntity getPatrolAreaEntityByPosition(int postion) {
        // A null list or an out-of-range position returns null after the exception is logged.
        try {
            return list.get(postion);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * recycleview 更新数据
     */
    public void resetData(Context name, List<PatrolRouteEntity> newData) {
        // The context is replaced as well, so later inflation uses the new one.
        context = name;
        list = newData;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClick = listener;
    }
}
