// Stand-in for ArcGIS Runtime 100.x: PictureMarkerSymbol from a BitmapDrawable. Keeps the image,
// size and angle; created at once, its size starts as the drawable's intrinsic size.
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.util.CompletedFuture;

public class PictureMarkerSymbol extends Symbol {

    private final BitmapDrawable mImage;
    private float mWidth;
    private float mHeight;
    private float mAngle;

    private PictureMarkerSymbol(BitmapDrawable image) {
        mImage = image;
        mWidth = image.getIntrinsicWidth();
        mHeight = image.getIntrinsicHeight();
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        return new CompletedFuture<>(new PictureMarkerSymbol(image));
    }

    public BitmapDrawable getImage() {
        return mImage;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }
}
