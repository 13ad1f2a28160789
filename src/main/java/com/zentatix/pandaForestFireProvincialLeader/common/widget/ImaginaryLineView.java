/*
 * Draws a centred grey dashed line along the view's longer side. The line is vertical when height
 * exceeds width and horizontal otherwise, including for a square view. The paint and path are
 * built once and reused on each draw.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：沿控件较长的一边居中画一条灰色虚线(高大于宽时为竖线，否则为横线)。
 */
public class ImaginaryLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFCCCCCC);
        // The stroke is one dp wide but never thinner than one pixel.
        mPaint.setStrokeWidth(Math.max(1f, density));
        // Dashes are 4dp long with 3dp gaps, and phase 0 makes each line start with a dash.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Dash path effects are not drawn by every hardware pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared path must be reset on each draw; otherwise every redraw would add another
        // segment.
        mPath.reset();
        if (getHeight() > getWidth()) {
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth() / 2f, getHeight());
        } else {
            mPath.moveTo(0, getHeight() / 2f);
            mPath.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
