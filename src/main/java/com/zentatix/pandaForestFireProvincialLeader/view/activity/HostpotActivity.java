/*
 * Hosts two tabbed pages in a swipeable pager, a TwentyfourHotspotFragment at index 0 and a
 * SearchHotspotFragment at index 1, with two text tabs above them. Tapping a tab moves the pager,
 * and swiping reports back through onPageSelected. Both routes end in switchUIState, which keeps
 * the highlighted tab matched to the visible page. The toolbar's home item is handed to
 * HotspotPresenter instead of closing the screen directly.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.MyFragmentAdapter;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.HotspotPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.HacyViewPager;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SearchHotspotFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.TwentyfourHotspotFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点分布
 */
public class HostpotActivity extends FragmentActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_alrm_24hour)
    TextView tvAlrm24hour;
    @BindView(R.id.tv_alarm_search)
    TextView tvAlarmSearch;
    private HotspotPresenter hotspotPresenter;
    @BindView(R.id.hacy_viewpager_alarm)
    HacyViewPager hacyViewpagerHotspot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {

        setContentView(R.layout.activity_twentyfourhotspot);
        ButterKnife.bind(this);

    }

    private void initData() {
        // Must be created before initToolBar sets the menu listener, since that listener calls
        // into the presenter.
        hotspotPresenter = new HotspotPresenter(this);
        initToolBar();
        initFragmentState();
    }

    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    @OnClick(R.id.tv_alrm_24hour)
    public void doClick24hourAlarm(View view) {
        // setCurrentItem also fires onPageSelected when the page actually changes, so
        // switchUIState can run twice. It only sets fixed states, so the repeat is harmless.
        hacyViewpagerHotspot.setCurrentItem(0);
        switchUIState(0);
    }

    @OnClick(R.id.tv_alarm_search)
    public void doClickSeachAlarm(View view) {
        hacyViewpagerHotspot.setCurrentItem(1);
        switchUIState(1);
    }

    private void initFragmentState() {
        final TwentyfourHotspotFragment twentyfourHotspotFragment = new TwentyfourHotspotFragment();
        SearchHotspotFragment searchFragment = new SearchHotspotFragment();
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(twentyfourHotspotFragment);
        fragmentList.add(searchFragment);
        // The list order fixes the page index: index 0 is the 24-hour page and index 1 the search
        // page, matching the cases in switchUIState and the tab handlers.
        MyFragmentAdapter mainPageAdapter = new MyFragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        hacyViewpagerHotspot.setAdapter(mainPageAdapter);
        hacyViewpagerHotspot
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                        // nothing
                    }

                    @Override
                    public void onPageSelected(int position) {
                        switchUIState(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // nothing
                    }
                });
        // setCurrentItem(0) on a pager already at page 0 does not fire onPageSelected, so the
        // initial tab highlight is set explicitly here.
        switchUIState(0);
        hacyViewpagerHotspot.setCurrentItem(0);


    }

    /**
     * Selected state with white text marks the active tab and black text the other; any index
     * other than 0 or 1 changes nothing.
     */
    private void switchUIState(int index) {
        switch (index) {
            case 0:
                tvAlarmSearch.setSelected(false);
                tvAlrm24hour.setSelected(true);
                tvAlrm24hour.setTextColor(Color.WHITE);
                tvAlarmSearch.setTextColor(Color.BLACK);
                break;
            case 1:
                tvAlrm24hour.setSelected(false);
                tvAlarmSearch.setSelected(true);
                tvAlrm24hour.setTextColor(Color.BLACK);
                tvAlarmSearch.setTextColor(Color.WHITE);
                break;
        }

    }

    /**
     * Every menu item click returns true as handled, but only the home item does anything.
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                hotspotPresenter.doBackClick();
            }
            return true;
        }
    }
}
