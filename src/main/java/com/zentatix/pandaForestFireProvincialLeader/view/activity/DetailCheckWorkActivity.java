/*
 * Shows one patrol record that arrives in the intent under the key "PatrolEntity": ranger name,
 * date, duration, distance, phone number and a coloured status. onCreate reads the extra first. If
 * it is missing, init calls finish and onCreate returns before any layout is inflated. Otherwise
 * the layout is bound, a presenter is created to handle the toolbar's home item, and the text
 * fields are filled from the entity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.DetailCheckWorkPresenter;

public class DetailCheckWorkActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_name_patrol)
    TextView tvNamePatrol;
    @BindView(R.id.tv_patrol_time)
    TextView tvPatrolTime;
    @BindView(R.id.tv_patrolDutring_time)
    TextView tvPatrolDutringTime;
    @BindView(R.id.tv_patrol_distance)
    TextView tvPatrolDistance;
    @BindView(R.id.tv_patrol_status)
    TextView tvPatrolStatus;
    @BindView(R.id.tv_phone_patrol)
    TextView tvPhonePatrol;

    private PatrolEntity entity;
    private DetailCheckWorkPresenter mDetailCheckWorkPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init has already called finish, but finish does not stop onCreate, so this return keeps
        // it from binding views and reading a null entity.
        if (entity == null) {
            return;
        }
        initView();
        initData();
    }

    private void init() {
        try {
            // getExtras returns null when the intent carries no extras. The resulting
            // NullPointerException is caught below and handled like a missing entity.
            entity = (PatrolEntity) getIntent().getExtras().getSerializable("PatrolEntity");
            if (entity == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_detail_check_work);
        ButterKnife.bind(this);
    }

    private void initData() {
        // The presenter is created before the listener is registered, so the home handler always
        // finds it set.
        mDetailCheckWorkPresenter = new DetailCheckWorkPresenter(this);
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
        initUIDatas();
    }

    private void initUIDatas() {
        String onDutyTimeStamp = entity.getPatrolDate();
        tvPatrolTime.setText(onDutyTimeStamp);
        tvNamePatrol.setText(entity.getRangerName() + "");
        // Duration and distance come in as strings and are parsed as double. A null or non-numeric
        // value throws here, and nothing in this method catches it.
        tvPatrolDutringTime.setText(FormatUtils.fmtDurWork(Double.parseDouble(entity.getDuration())));
        double dutringDis = Double.parseDouble(entity.getDistance());
        tvPatrolDistance.setText(FormatUtils.MetersToKiloMeters(dutringDis));
        tvPhonePatrol.setText("电话：" + entity.getPhoneNumber());
        String state = entity.getState();
        // A null state would throw in this string switch. Codes "3", "1" and "2" map to red, green
        // and blue labels, and the literal "巡护" maps to a custom green, rgb(10, 192, 74). Any
        // other value leaves the view's text and colour as they are.
        switch (state) {
            case "3":
                tvPatrolStatus.setTextColor(Color.RED);
                tvPatrolStatus.setText("未巡护");
                break;
            case "1":
                tvPatrolStatus.setTextColor(Color.GREEN);
                tvPatrolStatus.setText("巡护");
                break;
            case "2":
                tvPatrolStatus.setTextColor(Color.BLUE);
                tvPatrolStatus.setText("请假");
                break;
            case "巡护":
                int colorGreen = Color.rgb(10, 192, 74);
                tvPatrolStatus.setTextColor(colorGreen);
                tvPatrolStatus.setText("巡护");
                break;
        }
    }

    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Leaving the screen is handed to the presenter's doExitActivity. The listener
                // returns true for every item.
                mDetailCheckWorkPresenter.doExitActivity();
            }
            return true;
        }
    }
}
