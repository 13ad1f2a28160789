/*
 * Feeds a RecyclerView with PatrolEntity rows. Each row shows a name, a formatted duration, a
 * distance converted by FormatUtils and a colored status label. The adapter registers itself as
 * the click listener of every inflated row. onBindViewHolder stores the bound position in the
 * row's tag, and onClick reads it back and forwards it to the listener given to
 * setOnItemClickListener. resetData swaps the whole list and redraws every row.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;

import java.util.List;

public class PatrolDataAdapter extends RecyclerView.Adapter<PatrolDataAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<PatrolEntity> patrolDatas;

    public PatrolDataAdapter(Context mContext, List<PatrolEntity> patrolDatas) {
        this.mContext = mContext;
        this.patrolDatas = patrolDatas;
    }

    /**
     * Keeps the passed list reference rather than a copy, so later changes to that list show up on
     * the next bind. notifyDataSetChanged makes every visible row rebind.
     */
    public void resetData (List<PatrolEntity> patrolDatas){
        this.patrolDatas = patrolDatas;
        notifyDataSetChanged();
    }
    /**
     * Returns null only when no list is set. An out-of-range position still throws from List.get.
     */
    public PatrolEntity getPatrolEntityByPosition(int position){
        if(patrolDatas != null){
            return patrolDatas.get(position);
        }
        return null;
    }
    @Override
    public PatrolDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_patrol_data, parent, false);
        // All rows share one listener, the adapter. Which row was clicked comes from the tag
        // written in onBindViewHolder.
        itemView.setOnClickListener(this);
        return new PatrolDataAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PatrolDataAdapter.ViewHolder holder, int position) {
        PatrolEntity patrolEntity = patrolDatas.get(position);
        // Concatenating with "" hands setText a String, so a null name shows as the text "null".
        holder.tvRangerName.setText(""+patrolEntity.getRangerName());
        // Duration and distance arrive as strings and go through Double.parseDouble, so a value
        // that is not numeric throws during binding.
        holder.tvPatrolDuringTime.setText("巡护时长："+FormatUtils.fmtDurWork(Double.parseDouble(patrolEntity.getDuration())));
        holder.tvPatrolDistance.setText("巡护距离："+FormatUtils.MetersToKiloMeters(Double.parseDouble(patrolEntity.getDistance())));
        // Only states "1", "2" and "3" change the color and label. Any other value leaves the
        // status view as it was.
        switch (patrolEntity.getState()){
            case "1":
                holder.tvPatrolStatus.setTextColor(Color.GREEN);
                holder.tvPatrolStatus.setText("巡护");
                break;
            case "2":
                holder.tvPatrolStatus.setTextColor(Color.BLUE);
                holder.tvPatrolStatus.setText("请假");
                break;
            case "3":
                holder.tvPatrolStatus.setTextColor(Color.RED);
                holder.tvPatrolStatus.setText("未巡护");
                break;
            default:
                break;
        }
        // The position is boxed to an Integer in the tag, and onClick casts it back to int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return patrolDatas.size();
    }

    /**
     * Passes on the position written into the tag during binding, so the listener must be set
     * before the first click.
     */
    public void onClick(View view) {
        listener.onItemClick(view, (int) view.getTag());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRangerName,tvPatrolDuringTime,tvPatrolDistance,tvPatrolStatus;

        ViewHolder(View v) {
            super(v);
            tvRangerName = (TextView) v.findViewById(R.id.tv_name_ranger);
            tvPatrolDuringTime = (TextView) v.findViewById(R.id.tv_duringTime_patrol);
            tvPatrolDistance = (TextView) v.findViewById(R.id.tv_distance_patrol);
            tvPatrolStatus = (TextView) v.findViewById(R.id.tv_status_patrol);
        }
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
