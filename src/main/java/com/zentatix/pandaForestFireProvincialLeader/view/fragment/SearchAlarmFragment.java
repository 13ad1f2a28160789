/*
 * Shows alarm search results in a RecyclerView. initData creates the presenter, installs an empty
 * adapter and makes the search button ask the presenter to open a search screen for a result. The
 * result arrives in onActivityResult as a list under "alarmInfos" and replaces the adapter's data
 * through doSetRvAdapter. Row clicks either open ShowAlarmMapActivity for one alarm or hand an
 * attachment to the presenter, whose OK result triggers a redraw. initData uses views bound in
 * onCreateView, so it must run after that.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.AlarmInfosAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.SearchAlarmPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAlarmMapActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchAlarmFragment extends BaseFragment {

    /**
     * 启动搜索页面
     */
    private final int REQUEST_CODE_FOR_SEARCH_ALARM = 31001;
    /**
     * 附件的得到更改的请求码
     */
    private final int REQUEST_CODE_FOR_SEARCH_RESULT_ATTACMENT_CHANGE = 31002;
    /**
     * Created in initData; the adapter's attachment listener and the search button both call
     * through it.
     */
    private SearchAlarmPresenter mSearchAlarmPresenter;
    /**
     * Null until the first doSetRvAdapter call; after that, its presence makes later calls only
     * reset the data.
     */
    private AlarmInfosAdapter mAlarmInfosAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_alarm, container, false);
        // Fills the @BindView fields below; before this runs they are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData( ) {
        mSearchAlarmPresenter = new SearchAlarmPresenter(this);
        // Passing null installs an empty list, so the adapter and its listeners exist before any
        // search has run.
        doSetRvAdapter(null);
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchAlarmPresenter.doStartSearchActivityForResult(REQUEST_CODE_FOR_SEARCH_ALARM);
            }
        });
    }

    /**
     * A null list becomes an empty one. The first call builds the adapter, layout manager, divider
     * and both click listeners; every later call only hands the new list to resetData, so
     * decorations and listeners are never added twice.
     */
    public void doSetRvAdapter(List<AlarmInfo> alarmInfoList) {
        if (alarmInfoList == null) {
            alarmInfoList = new ArrayList<>();
        }
        if (mAlarmInfosAdapter == null) {
            mAlarmInfosAdapter = new AlarmInfosAdapter(getActivity(), alarmInfoList);
            rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecycleViewDivider divida = new RecycleViewDivider(getActivity(),
                    LinearLayoutManager.HORIZONTAL, 2, getActivity().getResources().getColor(R.color.divider_gray));
            rvSearchResult.addItemDecoration(divida);
            rvSearchResult.setAdapter(mAlarmInfosAdapter);
            mAlarmInfosAdapter.setOnLocationAlarmInfoClick(new AlarmInfosAdapter.OnLocationIconClickListener() {
                @Override
                public void doOnLocationClick(View v, int position) {
                    // Any exception from the position lookup or the activity launch is printed and
                    // the click is dropped.
                    try {
                        AlarmInfo clickAlarmInfo = mAlarmInfosAdapter.getAlarmInfoByPosition(position);
                        Intent intent = new Intent(getActivity(), ShowAlarmMapActivity.class);
                        // The map activity has to read the alarm back under this same "AlarmInfo"
                        // key.
                        intent.putExtra("AlarmInfo", clickAlarmInfo);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mAlarmInfosAdapter.setOnAttachmentItemClick(new AlarmInfosAdapter.OnAttachmentItemClickListener() {
                @Override
                public void onAttachmentItemClick(AlarmAttachment alarmAttachment) {
                    // The attachment request code ties the screen's OK result back to the redraw
                    // in onActivityResult.
                    mSearchAlarmPresenter.doStartOpenAttachment(alarmAttachment, REQUEST_CODE_FOR_SEARCH_RESULT_ATTACMENT_CHANGE);
                }
            });
        } else {
            // Keeps the existing adapter and decoration and swaps only its data.
            mAlarmInfosAdapter.resetData(alarmInfoList);
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreateView from the fragment_search_alarm layout.
     */
    @BindView(R.id.tv_search_btn)
    TextView tvSearchBtn;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Both the request code and RESULT_OK must match; a cancelled search leaves the
            // current results in place.
            if (requestCode == REQUEST_CODE_FOR_SEARCH_ALARM && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Unchecked cast of the serialized extra; a value of another type throws here
                    // and is caught below.
                    List<AlarmInfo> alarmInfoList = (List<AlarmInfo>) bundle.getSerializable("alarmInfos");//得到新List数据
                    // A missing list returns early, so the existing results stay on screen.
                    if (alarmInfoList == null) {
                        return;
                    }
                    doSetRvAdapter(alarmInfoList);
                }
            } else if (requestCode == REQUEST_CODE_FOR_SEARCH_RESULT_ATTACMENT_CHANGE && resultCode == Activity.RESULT_OK) {//附件更改
                // Redraws all rows without replacing the adapter's list.
                mAlarmInfosAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
