/*
 * Shows a list of hotspot records returned by a search screen. The search button asks
 * SearchHotspotPresenter to start that screen for a result. onActivityResult reads the returned
 * list and hands it to doSetRvAdapter. initData builds the adapter with an empty list, so later
 * calls only swap the rows in. Tapping a row's location icon opens ShowHotspotMapActivity with
 * that row's HotspotInfo.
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
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotspotInfoAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.SearchHotspotPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotspotMapActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchHotspotFragment extends BaseFragment {

    @BindView(R.id.tv_search_btn)
    TextView tvSearchBtn;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    private SearchHotspotPresenter searchHotspotPresenter;
    private HotspotInfoAdapter hotspotInfoAdapter;

    /**
     * Request codes compared in onActivityResult. This one goes to the presenter when the search
     * screen is launched, and an OK result carrying it replaces the list.
     */
    private final int REQUEST_CODE_FOR_SEARCH_HOTSPOT = 31001;
    /**
     * An OK result arriving with this code only redraws the rows the adapter already holds.
     */
    private final int REQUEST_CODE_FOR_SEARCH_RESULT_ATTACMENT_CHANGE = 31002;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hotspot, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        searchHotspotPresenter = new SearchHotspotPresenter(this);
        // Passing null builds the adapter around an empty list now, so the RecyclerView is set up
        // before any search runs and later results only go through resetData.
        doSetRvAdapter(null);
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHotspotPresenter.doStartSearchActivityForResult(REQUEST_CODE_FOR_SEARCH_HOTSPOT);
            }
        });
    }

    /**
     * Treats null as an empty list. The first call creates the adapter, the layout manager, a
     * divider of width 2 and the location-click listener. Every later call keeps all of these and
     * replaces the rows through resetData, so repeated searches add no extra divider decoration.
     */
    public void doSetRvAdapter(List<HotspotInfo> _HotspotInfos) {
        if (_HotspotInfos == null) {
            _HotspotInfos = new ArrayList<>();
        }
        if (hotspotInfoAdapter == null) {
            hotspotInfoAdapter = new HotspotInfoAdapter(getActivity(), _HotspotInfos);
            rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecycleViewDivider _RecycleViewDivider = new RecycleViewDivider(getActivity(),
                    LinearLayoutManager.HORIZONTAL, 2, getActivity().getResources().getColor(R.color.divider_gray));
            rvSearchResult.addItemDecoration(_RecycleViewDivider);
            rvSearchResult.setAdapter(hotspotInfoAdapter);
            hotspotInfoAdapter.setOnLocationInfoClick(new HotspotInfoAdapter.OnLocationIconClickListener() {
                @Override
                public void doOnLocationClick(View _view, int _position) {
                    try {
                        // The row is looked up through the adapter at click time, so it reflects
                        // the latest resetData rather than the list that existed when the listener
                        // was made. A failing lookup or launch is only printed.
                        HotspotInfo _hotspotInfo = hotspotInfoAdapter.getHotspotInfoByPosition(_position);
                        Intent intent = new Intent(getActivity(), ShowHotspotMapActivity.class);
                        intent.putExtra("HotspotInfo", _hotspotInfo);
                        startActivity(intent);
                    } catch (Exception _e) {
                        _e.printStackTrace();
                    }
                }
            });
        } else {
            hotspotInfoAdapter.resetData(_HotspotInfos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only RESULT_OK is acted on; a cancelled search leaves the current rows untouched.
            if (requestCode == REQUEST_CODE_FOR_SEARCH_HOTSPOT && resultCode == Activity.RESULT_OK) {
                Bundle _Bundle = data.getExtras();
                if (_Bundle != null) {
                    // The list comes back as a Serializable under the key hotspotInfo. A missing
                    // bundle or key keeps the existing rows.
                    List<HotspotInfo> _HotspotInfos = (List<HotspotInfo>) _Bundle.getSerializable("hotspotInfo");
                    if (_HotspotInfos != null) {
                        doSetRvAdapter(_HotspotInfos);
                    }
                }
            } else if (requestCode == REQUEST_CODE_FOR_SEARCH_RESULT_ATTACMENT_CHANGE && resultCode == Activity.RESULT_OK) {
                // Redraws the current rows without loading new data.
                hotspotInfoAdapter.notifyDataSetChanged();
            }
        } catch (Exception _e) {
            // Any exception, for example when the returned value is not a List, is printed and
            // swallowed instead of reaching the framework.
            _e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
