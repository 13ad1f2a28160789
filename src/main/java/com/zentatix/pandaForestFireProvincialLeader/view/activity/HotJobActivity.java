/*
 * Shows a paged list of hot-job entries in a RecyclerView. Pulling from the bottom of the list
 * asks HotJobPresenter for the next page. onCreate inflates and binds the views before initData,
 * because initData uses the bound fields. initData creates the adapter with an empty list first
 * and then requests page 1. The public methods doStopLoading, doAddDataAndupDateList and
 * setRvAdapter let the presenter, which receives this activity, end the loading spinner, append
 * rows or replace the rows. Tapping a row passes its entity to the presenter. A result returned
 * under REQUEST_CODE_FOR_SEND_NOTICE adds its entity at the top of the list.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotJobAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.HotJobPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HotJobActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    RtlToolbar toolbar;

    @BindView(R.id.rv_hot_job)
    RecyclerView rvHotJob;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private HotJobAdapter hotJobAdapter;
    private HotJobPresenter hotJobPresenter;
    /**
     * onActivityResult handles a result only when it carries this request code together with
     * RESULT_OK.
     */
    private final int REQUEST_CODE_FOR_SEND_NOTICE = 2005;
    /**
     * Passed to the adapter once, when the adapter is constructed.
     */
    private boolean isRead = false;//是否已读
    /**
     * Starts at 0 because getHotjobData increments it before each request, so the first request
     * asks for page 1, the next for page 2, and so on.
     */
    private int pageNo = 0;

    //------------------------------ 初始化 ------------------------------start

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        setContentView(R.layout.activity_hot_job);
        ButterKnife.bind(this);
    }

    private void initData() {
        // With null the adapter is built over an empty list, so later appends in
        // doAddDataAndupDateList find a non-null adapter.
        setRvAdapter(null);
        hotJobPresenter = new HotJobPresenter(this);
        getHotjobData();
        initToolBar();
        initSwipRefresh();
    }

    private void getHotjobData() {
        // The page number advances before the request is sent and is never moved back in this
        // class.
        pageNo ++;
        hotJobPresenter.getTwentyfourHotjob(pageNo);
    }

    private void initSwipRefresh() {
        swipeContainer.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置为上拉加载
        swipeContainer.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        swipeContainer.setLoadNoFull(true);
        swipeContainer.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Each pull from the end requests the next page.
                getHotjobData();
            }
        });
    }

    //停止刷新接口
    public void doStopLoading() {
        swipeContainer.setLoading(false);
    }

    public void doAddDataAndupDateList(List<HotjobEntity> data) {
        // A null page counts as an empty page, so nothing is appended.
        if(data == null){
            data = new ArrayList<>();
        }
        if(hotJobAdapter != null){
            hotJobAdapter.doAddDatasToBottom(data);
        }
    }

    public void setRvAdapter(List<HotjobEntity> data) {
        if(data == null){
            data = new ArrayList<>();
        }
        // The first call wires the layout manager, divider, adapter and click listener once. Later
        // calls only replace the data, so no second decoration or listener is added.
        if(hotJobAdapter == null){
            hotJobAdapter = new HotJobAdapter(this,data, isRead);
            rvHotJob.setLayoutManager(new LinearLayoutManager(this));
            RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL ,2, getResources().getColor(R.color.divider_gray));
            rvHotJob.addItemDecoration(divider);
            rvHotJob.setAdapter(hotJobAdapter);

            //每个条目的监听事件----start
            hotJobAdapter.setOnLocationInfoClick(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Any exception from the row lookup or from the presenter is printed and
                    // swallowed, so a bad position does not end the activity.
                    try {
                        HotjobEntity hotJobEntity = hotJobAdapter.getHotJobEntityByPosition(position);
                        hotJobPresenter.doOpenShowHotjob(hotJobEntity);
                        // Every row is redrawn after the presenter has handled the tapped entity.
                        hotJobAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //每个条目的监听事件----end
        }else{
            hotJobAdapter.resetData(data);
        }
    }

    //------------------------------ 初始化 ------------------------------end

    //------------------------------ 方法入口 ------------------------------start
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FOR_SEND_NOTICE && resultCode == RESULT_OK) {//发送公告界面返回
            try {
                // The entity is read from the "hotjobentity" extra. A null intent, missing extras
                // or a wrong type throws and is caught below.
                HotjobEntity item =  (HotjobEntity)intent.getExtras().getSerializable("hotjobentity");
                hotJobAdapter.doInsertNoticeEntityAtFirst(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
//------------------------------ 方法入口 ------------------------------end

    //------------------------------ 逻辑方法 ------------------------------start
    /**
     * toolbar 菜单点击监听
     */
    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    /**
     * ToolBar 点击事件
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Home closes the screen and add_notice asks the presenter to open the add screen.
            // True is returned for every item, so unknown items also count as handled.
            int itemId = item.getItemId();
            switch (itemId){
                case android.R.id.home:
                    finish();
                    break;
                case R.id.add_notice:
                    hotJobPresenter.doOpenAddHotjob();
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //------------------------------ 逻辑方法 ------------------------------end
}
