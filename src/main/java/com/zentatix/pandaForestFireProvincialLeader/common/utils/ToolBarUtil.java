/*
 * Builds a row of equal-width bottom menu buttons inside a LinearLayout and tracks their icon and
 * label views so one can be shown as selected. createToolBar inflates one button per drawable,
 * stores its two views at the same index in parallel lists, and reports clicks by that index to
 * the listener. doSetIconSelected uses the same index to toggle icon selection and label colour.
 * Set the listener before any button can be clicked, because clicks call it directly.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.util.ArrayList;
import java.util.List;

public class ToolBarUtil {

    private OnToolBarClickListener mOnToolBarClickListener;

    private List<TextView> textViews = new ArrayList<>();
    private List<TextView> textViews_name = new ArrayList<>();

    /**
     * 创建底部菜单
     */
    public void createToolBar(LinearLayout container, int[] drawableRes, String str[]) {
        try {
            // The drawable array sets the button count, so str needs at least as many entries. A
            // shorter str throws ArrayIndexOutOfBoundsException, which is caught, and the buttons
            // added before that point stay in the container.
            for (int i = 0; i < drawableRes.length; i++) {
                final int finalI = i;
                RelativeLayout layout = (RelativeLayout) View.inflate(container.getContext(), R.layout.inflate_toolbar_btn, null);

                TextView textView = layout.findViewById(R.id.tv_toolbar_btn);
                TextView tvname = layout.findViewById(R.id.tv_toolbar_name);

                textView.setBackgroundResource(drawableRes[i]);
                tvname.setText(str[i]);
                // Zero width with weight 1 splits the container width equally among all buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                container.addView(layout, params);

                // Both lists grow together, so index i refers to the same button's icon and label.
                textViews.add(textView);
                textViews_name.add(tvname);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnToolBarClickListener.onToolBarClick(finalI);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图标选中
     */

    public void doSetIconSelected(int position) {
        int blue = Color.parseColor("#027DF0");
        int stroke = Color.parseColor("#333333");
        try {
            // An empty list does nothing. If position is out of range, get throws after every icon
            // has been deselected, so no icon stays selected and the label colours stay unchanged.
            if (textViews.size() > 0) {
                for (TextView textView : textViews) {
                    textView.setSelected(false);
                }
                textViews.get(position).setSelected(true);
                for (int i = 0; i < textViews_name.size(); i++) {
                    if (i == position) {
                        textViews_name.get(position).setTextColor(blue);
                    } else {
                        textViews_name.get(i).setTextColor(stroke);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnToolBarClickListener(OnToolBarClickListener listener) {
        mOnToolBarClickListener = listener;
    }

    public interface OnToolBarClickListener {
        void onToolBarClick(int item);
    }
}
