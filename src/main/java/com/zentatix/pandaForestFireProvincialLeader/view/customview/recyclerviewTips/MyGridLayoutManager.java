/*
 * Subclasses GridLayoutManager with constructors that pass straight to the parent and an onMeasure
 * override that only calls the parent, so a RecyclerView using it lays out and measures exactly as
 * a plain grid.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.recyclerviewTips;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * This four-argument form is the one RecyclerView calls reflectively when a layout manager
     * class is named in XML, so removing it would break that kind of inflation.
     */
    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }




    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // 沿用父类的测量
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
