/*
 * Builds, styles and shows a borderless progress dialog in one static call, and hides the message
 * view when there is no text to show.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

/**
 * 加载中的进度对话框：转圈加提示文字，居中显示。
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    /**
     * 创建并显示进度对话框
     *
     * @param message        提示文字，为空时只显示转圈
     * @param cancelable     是否可以按返回键取消
     * @param cancelListener 取消时的回调，可为 null
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cv_dialog_custom_progress);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.cv_tv_progress_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Touches outside never dismiss the dialog, even when cancelable is true; in that case
        // only the back key cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims whatever lies behind the dialog by 20%.
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }
        // The dialog is already showing on return, so the caller only needs to keep it in order to
        // dismiss it.
        dialog.show();
        return dialog;
    }
}
