/*
 * Binds device entries into item_device_list rows, starting from an empty list that callers fill
 * later.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DeviceEntity;

import java.util.ArrayList;

public class DeviceAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {

    public DeviceAdapter() {
        super(R.layout.item_device_list, new ArrayList<DeviceEntity>());

    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceEntity entity) {
        holder.setText(R.id.tv_pos, entity.getTitle() + " ");
        // The image string must hold a decimal drawable resource id, since Integer.parseInt throws
        // NumberFormatException on anything else.
        holder.setImageResource(R.id.iv1, Integer.parseInt(entity.getImage()));
    }
}
