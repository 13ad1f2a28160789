/*
 * Screen for searching hotspot records in a date range: it fills start and end with default dates,
 * lets the user change them through DetailSearchHotspotPresenter's date dialogs, and passes the
 * range to the presenter's search. Public setters let the dates be replaced from outside, and
 * getters return the shown text.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.DetailSearchHotspotPresenter;

import java.util.Date;

public class DetailSearchHotspotActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.bt_search_hotspot)
    Button btSearchHotspot;

    private DetailSearchHotspotPresenter detailSearchHotspotPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData sets a listener on the bound toolbar and
        // writes to the date views.
        initView();
        initData();

    }

    private void initView() {
        setContentView(R.layout.activity_search_hotspot);
        ButterKnife.bind(this);
    }

    private void initData() {
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        detailSearchHotspotPresenter = new DetailSearchHotspotPresenter(this);

        initTimeData();

    }

    /**
     * Init time datea.
     */
    private void initTimeData() {
        // Start defaults to DateTools.getBeforeDate(today) and end to today, both as
        // year-month-day text.
        Date date = new Date();
        String beforeDate = DateTools.getDateYearMonthDayStr(DateTools.getBeforeDate(date));
        String start = DateTools.getDateYearMonthDayStr(date);

        tvStartTime.setText(beforeDate);
        tvEndTime.setText(start);

    }

    /**
     * Do start time click.
     *
     * @param view the view
     */
    @OnClick(R.id.tv_start_time)
    public void doStartTimeClick(View view) {
        // true here and false in doEndTimeClick tell the presenter which of the two date fields
        // the dialog is for.
        detailSearchHotspotPresenter.doShowDatePickerDialog(true);
    }

    /**
     * Do end time click.
     *
     * @param view the view
     */
    @OnClick(R.id.tv_end_time)
    public void doEndTimeClick(View view) {
        detailSearchHotspotPresenter.doShowDatePickerDialog(false);
    }


    /**
     * Do search click.
     *
     * @param view the view
     */
    @OnClick(R.id.bt_search_hotspot)
    public void doSearchClick(View view) {

        // A midnight time part is appended to both ends, so a shown day D is sent as "D 00:00:00".
        String startTim = tvStartTime.getText().toString() + " 00:00:00";
        String endTim = tvEndTime.getText().toString() + " 00:00:00";
        detailSearchHotspotPresenter.doSearchHotspotByDate(startTim, endTim);
    }

    /**
     * Set start time.
     *
     * @param startTime the start time
     */
    public void setStartTimeStr(String startTime) {
        tvStartTime.setText(String.format("%s", startTime));
    }

    /**
     * Set end time.
     *
     * @param endTim the end tim
     */
    public void setEndTimeStr(String endTim) {
        tvEndTime.setText(String.format("%s", endTim));
    }



    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only the home item closes the screen, but true is returned for every item, so each
            // click counts as handled.
            switch (menuItem.getItemId()) {
                case android.R.id.home: {
                    finish();
                    break;
                }
            }
            return true;
        }
    }

    public String getStartTime() {
        return tvStartTime.getText().toString();
    }

    public String getEndTime() {
        return tvEndTime.getText().toString();
    }
}
