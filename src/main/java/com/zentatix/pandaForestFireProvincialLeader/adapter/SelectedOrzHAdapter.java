/*
 * Shows the chosen Organization entries as rows of department names, adding a suffix when
 * isBenji() is true. Each row uses the adapter as its click listener. Binding writes the row
 * position into the view tag, and onClick hands that position to the listener from
 * setOnItemClickListener, ignoring clicks when none is set. resetData replaces the list reference
 * and rebinds every row.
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
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.List;

public class SelectedOrzHAdapter extends RecyclerView.Adapter<SelectedOrzHAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<Organization> organizations;

    public SelectedOrzHAdapter(Context context, List<Organization> organizations) {
        this.context = context;
        this.organizations = organizations;
    }

    public void resetData(List<Organization> organizations ){
        this.organizations = organizations;
        notifyDataSetChanged();
    }

    /**
     * A null list, or an exception from get such as a bad position, yields null after the stack
     * trace is printed.
     */
    public Organization getOrzByPosition(int position){
        try {
            if(organizations != null){
                return organizations.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public SelectedOrzHAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_orz, parent, false);
        itemView.setOnClickListener(this);
        return new SelectedOrzHAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectedOrzHAdapter.ViewHolder holder, int position) {
        // This method has no exception handling, unlike getOrzByPosition, so a bad position or a
        // null list fails the bind.
        Organization organization = organizations.get(position);
        String orzName = organization.getDepartmentName();
        if(organization.isBenji()){
            orzName+= "直属";
        }
        // Concatenating with "" guarantees setText receives a String.
        holder.tv_name_orz.setText(""+orzName);
        // This Integer tag is what onClick casts back to identify the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_orz;
        ViewHolder(View v){
            super(v);
            tv_name_orz =  v.findViewById(R.id.tv_name_orz);
        }
    }

    private OnRecyclerViewItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void onClick(View v) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
