/*
 * Wraps the orientation sensor: start registers this object with the SensorManager at UI rate,
 * onSensorChanged forwards the azimuth to the single registered callback, and stop unregisters it.
 * The callback may be set before or after start.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：把手机朝向(与正北的夹角，0-360 度)回调给地图，用于旋转"我的位置"图标。
 * Changes under one degree are not reported.
 */
public class MyOrientationListener implements SensorEventListener {

    private final Context mContext;
    private SensorManager mSensorManager;
    private float mLastX;
    private OnOrientationListener mOnOrientationListener;

    public MyOrientationListener(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service or an orientation sensor nothing is registered and no callbacks
        // ever arrive.
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        // Calling stop before start does nothing, as the manager is still null.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Compared with the last reported value, not the last reading: with mLastX at 0, a
            // first reading of 0.8 is dropped and 1.5 is sent; going from 359.5 to 0.3 counts as a
            // 359.2 change and is sent.
            if (Math.abs(x - mLastX) > 1.0) {
                mLastX = x;
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
