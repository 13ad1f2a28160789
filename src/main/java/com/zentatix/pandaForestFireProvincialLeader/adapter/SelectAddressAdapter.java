/*
 * Lists Organization entries for picking an administrative area, adding a suffix to each name
 * whose isBenji() is true. Rows share the adapter as click listener and carry their position in
 * the view tag. onClick forwards that position to the registered listener, but only when one is
 * set. A separate isSelectedOne flag is written by doSelectBenji and read by getIsSelectedBenji.
 * Construction and resetData both clear it, so a new list starts with the flag false.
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

/**选择行政区划
 *
 */
public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<Organization> organizations;
    /**
     * Only stored and returned through doSelectBenji and getIsSelectedBenji. Binding never reads
     * it.
     */
    private boolean  isSelectedOne = false;
    public SelectAddressAdapter(Context context, List<Organization> organizations) {
        isSelectedOne = false;
        this.context = context;
        this.organizations = organizations;
    }
    public void resetData(List<Organization> organizations ){
        isSelectedOne = false;
        this.organizations = organizations;
        notifyDataSetChanged();
    }
    public void doSelectBenji(boolean isProvince){this.isSelectedOne = isProvince;}
    public boolean getIsSelectedBenji(){return isSelectedOne;}
    /**
     * A null list, or any exception from get such as an out-of-range position, yields null after
     * the stack trace is printed.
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
    public SelectAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false);
        itemView.setOnClickListener(this);
        return new SelectAddressAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectAddressAdapter.ViewHolder holder, int position) {
        // An exception while binding is printed and swallowed, leaving the holder with its
        // previous text and tag.
        try {
            Organization organization = organizations.get(position);
            String orzName = organization.getDepartmentName();
            // The base name comes from getDepartmentName, and the suffix is added only when
            // isBenji() is true.
            if(organization.isBenji()){
                orzName+= "直属";
            }
            holder.tv_address_name.setText(orzName);
            // This Integer tag is what onClick casts back to find the clicked row.
            holder.itemView.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address_name;
        ViewHolder(View v){
            super(v);
            tv_address_name =  v.findViewById(R.id.tv_address_name);
        }
    }

    private OnRecyclerViewItemClickListener itemClickListener;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if(itemClickListener != null){
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
