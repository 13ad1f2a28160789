/*
 * ImageView that hands its touch handling to a PhotoViewAttacher created in the constructor, and
 * calls the attacher's update after each way a new picture can be set and after each size change,
 * so the fit matrix is recomputed and any zoom is reset. The three constructors chain down to the
 * one that makes the attacher.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView，手势由 PhotoViewAttacher 处理。
 * Every new picture or size change refits the picture into the view and resets the zoom.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attacher sets MATRIX scale type and installs itself as this view's touch listener,
        // so a later setOnTouchListener call on the view would replace it.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before mAttacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Same null guard as setImageDrawable; update reads the current size, so before the first
        // layout it fits nothing and onSizeChanged redoes the fit once the view has a size.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
