/*
 * Draws a rectangular border over an ImageView, with a colour that switches between light blue and
 * transparent to show selection. setSelectStatus stores the colour and calls invalidate. onDraw
 * then paints the image and strokes its clip bounds in that colour.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView extends ImageView {
    private Context mContext;
    public BorderImageView(Context context) {
        super(context);
        mContext = context;
        color = mContext.getResources().getColor(android.R.color.transparent);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Top and left move out by one pixel. The stroke is centred on the edges, so part of its
        // 8-pixel width lies outside the clip and is not drawn.
        Rect rec = canvas.getClipBounds();
        rec.top -= 1;
        rec.left -= 1;

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(8);  //线的宽度
        canvas.drawRect(rec, paint);
    }

    private int color;
    public void setSelectStatus(boolean isSelect) {
        if (isSelect) {
            color = mContext.getResources().getColor(android.R.color.holo_blue_light);
        }  else {
            color = mContext.getResources().getColor(android.R.color.transparent);
        }
        invalidate();
    }
}
