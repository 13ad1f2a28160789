/*
 * Callback receiving the clicked row's view and its adapter position.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.listener;

import android.view.View;

/**
 * RecyclerView条目点击回调
 */
public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view, int position);
}
