/*
 * Grid popup for choosing a fire type from a fixed list of labels. The labels come from an ordered
 * map of type key to label and are shown in insertion order. A code equal to one label preselects
 * it. Tapping a cell dismisses the popup and passes the tapped label to the callback.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotFeedbackTypeSelectAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SelectTypePopupWindow extends BasePopupWindow {

    HotFeedbackTypeSelectAdapter mAdapter;

    @Override
    public ConfigBuilder getConfig() {
        return configBuilder.setLayout(R.layout.pop_fire_type_reason).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SelectTypePopupWindow(Context context, String code, DataCallBack callBack) {
        super(context);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);

        // LinkedHashMap keeps the put order, so the grid shows the "" entry first, then "1", then
        // "3".
        Map<String, String> feedbackTypeMap = new LinkedHashMap<>();
        feedbackTypeMap.put("", "全部");
        feedbackTypeMap.put("1", "林火");
        feedbackTypeMap.put("3", "草原火");

        mAdapter = new HotFeedbackTypeSelectAdapter(context);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener((parent, view1, position, id) -> {
            dismiss();
            for (Map.Entry<String, String> entry : feedbackTypeMap.entrySet()) {
                // The callback receives the label, not its key. The labels are unique, so the
                // first match is the tapped cell.
                if (entry.getValue().equals(mAdapter.getItem(position))) {
                    callBack.callback(entry.getValue());
                    break;
                }
            }
        });

        ArrayList<String> list = new ArrayList<>(feedbackTypeMap.values());
        mAdapter.setData(list);
        // code is compared with the labels, not the keys. An empty code, or one that matches no
        // label, leaves nothing preselected.
        if (!code.equals("")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(code)) {
                    mAdapter.setSelectItem(i);
                    break;
                }
            }
        }
    }

}
