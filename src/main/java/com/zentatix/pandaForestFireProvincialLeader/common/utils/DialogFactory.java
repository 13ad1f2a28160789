/*
 * Singleton factory for dialogs that holds no state: every getter builds and returns a new,
 * unshown dialog or builder, so the caller configures it and calls show itself.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

/**
 * 对话框工厂（单例）。每次调用都新建一个对话框，调用者自行设置内容并show()
 */
public class DialogFactory {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DialogFactory instance;

    private DialogFactory() {
    }

    public static DialogFactory getInstance() {
        if (instance == null) {
            synchronized (DialogFactory.class) {
                if (instance == null) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 系统AlertDialog的Builder
     */
    public AlertDialog.Builder getAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 确认对话框，调用者设置内容、按钮和按钮监听
     */
    public NormalDialog getNormalDialog(Context context) {
        return new NormalDialog(context);
    }

    /**
     * 单选列表对话框
     */
    public NormalListDialog getNormalListDialog(Context context, String[] items) {
        return new NormalListDialog(context, items);
    }

    /**
     * 显示自定义布局view的对话框。onSureClickListener可为null，之后再用setOnSureClickListener设置
     */
    public ShowOwnViewDialog getShowOwnViewDialog(Context context, View view,
                                                  ShowOwnViewDialog.OnSureClickListener onSureClickListener) {
        ShowOwnViewDialog dialog = new ShowOwnViewDialog(context, view);
        // A null listener skips the setter call entirely, leaving the dialog's own setting in
        // place.
        if (onSureClickListener != null) {
            dialog.setOnSureClickListener(onSureClickListener);
        }
        return dialog;
    }
}
