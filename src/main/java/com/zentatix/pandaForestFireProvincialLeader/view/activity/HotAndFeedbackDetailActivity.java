/*
 * Shows the feedback history of one fire record, which arrives in the intent as a Serializable
 * FireData under the "data" key. onCreate binds the views and places a header row above a
 * ListView. The header shows the record's monitoring type, address, fire type and coordinates. The
 * record's feedback list is then requested by id and shown newest first, or an empty-state panel
 * is shown when there is no data or the request fails. While the shared
 * AppConstant.DATA_DICTIONARY is still null, the dictionary is fetched and stored first. Only its
 * success callback re-enters initDate to load the feedback.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotPointFeedbackTimelineAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.AppConstant;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.DataDictionary;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FeedbackEntity;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotAndFeedbackDetailActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.feedback_list)
    ListView mFeedbackList;
    @BindView(R.id.ll_no_list)
    LinearLayout mLlNoList;

    /**
     * Header row inflated with a null parent in initView; initDate fills its text views from data.
     */
    private View mHeaderView;
    /**
     * Backing list handed to the adapter at creation; it starts empty, and results reach the
     * adapter through resetData.
     */
    private List<FeedbackEntity> mHotData;
    private HotPointFeedbackTimelineAdapter mFeedbackTimelineAdapter;
    /**
     * Record read from the intent; when the extra is absent it is null and initDate loads nothing.
     */
    FireData data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDate();
    }

    private void initView() {
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        // Reads the same "data" extra that HotDetailActivity puts when its history link is tapped.
        data = (FireData) getIntent().getSerializableExtra("data");

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.feedback_list_head, null);
        // The header is added before setAdapter, an order that older ListView versions require for
        // header views.
        mFeedbackList.addHeaderView(mHeaderView);

        mHotData = new ArrayList<>();
        mFeedbackTimelineAdapter = new HotPointFeedbackTimelineAdapter(mHotData, this);
        mFeedbackList.setAdapter(mFeedbackTimelineAdapter);
    }

    /**
     * Runs from onCreate and again from getData's success callback, so the back listener may be
     * set twice. The feedback request starts only on a pass where the dictionary exists and data
     * is non-null.
     */
    private void initDate() {
        mLlBack.setOnClickListener(v -> {
            finish();
        });
        if (AppConstant.DATA_DICTIONARY == null) {
            getData();
            return;
        }
        if (data == null) return;
        // The dialog is opened only after both early returns, and each callback of the request
        // below closes it.
        ProgressTools.showProgressDialog(this, "正在加载历史反馈....");
        ((TextView) mHeaderView.findViewById(R.id.tv_no)).setText(data.getMonitoringType());
        ((TextView) mHeaderView.findViewById(R.id.tv_sitedetail)).setText(TextUtils.isEmpty(data.getAddress()) ? "详细地址：" : data.getAddress());
        ((TextView) mHeaderView.findViewById(R.id.tv_firetype)).setText(data.getFireType());
        ((TextView) mHeaderView.findViewById(R.id.tv_longtitude)).setText(MathTools.convertToSexagesimal(data.getLongitude()));
        ((TextView) mHeaderView.findViewById(R.id.tv_latitude)).setText(MathTools.convertToSexagesimal(data.getLatitude()));
        // Requests the feedback entries for this record's id; the callbacks below change views
        // directly.
        HttpManager.getInstance().getHttpApi()
                .getFeebackList(data.getId())
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<List<FeedbackEntity>>(this) {
                    @Override
                    public void onSuccess(List<FeedbackEntity> hotPointBean) {
                        ProgressTools.closeProgressDialog();
                        // Null and empty replies both show the empty-state panel and hide the
                        // whole list, header included.
                        if (hotPointBean == null || hotPointBean.size() == 0) {
                            mLlNoList.setVisibility(View.VISIBLE);
                            mFeedbackList.setVisibility(View.GONE);
                        } else {
                            mLlNoList.setVisibility(View.GONE);
                            mFeedbackList.setVisibility(View.VISIBLE);
                            // Sorts in place, newest first, by comparing the second entry's time
                            // string with the first's; with times "10:15" and "09:30" the "10:15"
                            // entry goes first. This is a plain String comparison, so it follows
                            // time order only while all time strings share one fixed-width format.
                            Collections.sort(hotPointBean,(feedbackEntity, feedbackEntity1) -> {
                                String time = feedbackEntity.getFeedbackTime();
                                return feedbackEntity1.getFeedbackTime().compareTo(time);
                            });
                            mFeedbackTimelineAdapter.resetData(hotPointBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the same empty-state panel as an empty reply, plus a
                        // short toast.
                        mLlNoList.setVisibility(View.VISIBLE);
                        mFeedbackList.setVisibility(View.GONE);
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showShort("数据获取失败");
                    }
                });
    }

    /**
     * Loads the data dictionary and caches it globally in AppConstant.DATA_DICTIONARY as typeId to
     * (code to name). No onError is overridden here, so after a failure initDate is not re-run and
     * no feedback is requested.
     */
    private void getData() {
        HttpManager.getInstance().getHttpApi()
                .GetDataDictionary()
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<List<DataDictionary>>(this) {
                    @Override
                    public void onSuccess(List<DataDictionary> dataDictionaries) {
                        // The outer map is unordered. Each inner LinkedHashMap keeps codes in the
                        // order the server listed them, and a repeated code within one typeId
                        // overwrites the earlier name.
                        Map<String, Map<String, String>> typeMap = new HashMap<>();
                        for (DataDictionary dataDictionar : dataDictionaries) {
                            //typeId的Map的key
                            String typeId = dataDictionar.getTypeId();
                            //要装入typeMap的typeMap的内部Map集合
                            Map<String, String> typeNameMap;
                            //数据字典的value
                            String valueTemp = dataDictionar.getCode();
                            // 数据字典的Text
                            String textTemp = dataDictionar.getName();
                            //判断总的Map集合中是否含有typeId为key的Map集合, 有就更新typeMap的内部Map集合, 没有就创建一个
                            if (typeMap.containsKey(typeId)) {
                                typeNameMap = typeMap.get(typeId);
                                typeNameMap.put(valueTemp, textTemp);
                            } else {
                                typeNameMap = new LinkedHashMap<>();
                                typeNameMap.put(valueTemp, textTemp);
                                typeMap.put(typeId, typeNameMap);
                            }
                        }
                        // Must be set before the re-entry below; otherwise initDate would see null
                        // again and start another dictionary request.
                        AppConstant.DATA_DICTIONARY = typeMap;
                        initDate();
                    }
                });

    }
}
