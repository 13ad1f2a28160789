/*
 * Shows one row per JournalEntity with title, date, content and ranger name, and reports row taps.
 * The adapter is the click listener of every inflated row; each bind stores the row's position in
 * its tag, and onClick reads that tag and passes it to the OnRecyclerViewItemClickListener set by
 * setOnItemClickListener, which has to be set before any tap.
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
import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;

import java.util.List;

/**
 * 巡护日志列表
 */

public class JournalDataAdapter extends RecyclerView.Adapter<JournalDataAdapter.ViewHolder>
        implements View.OnClickListener{

    private Context mContext;
    private List<JournalEntity> patrolDatas;
    private OnRecyclerViewItemClickListener listener;

    public JournalDataAdapter(Context context, List<JournalEntity> patrolDatas){
     this.mContext = context;
        this.patrolDatas = patrolDatas;
    }

    public void resetData(List<JournalEntity> patrolDatas) {
        this.patrolDatas = patrolDatas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // First inflate your layout
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.journal_listitem, parent, false);
        // Registered once per inflated view; the position itself comes from the tag set in
        // onBindViewHolder.
        convertView.setOnClickListener(this);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        JournalEntity patrolData = patrolDatas.get(position);

        holder.item_title.setText(patrolData.getTitle());
        holder.item_time.setText(patrolData.getJournaldate());
        holder.item_content.setText(patrolData.getContent());
        // Rebinding overwrites the tag, so a recycled row always reports its current position.
        holder.itemView.setTag(position);
        holder.item_name.setText(patrolData.getRangerName());

    }

    @Override
    public int getItemCount() {

        return patrolDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title, item_time, item_content, item_name;

        ViewHolder(View itemView) {
            super(itemView);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
            item_name = (TextView)itemView.findViewById(R.id.item_name);
        }
    }

    /**
     * Returns null only when the list is null; an out-of-range index still throws from the list.
     */
    public JournalEntity getJournalEntityByPosition(int position){
        JournalEntity patrolData = null;
        if(patrolDatas != null){
            patrolData = patrolDatas.get(position);

        }
        return patrolData;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed as an Integer, and the listener is used directly, so
        // setOnItemClickListener must have been called first.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener lintener){
        this.listener = lintener;
    }
}
