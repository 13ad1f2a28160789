/*
 * Shows leave requests in a paged list that a LeaveManagePresenter fills and filters, with a
 * toolbar menu that switches between approval states. initData installs an empty adapter, requests
 * the first page and wires up pull-to-refresh and load-more. The public methods here let rows be
 * handed over and let the spinners be stopped. The field list keeps the unfiltered entries so a
 * filter can be applied to it again, and currentState records the active filter so that load-more
 * and edit results follow it. Tapping a row opens an editor for a result, and the returned entry
 * is merged into both the adapter and list.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.LeaveDatasAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.LeaveManagePresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假管理
 */

public class LeaveMangeFragment extends BaseFragment {
    /**
     * These views are filled in by ButterKnife.bind in onCreateView and cleared again by unbind.
     */
    @BindView(R.id.rv_leave_data)
    RecyclerView rvLeaveData;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private LeaveDatasAdapter mLeaveDatasAdapter;
    private LeaveManagePresenter mLeaveManagePresenter;
    /**
     * This is the last page number requested; it starts at 0 so the first getLeaveData call asks
     * for page 1.
     */
    private int pageNo = 0;
    /**
     * This request code links the editor opened on item click with the result handled in
     * onActivityResult.
     */
    private int REQUEST_CODE_FOR_UPDATE_LEAVE_DATA = 50001;
    /**
     * This holds the unfiltered entries; it is only created in initData, so addList before that
     * call would throw a NullPointerException.
     */
    private List<LeaveEntity> list;
    /**
     * It is compared in onLoad and passed to the presenter again after an edit returns.
     */
    private String currentState = "3";//默认查询全部

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manager_leave, container, false);
        // Binding here fills the @BindView fields before any of them is used.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        initToolBar();
        mLeaveManagePresenter = new LeaveManagePresenter(this);
        list = new ArrayList<>();
        // Passing null installs an adapter over an empty list, so later pages can reset it or be
        // appended to it.
        setRvAdapter(null);
        getLeaveData();
        initSwipRefresh();
    }

    private void getLeaveData() {
        // Incrementing first means each call asks for the next page: 1, then 2, then 3.
        pageNo++;
        mLeaveManagePresenter.doGetAllLeaveDatasByPageNo(pageNo);
    }

    private void initSwipRefresh() {
        swipeContainer.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeContainer.setLoadNoFull(true);
        swipeContainer.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Paging only applies to the unfiltered view; under any other filter the load
                // spinner is simply stopped.
                if(currentState.equals("3")){
                    getLeaveData();
                }else{
                    doStopLoading();
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 directly and leaves pageNo untouched, so a later
                // load-more goes on from the old page counter.
                mLeaveManagePresenter.doGetAllLeaveDatasByPageNo(1);
            }
        });
    }

    public void setRefreshing() {
        // Despite the method name, this only hides the pull-down spinner and never turns it on.
        swipeContainer.setRefreshing(false);
    }

    public void doStopLoading() {
        swipeContainer.setLoading(false);
    }

    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
    }

    /**
     * The first call does the one-time RecyclerView setup, and each later call only swaps the
     * adapter's data, so the divider and click listener are added once.
     */
    public void setRvAdapter(List<LeaveEntity> list) {
        try {
            if (list == null)
                list = new ArrayList<>();
            if (mLeaveDatasAdapter == null) {
                mLeaveDatasAdapter = new LeaveDatasAdapter(getActivity(), list);
                rvLeaveData.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvLeaveData.setAdapter(mLeaveDatasAdapter);
                // If getColor throws Resources.NotFoundException, it is caught below after the
                // adapter is set but before the divider and click listener are added.
                RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(
                        getActivity(), LinearLayoutManager.HORIZONTAL, 2,
                        getActivity().getResources().getColor(R.color.divider_gray));
                rvLeaveData.addItemDecoration(mRecycleViewDivider);
                mLeaveDatasAdapter.setOnItemClickListener((view, position) -> {
                    // The position is mapped to an entity through the adapter, and the presenter
                    // opens the editor with the request code that onActivityResult checks.
                    LeaveEntity entity = mLeaveDatasAdapter.getLeaveEntityByPosition(position);
                    mLeaveManagePresenter.doOpenManageLeaveDataByEntityForResult(entity, REQUEST_CODE_FOR_UPDATE_LEAVE_DATA);
                });
            } else {
                mLeaveDatasAdapter.resetData(list);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void doAddDataAndupDateList(List<LeaveEntity> entitys) {
        // Null becomes an empty list; before the adapter exists nothing is added, and the list
        // field is not touched here.
        if (entitys == null)
            entitys = new ArrayList<>();
        if (mLeaveDatasAdapter != null) {
            mLeaveDatasAdapter.doAddDatasToBottom(entitys);

        }
    }

    /**
     * 把传入的数据复制追加到全部数据列表中
     */
    public void addList(List<LeaveEntity> list) {
        this.list.addAll(list);
    }

    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Checking the item marks the chosen filter in the menu.
            item.setChecked(true);
            // Each case hands the full list and a status code to the presenter, stores the code
            // for later load-more and edit results, then resets the adapter from list.
            switch (item.getItemId()) {
                case R.id.approve_menu:
                    //已批准过的，状态位为1
                    mLeaveManagePresenter.doGetLeaveDatasByApprovalStatus(list,"1");
                    currentState = "1";
                    mLeaveDatasAdapter.resetData(list);
                    break;
                case R.id.not_approval_menu:
                    //未进行批准的，状态位为0
                    mLeaveManagePresenter.doGetLeaveDatasByApprovalStatus(list,"0");
                    currentState = "0";
                    mLeaveDatasAdapter.resetData(list);
                    break;
                case R.id.not_approve_menu:
                    //未批准的，状态位为2
                    mLeaveManagePresenter.doGetLeaveDatasByApprovalStatus(list,"2");
                    currentState = "2";
                    mLeaveDatasAdapter.resetData(list);
                    break;
                case R.id.all_leave_msg:
                    mLeaveManagePresenter.doGetLeaveDatasByApprovalStatus(list,"3");
                    currentState = "3";
                    mLeaveDatasAdapter.resetData(list);
                    break;
            }
            // Returning true marks the click as consumed.
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only editor results with RESULT_OK are handled; the outer catch absorbs a missing Intent
        // or missing extras.
        if (requestCode == REQUEST_CODE_FOR_UPDATE_LEAVE_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bundle mBundle = data.getExtras();
                    LeaveEntity mLeaveEntity = (LeaveEntity)
                            mBundle.getSerializable("leaveEntity");

                    if (mLeaveDatasAdapter != null) {
                        // The adapter updates its own row first, and the same entry then replaces
                        // the one with the matching id in list so that filtering later sees the
                        // change.
                        mLeaveDatasAdapter.updateDataByLeaveData(mLeaveEntity);
                        if (mLeaveEntity != null) {
                            try {
                                String id = mLeaveEntity.getId();
                                int mposition = 0;
                                // A linear search by id, where the first match gives the index.
                                for (int i = 0; i < list.size(); i++) {
                                    if (id.equals(list.get(i).getId())) {
                                        mposition = i;
                                        break;
                                    }
                                }
                                // Removing and then adding at the same index keeps the order of
                                // list.
                                list.remove(mposition);
                                list.add(mposition, mLeaveEntity);
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        }
                        // The current filter is applied again to the updated list through the
                        // presenter.
                        mLeaveManagePresenter.doGetLeaveDatasByApprovalStatus(list,currentState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
