/*
 * Lists TrackLineEntity tracks, each with a 1-based number, start and end time text, a formatted
 * total time and a mileage in meters to two decimals. Two views in each row carry their position
 * as a tag and share the adapter as click listener. onClick tells them apart by view id: the
 * patrol area goes to the OnRecyclerViewItemClickListener and the button to the
 * SelectPointListItemClick callback. Failures while binding, counting or fetching by position are
 * printed and swallowed, so a null list shows as empty.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;

import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<TrackLineEntity> lineList;

    public TrackListAdapter(Context context, List<TrackLineEntity> lineList) {
        this.context = context;
        this.lineList = lineList;
    }

    /**
     * Also replaces the context that onCreateViewHolder uses to inflate later rows.
     */
    public void resetData(Context context, List<TrackLineEntity> lineList){
        this.context = context;
        this.lineList = lineList;
        notifyDataSetChanged();
    }
    /**
     * Any failure from get, such as a null list or a bad position, is printed and returns null.
     */
    public TrackLineEntity getTrackLineEntityByPosition(int position){
        try {
            return lineList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public TrackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view itself gets no click listener. Clicks come only from the two tagged child
        // views set up in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_track_list, parent, false);
        return new TrackListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackListAdapter.ViewHolder holder, int position) {
        try {
            TrackLineEntity line = lineList.get(position);
            // The display number is the position plus one, so position 0 shows as 1.
            holder.track_num.setText(String.valueOf(position + 1) + "、 ");
            // substring(11) keeps what follows the first 11 characters of each timestamp, e.g. the
            // HH:mm:ss part of a yyyy-MM-dd HH:mm:ss string. A shorter string throws and is caught
            // below.
            holder.track_time.setText(line.getStartDateTime().substring(11) + " - " + line.getEndDateTime().substring(11));
            holder.total_time.setText(FormatUtils.fmtDurWork(line.getTotalTime()));
            // The mileage is formatted to 2 decimals and followed by the meter unit.
            holder.total_length.setText(FormatUtils.decimalNum(2,line.getTotalMileage()) + "米");
            // Tags and listeners are reset on every bind because holders are recycled and each tag
            // must match the current position.
            holder.llpatrol.setTag(position);
            holder.llpatrol.setOnClickListener(this);
            holder.checklist.setTag(position);
            holder.checklist.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 here instead of propagating the exception.
        int size = 0;
        try {
            size = lineList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView track_num, track_time, total_time, total_length;
        LinearLayout llpatrol;
        Button checklist;

        public ViewHolder(View v) {
            super(v);
            track_num = (TextView) v.findViewById(R.id.tv_track_ordernum);
            track_time = (TextView) v.findViewById(R.id.tv_track_time);
            total_time = (TextView) v.findViewById(R.id.tv_totaltime);
            total_length = (TextView) v.findViewById(R.id.tv_totallength);
            llpatrol = (LinearLayout) v.findViewById(R.id.ll_patrol);
            checklist = (Button) v.findViewById(R.id.bt_check_list);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing.
        switch (v.getId()) {
            case R.id.ll_patrol:
                if (onRecyclerViewItemClick != null) {
                    int position = (int) v.getTag();
                    onRecyclerViewItemClick.onItemClick(v, position);
                }
                break;
            case R.id.bt_check_list:
                if (selectPointListItemClick != null) {
                    int position = (int) v.getTag();
                    selectPointListItemClick.SelectPointListItemClick(v, position);
                }
                break;

        }
    }




    private OnRecyclerViewItemClickListener onRecyclerViewItemClick;

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClick = listener;
    }

    private SelectPointListItemClick selectPointListItemClick;

    public void setOnPointListItemClick(SelectPointListItemClick selectPointListItemClick){
        this.selectPointListItemClick = selectPointListItemClick;
    }
    /**
     * Callback for the check-list button, receiving the clicked view and the row position from its
     * tag.
     */
    public interface SelectPointListItemClick {
        void SelectPointListItemClick(View v, int position);

    }

}
