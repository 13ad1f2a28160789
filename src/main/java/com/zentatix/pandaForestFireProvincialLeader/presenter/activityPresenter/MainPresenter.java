/*
 * Handles MainActivity's back key as a double-press exit. A first press shows a hint and starts a
 * 3-second window, and a second press inside that window finishes the activity.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.location.LocationManager;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;

/**
 * ClassName:      MainPresenter
 * Description:    主页verter层
 */
public class MainPresenter extends RxPresenter<MainActivity> {

    private static final String TAG = "MainPresenter";
    /**
     * 0 means no press is pending; otherwise it holds the time in milliseconds of the press that
     * opened the current window.
     */
    private long first_pressed_time = 0;
    private String addres;
    private LocationManager locationManager;

    public MainPresenter(MainActivity mainActivity) {
        super(mainActivity);
    }

    /**
     * 主页面返回键点击事件
     */
    public boolean doPressBackIcon() {
        // Returns true when the press is consumed by showing the hint and false after finishing.
        // For example, presses at t and t+2000 ms exit, while presses at t and t+4000 ms restart
        // the window from t+4000.
        if (first_pressed_time == 0) {
            //第一次点击
            first_pressed_time = System.currentTimeMillis();
            ToastUtils.showToastSafe(getView(), "3秒内再次点击返回键退出");
            return true;
        } else {
            //在三秒内第二次点击
            long last_time = System.currentTimeMillis();
            if (last_time - first_pressed_time > 3000) {
                ToastUtils.showToastSafe(getView(), "3秒内再次点击返回键退出");
                //时间间隔大于 3 秒重新计时
                first_pressed_time = last_time;
                return true;
            } else {
                //关闭主页面
                getView().finish();
                return false;
            }
        }
    }

    public void saveUserLoginLog() {
    }
}
