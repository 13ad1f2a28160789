/*
 * Adds pinch zoom, drag, double-tap zoom and single-tap callbacks to an ImageView by drawing it
 * through its own matrix. A fit matrix set by update places the picture centred in the padded
 * view; a second matrix holds the user's scale and pan, and the product of both is what the view
 * draws. Touch events go to a scale detector and a gesture detector, each change is applied to the
 * second matrix, and checkAndDisplayMatrix then recentres or pulls back the picture before pushing
 * the combined matrix to the view. update must run once the view has a size and a picture.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上手势缩放：双指缩放、拖动、双击放大/还原、单击回调。
 * The picture is first fitted into the view (fit centre); the user's zoom and pan are kept in a
 * second matrix on top of that and are limited to 1x..MAX_SCALE and to the picture's edges.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Zoom limits are relative to the fitted picture: scale 1 is the fit-centre size, so 3 means
     * three times that size.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused result of getDrawMatrix; callers get this shared instance, which the next call
     * overwrites.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array for reading matrix values, so getScale allocates nothing per touch event.
     */
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mOnPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor is clamped so the result lands on the limit instead of
                        // passing it: at scale 2.5 a factor of 1.5 would give 3.75, so it becomes
                        // 3 / 2.5 = 1.2 and the scale ends at exactly 3.
                        float factor = detector.getScaleFactor();
                        float target = getScale() * factor;
                        if (target > MAX_SCALE) {
                            factor = MAX_SCALE / getScale();
                        } else if (target < 1.0f) {
                            factor = 1.0f / getScale();
                        }
                        // Scaling about the fingers' focus point keeps the content under them in
                        // place; postScale applies it after the existing zoom and pan.
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch report the down as handled, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll events during a pinch are dropped so that only the scale detector changes
                // the matrix then.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the new one, so they are
                // negated to move the picture with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x the picture zooms to exactly 2x about the tapped point, e.g. from 1 the
                // factor is 2; at 2x or more the reset returns it to fit centre.
                if (getScale() < DOUBLE_TAP_SCALE) {
                    float factor = DOUBLE_TAP_SCALE / getScale();
                    mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    mSuppMatrix.reset();
                }
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnPhotoTapListener == null) {
                    return false;
                }
                // Taps outside the drawn picture are not reported; inside, the position is a
                // fraction of the displayed picture, e.g. a tap 150 px from the left edge of a 600
                // px wide picture gives x 0.25.
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    float x = (e.getX() - rect.left) / rect.width();
                    float y = (e.getY() - rect.top) / rect.height();
                    mOnPhotoTapListener.onPhotoTap(mImageView, x, y);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /**
     * 图片或控件大小变化后重新计算适配矩阵，并还原缩放
     */
    public void update() {
        // Both matrices are reset, so any zoom is lost; with no picture, no size, or a picture of
        // zero or unknown intrinsic size (getIntrinsicWidth returns -1 for some drawables), the
        // fit stays the identity.
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly so both sides fit and centres the rest, e.g. 2000x1000 in
            // 1000x1000 gives scale 0.5 and a 250 px offset at the top.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        // Two fingers also keep the parent from intercepting, so a pinch at fit size is not taken
        // as a page swipe.
        ViewParent parent = v.getParent();
        if (parent != null) {
            // While zoomed in, drags move the picture instead of paging the parent.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1.0f || event.getPointerCount() > 1);
        }
        // Both detectors see every event; the scale detector runs first so isInProgress is current
        // when onScroll checks it, and the gesture detector is called even when the scale detector
        // handled the event.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        return handled;
    }

    /**
     * Reads only the X scale of the user matrix, which equals the Y scale because every scale
     * applied here is uniform; it measures zoom relative to the fit, not to the picture's pixels.
     */
    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the picture's own bounds through the combined matrix, giving where it appears in
        // the view's content area.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    /**
     * 限制拖动范围：图片比控件小时居中，比控件大时不露出边外空白
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Per axis, a picture no wider than the view is centred, and a wider one is shifted just
        // enough to close a gap at the left or right edge: in a 1000 px view, a 1500 px picture
        // with left at 100 gets dx -100, and an 800 px picture with left 50 gets dx 50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Applied to the user matrix, so the stored pan itself is corrected and the next drag
        // starts from the bounded position.
        mSuppMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(getDrawMatrix());
    }

    public interface OnPhotoTapListener {
        /**
         * @param x 点击位置在图片宽度上的比例 0..1
         * @param y 点击位置在图片高度上的比例 0..1
         */
        void onPhotoTap(View view, float x, float y);
    }
}
