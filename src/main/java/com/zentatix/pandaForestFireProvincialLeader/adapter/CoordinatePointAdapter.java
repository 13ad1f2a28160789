/*
 * Lists GPS points one per row, numbered from one. Each row shows the latitude and longitude
 * turned into sexagesimal form by MathTools.convertToSexagesimal, plus the address text. The
 * adapter reads the caller's list on every bind, so it must stay non-null.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;

import java.util.List;

public class CoordinatePointAdapter extends RecyclerView.Adapter<CoordinatePointAdapter.ViewHolder> {

    private Context context;
    private List<GPSInfoEntity> gpsInfoEntities;

    public CoordinatePointAdapter(Context context, List<GPSInfoEntity> gpsInfoEntities) {
        this.context = context;
        this.gpsInfoEntities = gpsInfoEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coordinatepoint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions start at zero, so the first row shows "1、".
        holder.tvnum.setText((position + 1) + "、");
        // Latitude and longitude go through the same conversion, each after its own fixed label.
        holder.tvlatitude.setText("纬度：" + MathTools.convertToSexagesimal(gpsInfoEntities.get(position).getLatitude()));
        holder.tvlongtitude.setText("经度：" + MathTools.convertToSexagesimal(gpsInfoEntities.get(position).getLongitude()));
        holder.tvaddress.setText("地址：" + gpsInfoEntities.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list the caller supplied; changes to it show only after the
        // caller notifies the adapter.
        return gpsInfoEntities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvnum;
        TextView tvlatitude;
        TextView tvlongtitude;
        TextView tvaddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvnum = itemView.findViewById(R.id.tv_num);
            tvlatitude = itemView.findViewById(R.id.tv_latitude);
            tvlongtitude = itemView.findViewById(R.id.tv_longtitude);
            tvaddress = itemView.findViewById(R.id.tv_address);
        }


    }
}
