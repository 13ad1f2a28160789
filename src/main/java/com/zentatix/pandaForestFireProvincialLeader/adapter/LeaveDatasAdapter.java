/*
 * Backs a RecyclerView of leave requests, binding each LeaveEntity to a row with the ranger name,
 * apply time, leave type and a colored approval label. Rows change through resetData (new list,
 * full refresh), doAddDatasToBottom (append, then a range insert) or updateDataByLeaveData (swap
 * the entry that has the same id in place). The adapter is itself each row's click listener:
 * binding stores the row position as the view tag, and onClick reads it back and passes it to the
 * registered OnRecyclerViewItemClickListener.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;

import java.util.ArrayList;
import java.util.List;

public class LeaveDatasAdapter extends
        RecyclerView.Adapter<LeaveDatasAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<LeaveEntity> leaveDatas;

    public LeaveDatasAdapter(Context mContext, List<LeaveEntity> leaveDatas) {
        this.mContext = mContext;
        this.leaveDatas = leaveDatas;
    }

    /**
     * Keeps the given list itself rather than a copy, so later appends in doAddDatasToBottom write
     * into the caller's list.
     */
    public void resetData(List<LeaveEntity> leaveDatas) {
        this.leaveDatas = leaveDatas;
        notifyDataSetChanged();
    }

    /**
     * Creates the backing list when none is set; start is the old size, so 10 existing rows plus 5
     * new ones notify an insertion at positions 10 to 14. The argument must be non-null, because
     * its size is read before adding.
     */
    public void doAddDatasToBottom(List<LeaveEntity> list) {
        if (leaveDatas == null) {
            leaveDatas = new ArrayList<>();
        }
        int start = leaveDatas.size();
        int count = list.size();
        leaveDatas.addAll(list);
        notifyItemRangeInserted(start, count);
    }

    /**
     * 根据leaveData更新数据
     */
    public void updateDataByLeaveData(LeaveEntity leaveData) {
        if (leaveData != null) {
            try {
                String uuid = leaveData.getId();

                // Stays -1 unless a matching id is found.
                int index = -1;
                // Linear search by id where the first match wins; a null id on the argument throws
                // from equals, which the catch below handles, and the list stays unchanged.
                for (int i = 0; i < leaveDatas.size(); i++) {
                    if (uuid.equals(leaveDatas.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    return;
                }
                // Removing and re-inserting at the same index keeps every other row's position, so
                // only this one row is rebound.
                leaveDatas.remove(index);
                leaveDatas.add(index, leaveData);
                notifyItemChanged(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回指定位置的leaveEntity
     */
    public LeaveEntity getLeaveEntityByPosition(int position) {
        // Returns null only when no list is set; a position outside the list throws
        // IndexOutOfBoundsException.
        if (leaveDatas != null) {
            return leaveDatas.get(position);
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeaveName;
        TextView tvApplyTime;
        TextView tvLeaveType;
        TextView tvApprovalStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvLeaveName = itemView.findViewById(R.id.tv_leave_name);
            tvApplyTime = itemView.findViewById(R.id.tv_apply_time);
            tvLeaveType = itemView.findViewById(R.id.tv_leave_type);
            tvApprovalStatus = itemView.findViewById(R.id.tv_approval_status);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leave_data, parent, false);
        // Every row uses this adapter as its click handler; the tapped row is identified by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            LeaveEntity leaveData = leaveDatas.get(position);
            holder.tvLeaveName.setText(String.format("%s", leaveData.getRangerName()));
            holder.tvApplyTime.setText(String.format("%s", leaveData.getApplytime()));
            holder.tvLeaveType.setText(leaveData.getType() + "");

            String status = leaveData.getState();
            String statusStr = "";
            // State "1" shows the approve string in green, "2" shows the not_approve string in
            // red, and "0" shows the not_approval string in the default blue; null or any other
            // value leaves an empty label in blue.
            int color = Color.BLUE;
            if (status != null) {
                switch (status) {
                    case "0":
                        statusStr = mContext.getResources().getString(R.string.not_approval);
                        break;
                    case "1":
                        statusStr = mContext.getResources().getString(R.string.approve);
                        color = Color.GREEN;
                        break;
                    case "2":
                        statusStr = mContext.getResources().getString(R.string.not_approve);
                        color = Color.RED;
                        break;
                    default:
                        break;
                }
            }
            holder.tvApprovalStatus.setTextColor(color);
            holder.tvApprovalStatus.setText(String.format("%s", statusStr));

            // Set on every bind so that a recycled view reports its current position; onClick
            // casts this tag back to int.
            holder.itemView.setTag(position);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return leaveDatas.size();
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }
}
