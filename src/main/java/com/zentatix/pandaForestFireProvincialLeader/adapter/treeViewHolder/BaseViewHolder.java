/*
 * Shared RecyclerView.ViewHolder base that the group and member row holders below extend, adding
 * nothing beyond the item view.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 父类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
