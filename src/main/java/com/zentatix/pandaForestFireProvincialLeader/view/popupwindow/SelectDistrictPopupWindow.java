/*
 * Popup that lists the province and its districts so the user can pick one, reporting the choice
 * through a DataCallBack. The constructor wires the list and the buttons, then loads district JSON
 * from the cache or, when nothing is cached, from the server, storing the reply. initData turns
 * that JSON into District rows with the province first. It marks the row whose code equals the
 * code passed in and hands all rows to the adapter. Tapping a row, or pressing done, dismisses the
 * popup and passes the chosen District on.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.SelectDistrictAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDistrictPopupWindow extends BasePopupWindow {
    /**
     * Assigned in the constructor, after super has inflated view.
     */
    RecyclerView rv_select_district;

    List<District> districts;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    SelectDistrictAdapter districtAdapter;

    /**
     * Code of the district to preselect; it must not be null because initData calls equals on it.
     */
    String code;
    /**
     * Holds the current choice: first the row matching code, then any tapped row. Done passes it
     * on even while it is still null.
     */
    District districtBack;

    @Override
    public ConfigBuilder getConfig() {
        // Runs from the base constructor before this class's fields are initialised, so it only
        // touches the inherited configBuilder.
        return configBuilder.setLayout(R.layout.pop_district).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public SelectDistrictPopupWindow(Context context, String code, DataCallBack<District> callBack) {
        super(context);
        this.code = code;
        TextView tx_cancle = view.findViewById(R.id.tv_cancle);
        TextView tx_done = view.findViewById(R.id.tv_done);

        /**
         * 区县地址列表
         */
        rv_select_district = view.findViewById(R.id.rv_select_district);
        rv_select_district.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        districtAdapter = new SelectDistrictAdapter(R.layout.item_select_district, context);
        rv_select_district.setAdapter(districtAdapter);
        districtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Scans every row for the code of the adapter's current selection to find that
                // row's index. The index stays -1 when nothing was selected. For example, with row
                // 2 selected and row 5 tapped, rows 5 and 2 are both redrawn.
                int old = -1;
                District district = districtAdapter.getItem(position);
                for (int i = 0; i < districtAdapter.getData().size(); i++) {
                    if (districtAdapter.getmDistrict() != null) {
                        if (districtAdapter.getmDistrict().getCode().equals(districtAdapter.getData().get(i).getCode())) {
                            old = districtAdapter.getData().indexOf(districtAdapter.getData().get(i));
                        }
                    }

                }
                // The new selection is stored before the redraws so that both rows draw their new
                // state.
                districtAdapter.setmDistrict(district);
                districtAdapter.notifyItemChanged(position);
                if (old != -1) {
                    districtAdapter.notifyItemChanged(old);
                }
                districtBack = district;
                dismiss();
                // This calls the constructor argument, not the inherited callBack field.
                callBack.callback(districtBack);
            }
        });
        tx_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tx_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes the preselected or last tapped district. It is null when code matched no
                // row and nothing was tapped.
                callBack.callback(districtBack);
            }
        });

        // Once a reply is cached under "district", every later popup uses it and sends no request.
        String textDistrict = SPUtils.getInstance().getString("district");
        if (textDistrict != null && !textDistrict.isEmpty()) {
            initData(textDistrict);
        } else {
            getDataDistrict();
        }
    }

    /**
     * 获取全部行政区
     */
    private void getDataDistrict() {
        // The same code names the province row that initData adds first. BaseApi receives
        // compositeDisposable for this subscription.
        HttpManager.getInstance().getHttpApi().getDataDistrict("510000")
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<String>(compositeDisposable) {
                    @Override
                    public void onSuccess(String s) {
                        // The reply is cached before parsing, so a reply that fails to parse is
                        // still stored and reused.
                        SPUtils.getInstance().put("district", s);
                        initData(s);
                    }
                });
    }

    private void initData(String s) {
        Map<String, String> mapDistrict = new HashMap<>();
        JSONObject json = null;
        try {
            json = new JSONObject(s);
            // The "District" member is itself a JSON string, read as a map from district code to
            // name. A parse failure leaves the map empty, so only the province row shows.
            mapDistrict = GsonUtil.GsonToMaps(json.getString("District"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Covers GsonToMaps returning null.
        if (mapDistrict == null) {
            mapDistrict = new HashMap<>();
        }
        districts = new ArrayList<>();

        District district1 = new District();
        district1.setName("四川省");
        district1.setCode("510000");
        districts.add(district1);
        // A code equal to the province code preselects the province row.
        if (code.equals("510000")) {
            districtBack = district1;
        }

        Iterator iterator = mapDistrict.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            District district = new District();
            district.setCode(key);
            district.setName(value);
            districts.add(district);
            // A district whose code equals code replaces any earlier choice in districtBack.
            if (code.equals(key)) {
                districtBack = district;
            }
        }
        // With no match the adapter keeps its previous selection, and setNewData then shows the
        // new rows.
        if (districtBack != null) {
            districtAdapter.setmDistrict(districtBack);
        }
        districtAdapter.setNewData(districts);
    }
}
