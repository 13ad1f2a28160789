/*
 * Shows the list of GPS points held in the coordinate-point cache, with a count header, and
 * empties that cache when the screen is left. onCreate first inflates and binds the views, then
 * reads the singleton cache, builds the list adapter and wires up the toolbar. initData writes to
 * the bound views, so it has to run after intView. The cache is cleared both by the toolbar home
 * item and in onDestroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.CoordinatePointAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CoordinatePointDataCache;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.List;

public class CoordinatePointActivity extends FragmentActivity {
    @BindView(R.id.tv_title_coordinate)
    TextView tvTitleCoordinate;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.rv_coordinate)
    RecyclerView rvCoordinate;
    @BindView(R.id.tv_totalNum)
    TextView tvTotalNum;
    /**
     * This is the list read from the cache in initData. The adapter is built over this same
     * reference, and its size is what the count header shows.
     */
    private List<GPSInfoEntity> gpslist;
    private CoordinatePointDataCache coordinatePointDataCache;
    private CoordinatePointAdapter coordinatePointAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be inflated and bound before initData runs, because initData sets
        // tvTotalNum and rvCoordinate.
        intView();
        initData();
    }

    private void initData() {
        coordinatePointDataCache = CoordinatePointDataCache.getInstance();
        gpslist = coordinatePointDataCache.getCoordinatePoint();
        initAdapter(gpslist);
        initToolBar();
    }

    public void setPositionData(List<TrackLineEntity> list) {

    }

    private void initAdapter(List<GPSInfoEntity> list) {

        // The count is read from the field gpslist, which initData also passes in as the
        // parameter. For example, 12 cached points give "共有位置点12个".
        tvTotalNum.setText("共有位置点" + gpslist.size() + "个");

        // The adapter is created only once, so a later call would reuse it over the list it was
        // first given.
        if (coordinatePointAdapter == null) {
            coordinatePointAdapter = new CoordinatePointAdapter(this, gpslist);
        }
        rvCoordinate.setLayoutManager(new LinearLayoutManager(this));

        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.divider_gray));
        // addItemDecoration adds a further divider on every call, so this method is meant to run
        // once per screen.
        rvCoordinate.addItemDecoration(divider);

        rvCoordinate.setAdapter(coordinatePointAdapter);
    }

    private void intView() {
        try {
            // Any exception from inflating or binding is printed and swallowed, and onCreate still
            // goes on to initData.
            setContentView(R.layout.activity_coordinatepoint);
            ButterKnife.bind(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared here as well as in the home handler, so the points are dropped
        // however the screen is closed. coordinatePointDataCache has already been set by initData,
        // which onCreate always reaches.
        coordinatePointDataCache.clearnCoordinatePoint();
        super.onDestroy();
    }

    /**
     * The home item clears the cache and finishes the screen. The listener returns true for every
     * item, so every menu click counts as consumed.
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                //清空本地的缓存数据
                coordinatePointDataCache.clearnCoordinatePoint();
                finish();
            }
            return true;
        }

    }
}
