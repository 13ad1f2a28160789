/*
 * Reserves divider space after each item in getItemOffsets and paints the divider into that space
 * in onDraw, with both methods keyed on the same orientation value.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两端可留空白的 RecyclerView 分割线。
 * orientation is the list's orientation: for a VERTICAL list a horizontal line of dividerHeight px
 * is drawn under every item, inset by paddingStart/paddingEnd px from the left/right; for a
 * HORIZONTAL list a vertical line is drawn right of every item, inset from the top/bottom.
 */
public class DividerPaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final int mPaddingStart;
    private final int mPaddingEnd;
    private final Paint mPaint;

    public DividerPaddingItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor,
                                        int paddingStart, int paddingEnd) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaddingStart = paddingStart;
        mPaddingEnd = paddingEnd;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal. Space is added after every item,
        // including the last one.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for the items currently
        // laid out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // With zero margins this rectangle fills exactly the gap reserved in
                // getItemOffsets. Because it is drawn in onDraw, it lies beneath the item views.
                int top = child.getBottom() + params.bottomMargin;
                // For example, a 1080 px wide list with no padding, paddingStart 32 and paddingEnd
                // 16 gets a line from x 32 to x 1064.
                c.drawRect(parent.getPaddingLeft() + mPaddingStart, top,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingEnd, top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + mPaddingStart, left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom() - mPaddingEnd, mPaint);
            }
        }
    }
}
