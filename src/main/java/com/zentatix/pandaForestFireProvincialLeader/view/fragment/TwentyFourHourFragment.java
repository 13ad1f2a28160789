/*
 * Shows alarm records in a list. initData creates TwentyFourHourPrensenter and calls
 * get24HAlarmList on it. setRvAdapter shows a list and setRvNoHotspot shows an empty-state
 * placeholder. Both are public, and each switches which of the RecyclerView and the placeholder is
 * visible. The adapter and its two listeners are created on the first setRvAdapter call and reused
 * afterwards. Location taps open ShowAlarmMapActivity, attachment taps go to the presenter with a
 * request code, and an OK result for that code redraws the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.AlarmInfosAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.TwentyFourHourPrensenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAlarmMapActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.List;

public class TwentyFourHourFragment extends BaseFragment {
    private TwentyFourHourPrensenter mTwentyFourHourPrensenter;

    @BindView(R.id.tv_nohotspot)
    TextView tvNoHotspot;
    @BindView(R.id.rv_noHotspot)
    LinearLayout rvNoHotspot;
    @BindView(R.id.rv_twenty_two_hour)
    RecyclerView rvTwentyTwoHour;
    private AlarmInfosAdapter alarmTwentyFourDatasAdapter;

    /**
     * Handed to the presenter with each opened attachment. onActivityResult matches it to decide
     * whether to redraw.
     */
    private final int REQUEST_CODE_FOR_UPDATE_ATTACHE = 21001;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twenty_four_hour, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        mTwentyFourHourPrensenter = new TwentyFourHourPrensenter(this);
        mTwentyFourHourPrensenter.get24HAlarmList();
    }

    /**
     * Hides the list and shows the placeholder with a fixed message. An existing adapter keeps its
     * rows, so a later setRvAdapter call simply shows the list again.
     */
    public void setRvNoHotspot() {
        rvTwentyTwoHour.setVisibility(View.GONE);
        rvNoHotspot.setVisibility(View.VISIBLE);
        tvNoHotspot.setText("无报警信息");
    }

    /**
     * Makes the list visible first so an earlier empty state is cleared. The first call builds the
     * adapter, the layout manager, a divider of width 15 and both listeners. Later calls keep all
     * of these and replace the rows through resetData, so repeated calls add no extra divider.
     */
    public void setRvAdapter(List<AlarmInfo> _AlarmInfos) {
        rvTwentyTwoHour.setVisibility(View.VISIBLE);
        rvNoHotspot.setVisibility(View.GONE);
        if (alarmTwentyFourDatasAdapter == null) {
            alarmTwentyFourDatasAdapter = new AlarmInfosAdapter(getActivity(), _AlarmInfos);
            rvTwentyTwoHour.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecycleViewDivider _RecycleViewDivider = new RecycleViewDivider(getActivity(),
                    LinearLayoutManager.HORIZONTAL, 15, getActivity().getResources().getColor(R.color.chat_background_color));
            rvTwentyTwoHour.addItemDecoration(_RecycleViewDivider);
            rvTwentyTwoHour.setAdapter(alarmTwentyFourDatasAdapter);
            alarmTwentyFourDatasAdapter.setOnLocationAlarmInfoClick(new AlarmInfosAdapter.OnLocationIconClickListener() {
                @Override
                public void doOnLocationClick(View _view, int _position) {
                    try {
                        // The row is read at click time, so it matches the latest resetData. A
                        // failing lookup or launch is printed, not thrown.
                        AlarmInfo _alarmInfo = alarmTwentyFourDatasAdapter.getAlarmInfoByPosition(_position);
                        Intent intent = new Intent(getActivity(), ShowAlarmMapActivity.class);
                        intent.putExtra("AlarmInfo", _alarmInfo);
                        startActivity(intent);
                    } catch (Exception _e) {
                        _e.printStackTrace();
                    }
                }
            });
            alarmTwentyFourDatasAdapter.setOnAttachmentItemClick(new AlarmInfosAdapter.OnAttachmentItemClickListener() {
                @Override
                public void onAttachmentItemClick(AlarmAttachment attachment) {
                    // The request code travels with the attachment, and a RESULT_OK returned under
                    // it triggers the redraw in onActivityResult.
                    mTwentyFourHourPrensenter.doStartOpenAttachment(attachment, REQUEST_CODE_FOR_UPDATE_ATTACHE);
                }
            });
        } else {
            alarmTwentyFourDatasAdapter.resetData(_AlarmInfos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FOR_UPDATE_ATTACHE && resultCode == Activity.RESULT_OK) {
            // Only redraws the existing rows; no new list is requested from the presenter.
            alarmTwentyFourDatasAdapter.notifyDataSetChanged();
        }
    }
}
