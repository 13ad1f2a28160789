/*
 * Shows hotspot records in a RecyclerView, or swaps to a no-hotspot panel instead. onCreateView
 * inflates the layout and binds both views. initData then builds a TwentyfourHotspotPresenter
 * around this fragment and asks it for data, while setRvAdapter and setRvNoHotspot decide which
 * view is visible. The adapter is built for the first list and reused for later ones, and tapping
 * an item's location icon opens ShowHotspotMapActivity for that hotspot.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotspotInfoAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.TwentyfourHotspotPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotspotMapActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.List;

/**
 * 24小时热点列表的Fragment页面
 */
public class TwentyfourHotspotFragment extends BaseFragment {

    @BindView(R.id.rv_twenty_two_hour)
    RecyclerView rvTwentyTwoHour;
    @BindView(R.id.rv_noHotspot)
    LinearLayout rvNoHotspot;
    /**
     * onActivityResult checks for this request code before refreshing the list.
     */
    private final int REQUEST_CODE_FOR_UPDATE_ATTACHE = 21001;
    private TwentyfourHotspotPresenter twentyfourHotspotPresenter;
    private HotspotInfoAdapter hotspotInfoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twenty_four_hour, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // The request starts right after the presenter is built, so every initData call creates a
        // new presenter and a new request.
        twentyfourHotspotPresenter = new TwentyfourHotspotPresenter(this);
        twentyfourHotspotPresenter.getTwentyTwoHourHotspot();

    }

    /**
     * Only visibility changes here; the adapter and its data stay for a later setRvAdapter.
     */
    public void setRvNoHotspot() {
        rvTwentyTwoHour.setVisibility(View.GONE);
        rvNoHotspot.setVisibility(View.VISIBLE);
    }

    public void setRvAdapter(List<HotspotInfo> hotspotInfoList) {
        rvTwentyTwoHour.setVisibility(View.VISIBLE);
        rvNoHotspot.setVisibility(View.GONE);
        // The layout manager, divider and click listener are attached only on the first call.
        // Attaching them on every call would stack extra dividers.
        if (hotspotInfoAdapter == null) {
            hotspotInfoAdapter = new HotspotInfoAdapter(getActivity(), hotspotInfoList);
            rvTwentyTwoHour.setLayoutManager(new LinearLayoutManager(getActivity()));
            /**
             * 添加分割线
             */
            RecycleViewDivider lineItem = new RecycleViewDivider(getActivity(), 0, 2, getActivity().getResources().getColor(R.color.divider_gray));
            rvTwentyTwoHour.addItemDecoration(lineItem);
            rvTwentyTwoHour.setAdapter(hotspotInfoAdapter);
            hotspotInfoAdapter.setOnLocationInfoClick(new HotspotInfoAdapter.OnLocationIconClickListener() {
                @Override
                public void doOnLocationClick(View v, int position) {
                    try {
                        // Any exception from the lookup or the launch is printed and the tap is
                        // ignored.
                        HotspotInfo checkHotspot = hotspotInfoAdapter.getHotspotInfoByPosition(position);
                        Intent intent = new Intent(getActivity(), ShowHotspotMapActivity.class);
                        // The hotspot is stored under the "HotspotInfo" key, so
                        // ShowHotspotMapActivity must read that same key.
                        intent.putExtra("HotspotInfo", checkHotspot);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Later lists replace the adapter's data, so the listener and divider attached above
            // stay in place.
            hotspotInfoAdapter.resetData(hotspotInfoList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case REQUEST_CODE_FOR_UPDATE_ATTACHE:

                // Only RESULT_OK for this request code redraws the list from the adapter's current
                // data; any other code or result does nothing.
                if (resultCode == Activity.RESULT_OK) {

                    hotspotInfoAdapter.notifyDataSetChanged();
                }

                break;
        }

    }
}
