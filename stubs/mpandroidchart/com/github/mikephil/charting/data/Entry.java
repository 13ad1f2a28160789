// Stand-in for MPAndroidChart 3.0.x: Entry, one (x, y) value, with optional attached data.
package com.github.mikephil.charting.data;

public class Entry {

    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
