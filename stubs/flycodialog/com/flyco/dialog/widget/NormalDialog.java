// Stand-in for FlycoDialog 1.3.x: an android.app.Dialog with the title "温馨提示", a content text and one to three
// buttons laid out left to right. Views are built in code when the dialog is first shown.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    /**
     * The title is fixed in this stub; the library's NormalDialog shows this text only by default
     * and lets title(String) replace it.
     */
    private static final String TITLE = "温馨提示";

    private String content;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] onBtnClickLs = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /**
     * No range check here, unlike the library, which throws IllegalStateException when btnNum is
     * outside 1 to 3.
     */
    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    /**
     * One listener per button, in the same left-to-right order as btnText. A button without a listener just
     * dismisses the dialog.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        this.onBtnClickLs = onBtnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(TITLE);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(padding, padding, padding, 0);
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextSize(15);
        tvContent.setPadding(padding, padding, padding, padding);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < onBtnClickLs.length && onBtnClickLs[index] != null) {
                        onBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        setContentView(root);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
