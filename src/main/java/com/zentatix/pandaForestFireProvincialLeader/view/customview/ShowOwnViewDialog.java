/*
 * Builds a titled dialog from a fixed layout into which the caller's own view is placed, with
 * cancel and sure buttons whose clicks go to optional listeners. The constructor inflates the
 * layout, moves the content view in, wires the buttons and sizes the window; the chained setters
 * then change the title and texts. dismiss runs on a click only when no listener is set, so a
 * caller that sets a listener must close the dialog from it. superDismiss reaches Dialog.dismiss
 * through super.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

/**
 * 显示调用者自己的布局的对话框：标题、内容(调用者传入的 View)、取消和确定两个按钮。
 * Without a listener a button just dismisses the dialog; with one, the listener decides (callers
 * dismiss or hide it themselves). dismiss() and hide() keep the dialog reusable by show();
 * superDismiss() is the final close callers use before dropping their reference.
 */
public class ShowOwnViewDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvSure;
    private TextView tvCancel;
    private View vButtonDivider;
    private OnSureClickListener onSureClickListener;
    private OnCancleClickListener onCancelClickListener;

    public ShowOwnViewDialog(Context context, View contentView) {
        super(context);
        // Must run before setContentView; the layout supplies its own title view in place of the
        // window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cv_dialog_show_own_view);
        tvTitle = (TextView) findViewById(R.id.cv_tv_dialog_title);
        tvSure = (TextView) findViewById(R.id.cv_tv_dialog_sure);
        tvCancel = (TextView) findViewById(R.id.cv_tv_dialog_cancel);
        vButtonDivider = findViewById(R.id.cv_v_dialog_button_divider);
        FrameLayout flContent = (FrameLayout) findViewById(R.id.cv_fl_dialog_content);
        if (contentView != null) {
            // A view still attached to another parent would make addView throw
            // IllegalStateException, so it is detached from its old parent first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Full width, own height: the content grows the dialog vertically, and the window's
            // WRAP_CONTENT height follows it.
            flContent.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after show() still takes
                // effect, and a null listener falls back to dismissing.
                if (onSureClickListener != null) {
                    onSureClickListener.doSureClick();
                } else {
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.doCancelClick();
                } else {
                    dismiss();
                }
            }
        });
        // getWindow can return null, so sizing is skipped then; the transparent background lets
        // the layout's own background show, and the width is 90% of the screen, e.g. 1080 px gives
        // 972 px.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns this so title, colour and button texts can be chained; the title view is also made
     * visible here, so setting text alone is enough to show it.
     */
    public ShowOwnViewDialog title(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ShowOwnViewDialog titleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public ShowOwnViewDialog sureText(String text) {
        tvSure.setText(text);
        return this;
    }

    public ShowOwnViewDialog cancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    /**
     * 确定按钮是否显示(日期选择时选中即关闭，不需要确定按钮)
     */
    public void doSetPositiveButtonVisibility(boolean visible) {
        tvSure.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider between the buttons is hidden and shown with the sure button, so the cancel
        // button is not left beside a stray line.
        vButtonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public void setOnCancelClickListener(OnCancleClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * 真正关闭对话框
     */
    public void superDismiss() {
        // Calls Dialog.dismiss through super, removing the dialog's window.
        super.dismiss();
    }

    public interface OnSureClickListener {
        void doSureClick();
    }

    public interface OnCancleClickListener {
        void doCancelClick();
    }
}
