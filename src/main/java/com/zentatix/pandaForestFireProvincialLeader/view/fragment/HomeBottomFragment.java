/*
 * Shows the alarms from the last 24 hours as a list on the home screen, or a placeholder when
 * there are none. initData creates the presenter, handing it this fragment, and asks it for the
 * alarm list. setRvNoHotspot and setRvAdapter switch between the empty view and the list, so the
 * views bound in onCreateView must exist before either runs. Taps on a row's location icon open
 * the map screen, and taps on an attachment go to the presenter with a request code. An OK result
 * for that code refreshes the rows.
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
import com.zentatix.pandaForestFireProvincialLeader.adapter.HomeBottomAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.HomeBottomPrensenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAlarmMapActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.List;

public class HomeBottomFragment extends BaseFragment {

    /**
     * Created by the first setRvAdapter call that finds no adapter on the list view, then kept;
     * later calls hand it new rows through resetData.
     */
    private HomeBottomAdapter alarmTwentyFourDatasAdapter;
    /**
     * Built in initData with this fragment. It loads the alarm list and opens attachments.
     */
    private HomeBottomPrensenter mTwentyFourHourPrensenter;
    @BindView(R.id.rv_twenty_two_hour)
    RecyclerView rvTwentyTwoHour;
    @BindView(R.id.rv_noHotspot)
    LinearLayout rvNoHotspot;
    @BindView(R.id.tv_nohotspot)
    TextView tvNoHotspot;
    /**
     * Passed along when an attachment is opened; onActivityResult checks for it so only results
     * from that flow trigger a refresh.
     */
    private final int REQUEST_CODE_FOR_UPDATE_ATTACHE = 21001;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_twenty_four_hour,container,false);
        // Fills the three annotated view fields; the setters below would fail on null views
        // without this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        mTwentyFourHourPrensenter = new HomeBottomPrensenter(this);
        mTwentyFourHourPrensenter.get24HAlarmList();
    }

    /**
     * 无报警信息
     */
    public void setRvNoHotspot() {
        // Both views are toggled so only one of the list and the placeholder is visible at a time.
        rvTwentyTwoHour.setVisibility(View.GONE);
        rvNoHotspot.setVisibility(View.VISIBLE);
        tvNoHotspot.setText("无报警信息");
    }

    /**
     * 设置显示adapter
     */
    public void setRvAdapter(List<AlarmInfo> alarmInfoModel) {

        // Reverses setRvNoHotspot, so a list that arrives after an empty state becomes visible
        // again.
        rvTwentyTwoHour.setVisibility(View.VISIBLE);
        rvNoHotspot.setVisibility(View.GONE);

        // The adapter, layout manager, divider and listeners are set up only when the list view
        // has no adapter yet. Later calls just swap the data, so dividers don't stack and listeners
        // aren't re-registered.
        if (null == alarmTwentyFourDatasAdapter || rvTwentyTwoHour.getAdapter() == null) {
            alarmTwentyFourDatasAdapter = new HomeBottomAdapter(this.getActivity(), alarmInfoModel);
            rvTwentyTwoHour.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecycleViewDivider divider = new RecycleViewDivider(
                    getActivity(), LinearLayoutManager.HORIZONTAL, 15, getActivity().getResources().getColor(R.color.chat_background_color));// 灰
            rvTwentyTwoHour.addItemDecoration(divider);
            rvTwentyTwoHour.setAdapter(alarmTwentyFourDatasAdapter);
            alarmTwentyFourDatasAdapter.setOnLocationAlarmInfoClick(new HomeBottomAdapter.OnLocationIconClickListener() {
                @Override
                public void doOnLocationClick(View view, int position) {
                    try {
                        // Any failure in the lookup or the launch is caught and printed, so a bad
                        // tap never crashes the list.
                        AlarmInfo alarmInfo = alarmTwentyFourDatasAdapter.getAlarmInfoByPosition(position);

                        Intent intent = new Intent(getActivity(), ShowAlarmMapActivity.class);
                        // putExtra accepts this object only because AlarmInfo is Serializable or
                        // Parcelable.
                        intent.putExtra("AlarmInfo", alarmInfo);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alarmTwentyFourDatasAdapter.setOnAttachmentItemClick(new HomeBottomAdapter.OnAttachmentItemClickListener() {
                @Override
                public void onAttachmentItemClick(AlarmAttachment attachment) {
                    // The request code goes with the attachment so the result comes back to
                    // onActivityResult.
                    mTwentyFourHourPrensenter.doStartOpenAttachment(attachment, REQUEST_CODE_FOR_UPDATE_ATTACHE);
                }
            });
        } else {
            alarmTwentyFourDatasAdapter.resetData(alarmInfoModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored. notifyDataSetChanged rebinds
        // every row without replacing the data.
        if (requestCode == REQUEST_CODE_FOR_UPDATE_ATTACHE && resultCode == Activity.RESULT_OK) {
            alarmTwentyFourDatasAdapter.notifyDataSetChanged();
        }
    }
}
