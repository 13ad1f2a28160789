/*
 * Shows warning information on two pages in a HacyViewPager: a 24-hour page and a search page,
 * with a tab TextView above each. Tab clicks and page swipes both lead to switchUIState, which
 * keeps the tabs' selection and text colors matched to the current page. The toolbar home item
 * goes to AlarmInfoPresenter.doBackClick. onCreate binds the views before initData, which builds
 * the presenter, the toolbar listener and the pager, in that order.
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
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.AlarmInfoPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.HacyViewPager;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SearchAlarmFragment;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.TwentyFourHourFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  预警信息界面
 */
public class AlarmInfoActivity extends FragmentActivity {


    @BindView(R.id.toolbar)
    RtlToolbar toolbar;

    @BindView(R.id.tv_alrm_24hour)
    TextView tvAlrm24hour;
    @BindView(R.id.tv_alarm_search)
    TextView tvAlarmSearch;
    @BindView(R.id.hacy_viewpager_alarm)
    HacyViewPager hacyViewpagerAlarm;

    /**
     * Created in initData and read by the toolbar listener when a menu item is clicked.
     */
    private AlarmInfoPresenter mAlarmInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData uses the bound toolbar, tabs and pager.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setContentView(R.layout.activity_alarm_info);
        ButterKnife.bind(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        mAlarmInfoPresenter = new AlarmInfoPresenter(this);
        initToolBar();
        initFragmentState();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    /**
     * 初始化界面
     */
    private void initFragmentState() {
        TwentyFourHourFragment twentyFourHourFragment = new TwentyFourHourFragment();
        SearchAlarmFragment searchAlarmFragment = new SearchAlarmFragment();
        // List order fixes the page indexes: 0 is TwentyFourHourFragment and 1 is
        // SearchAlarmFragment. switchUIState and both click handlers depend on this mapping.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(twentyFourHourFragment);
        fragmentList.add(searchAlarmFragment);

        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        hacyViewpagerAlarm.setAdapter(myFragmentAdapter);

        // Swipes reach switchUIState through onPageSelected, so the tabs follow the page even when
        // no tab was tapped.
        hacyViewpagerAlarm.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchUIState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs are set directly, because a standard ViewPager does not fire onPageSelected
        // when asked for the item that is already current.
        switchUIState(0);
        hacyViewpagerAlarm.setCurrentItem(0);
    }

    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            if (menuItem.getItemId() == android.R.id.home) {
                mAlarmInfoPresenter.doBackClick();
            }
            // Returns true for every item, so all menu clicks count as handled, not just home.
            return true;
        }
    }


    /**
     * 点击了24小时预警
     *
     * @param view
     */
    @OnClick(R.id.tv_alrm_24hour)
    public void doClick24hourAlarm(View view) {
        // The page change may already fire onPageSelected. The direct call repeats the same
        // idempotent update so the tabs change either way.
        hacyViewpagerAlarm.setCurrentItem(0);
        switchUIState(0);
    }

    /**
     * 点击了预警查询
     *
     * @param view
     */
    @OnClick(R.id.tv_alarm_search)
    public void doClickSeachAlarm(View view) {
        // Same as the 24-hour tab, but for index 1, the search page.
        hacyViewpagerAlarm.setCurrentItem(1);
        switchUIState(1);
    }

    /**
     * 切换UI显示
     *
     * @param position
     */
    private void switchUIState(int position) {
        // Positions other than 0 and 1 match no case and leave the tabs as they are.
        switch (position) {
            case 0://24小时
                // Exactly one tab ends up selected: it gets white text and the other gets black.
                tvAlarmSearch.setSelected(false);
                tvAlrm24hour.setSelected(true);
                tvAlrm24hour.setTextColor(Color.WHITE);
                tvAlarmSearch.setTextColor(Color.BLACK);

                break;
            case 1://信息搜索
                tvAlrm24hour.setSelected(false);
                tvAlarmSearch.setSelected(true);
                tvAlrm24hour.setTextColor(Color.BLACK);
                tvAlarmSearch.setTextColor(Color.WHITE);


                break;
        }


    }
}
