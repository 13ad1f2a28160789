/*
 * Screen for composing an urgent patrol task: the user picks rangers, taps the Baidu map to fill a
 * patrol instruction, and sends. AddhotjobPresenter is handed this activity and drives the map and
 * the ranger picker. The public setters let selections and map picks be pushed back into the
 * screen. On send the activity calls the presenter's setData, and buildHotJobEntity assembles the
 * payload from the current field values. The map view is given the activity's resume, pause and
 * destroy events.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.AddhotjobPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddHotjobActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.ed_hotjob_title)
    EditText edHotjobTitle;
    @BindView(R.id.tv_hot_job_hly)
    TextView tvHotJobHly;
    @BindView(R.id.ll_open_hly)
    LinearLayout llChoseHly;
    @BindView(R.id.et_content_notice)
    EditText etContentNotice;
    @BindView(R.id.baiduMap_hot_job)
    MapView baiduMapHotJob;
    @BindView(R.id.bt_send_hotjob)
    Button btSendHotjob;
    @BindView(R.id.bt_cancel_hotjob)
    Button btCancelHotjob;

    private List<String> hlyid;//要发布给的护林员的id号
    /**
     * Last instruction text built by setContent from a map pick.
     */
    private String content;
    /**
     * Created in initDate and used by every click, the map setup and onDestroy, so initDate must
     * run before any of them.
     */
    private AddhotjobPresenter addhotjobPresenter;

    /**
     * Layout and binding must come first because initDate reads the bound toolbar, map and title
     * views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDate();
    }

    /**
     * View的初始化
     */
    private void initView() {
        setContentView(R.layout.activity_add_hotjob);
        ButterKnife.bind(this);
    }

    /**
     * 数据的初始化
     */
    private void initDate() {
        addhotjobPresenter = new AddhotjobPresenter(this);
        initToolBar();
        addhotjobPresenter.initMap(baiduMapHotJob);
        String data = DateTools.getData();
        // The title is prefilled with DateTools.getData() followed by "紧急任务", so the title check
        // on send passes unless the user clears it.
        edHotjobTitle.setText(data+"紧急任务");
    }

    /**
     * 发送、取消按钮及选择护林员的点击事件。
     */
    @OnClick({R.id.bt_send_hotjob, R.id.bt_cancel_hotjob,R.id.ll_open_hly})
    public void onViewClicked(View view) {
        // Send checks title, chosen-ranger text and content in that order and stops with a toast
        // at the first empty one. The ranger check reads the label text, not the hlyid list.
        switch (view.getId()) {
            case R.id.bt_send_hotjob:
                String title = edHotjobTitle.getText().toString();
                String text = etContentNotice.getText().toString();
                String peopleinfo = tvHotJobHly.getText().toString();

                if (TextUtils.isEmpty(title)){
                    ToastUtils.showToastSafe(this,"标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(peopleinfo)){
                    ToastUtils.showToastSafe(this,"护林员不能为空");
                    return;
                }
                if (TextUtils.isEmpty(text)){
                    ToastUtils.showToastSafe(this,"内容不能为空");
                    return;
                }

                addhotjobPresenter.setData();
                // The button is disabled right after handing off to the presenter, so further taps
                // do not trigger another send.
                btSendHotjob.setEnabled(false);

                break;
            case R.id.ll_open_hly:
                addhotjobPresenter.openChoseHly();
                break;
            case R.id.bt_cancel_hotjob:

                finish();
                break;
        }
    }

    /**
     * 清理所有的数据
     */
    private void cleanContent() {
        edHotjobTitle.setText("");
        tvHotJobHly.setText("");
        etContentNotice.setText("");
        baiduMapHotJob.getMap().clear();
    }

    public void cleanTvHly() {
        tvHotJobHly.setText("");
    }


    /**
     * Reads the live field values and stamps the publish time from the current clock. Each
     * selected ranger id is resolved to a name through the local ranger table, and ids with no
     * local record are skipped. For ids [a, b] with only a known, the name list has one entry
     * while the id list keeps two. The publisher name comes from the cached logged-in user.
     */
    public HotjobEntity buildHotJobEntity() {
        HotjobEntity hotJobEntity = new HotjobEntity();
        hotJobEntity.setTitle(edHotjobTitle.getText().toString());
        hotJobEntity.setContent(etContentNotice.getText().toString());
        hotJobEntity.setPublishTime(DateTools.getStringDate2(System.currentTimeMillis()));
        hotJobEntity.setRangerIdList(hlyid);
        List<String> hlyName = new ArrayList<>();
        if (hlyid.size() > 0) {
            for (int a = 0; a < hlyid.size(); a++) {
                HLYUser person = HLYUserSqlManager.getForestRangerById(hlyid.get(a));
                if (person != null) {
                    hlyName.add(person.getUserName());
                }

            }
        }
        hotJobEntity.setRangerNames(hlyName);
        hotJobEntity.setPublisherName(UserCacheImpl.getInstance().getUserCache().getUserName());
        return hotJobEntity;
    }

    private void initToolBar() {

        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    /**
     * Returns true for every menu item, so all are treated as handled; only the home item closes
     * the screen.
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
            }
            return true;
        }
    }

    /**
     * Keeps the caller's list itself; buildHotJobEntity reads it at send time.
     */
    public void setSelectedHLYUserIds(List<String> mselectedHLYUserIds) {
        hlyid = mselectedHLYUserIds;
    }


    public void setReceiverTextviewContent(String content) {
        tvHotJobHly.setText(content);
    }

    /**
     * 点击地图上的位置以后，进行文字内容替换。
     */
    public void setContent(LatLng position,String address) {
        etContentNotice.setText("");
        double latitudeBaidu = position.latitude;
        double longtitudeBaidu = position.longitude;

        //百度坐标转换为WGS84坐标
        Map<String, Double> wgsPosition = GCJ02ToWGS84Util.bd09to84(longtitudeBaidu, latitudeBaidu);
        // The converter takes longitude before latitude and returns a map keyed "lon" and "lat",
        // turning the Baidu BD-09 pick into WGS84.
        Double lng = wgsPosition.get("lon");
        String lat = FormatUtils.decimalNum(4,wgsPosition.get("lat"));

        // Longitude is written before latitude. For example, address X with formatted values
        // 103.1234 and 30.5678 gives "立即到X(103.1234,30.5678)巡护查看", and any text the user had typed
        // is replaced.
        content = "立即到"+address+"("
                    +FormatUtils.decimalNum(4,lng)+","
                    +lat+")"+"巡护查看";
        etContentNotice.setText(content);
    }

    @Override
    protected void onResume() {
        // The MapView receives each lifecycle event so the map resumes, pauses and frees its
        // resources along with the activity.
        baiduMapHotJob.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        baiduMapHotJob.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the map is destroyed, so it finishes with the map
        // first.
        addhotjobPresenter.releaseData();
        baiduMapHotJob.onDestroy();
        super.onDestroy();
    }

}
