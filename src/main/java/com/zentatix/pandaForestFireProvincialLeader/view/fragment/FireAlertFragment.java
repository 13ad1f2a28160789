/*
 * Hosts two alarm pages in a view pager, a 24-hour list at index 0 and a search page at index 1,
 * with a tab label for each above it. initData, run by BaseFragment after the views are bound,
 * sets up the toolbar listener and the pager. Tab clicks move the pager and restyle the labels,
 * and a page-change listener restyles them on swipes. Together these keep the highlighted label,
 * set by switchUIState, matching the visible page.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.MyFragmentAdapter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.HacyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 火情告警fragment
 */
public class FireAlertFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_alrm_24hour)
    TextView tvAlrm24hour;
    @BindView(R.id.tv_alarm_search)
    TextView tvAlarmSearch;
    @BindView(R.id.hacy_viewpager_alarm)
    HacyViewPager hacyViewpagerAlarm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fire_alert, container, false);
        ButterKnife.bind(this, view);
        return view;
    }




    @Override
    public void initData() {
        initToolBar();
        initFragmentState();
    }

    private void initToolBar() {

        // Every toolbar menu click goes to MyMenuItemClickListener, which handles no item ids.
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    @OnClick(R.id.tv_alrm_24hour)
    public void doClick24hourAlarm(View view) {
        // switchUIState is also called directly, because setCurrentItem on the page that is
        // already current fires no onPageSelected.
        hacyViewpagerAlarm.setCurrentItem(0);
        switchUIState(0);
    }

    @OnClick(R.id.tv_alarm_search)
    public void doClickSeachAlarm(View view) {
        hacyViewpagerAlarm.setCurrentItem(1);
        switchUIState(1);
    }


    //初始化fragment状态
    private void initFragmentState() {
        TwentyFourHourFragment alrm24HourFragment = new TwentyFourHourFragment();
        SearchAlarmFragment alrmSearchFragment = new SearchAlarmFragment();
        // List order sets the page indices, which must match the 0 and 1 used by the tab clicks
        // and by switchUIState.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(alrm24HourFragment);
        fragmentList.add(alrmSearchFragment);
        // The adapter is built on the activity's fragment manager, not on this fragment's child
        // fragment manager.
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        hacyViewpagerAlarm.setAdapter(fragmentAdapter);
        hacyViewpagerAlarm.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach this callback with the new page index, which keeps the tab styling
                // in step when the user drags instead of tapping.
                FireAlertFragment.this.switchUIState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The styling is set explicitly because selecting page 0 while it is already current fires
        // no page-selected event.
        switchUIState(0);
        hacyViewpagerAlarm.setCurrentItem(0);
    }


    /**
     * UI状态方法
     *
     * @param state 0：24小时告警，1：告警查询
     */
    private void switchUIState(int state) {
        // Example: state 1 marks the search label selected with white text and the 24-hour label
        // unselected with black text; any value other than 0 or 1 leaves both labels unchanged.
        switch (state) {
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
            default:
                break;
        }

    }

    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The switch has no cases, so every item falls through to return true and the click
            // counts as consumed.
            switch (menuItem.getItemId()) {
            }
            return true;
        }
    }

}
