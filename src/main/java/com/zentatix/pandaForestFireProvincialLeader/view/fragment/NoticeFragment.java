/*
 * Shows the notices this user has sent as a paged list, with load-more at the end, pull-to-refresh
 * and a toolbar action for writing a new notice. initData creates the NoticePresenter, sets up the
 * toolbar and installs an empty adapter, then asks the presenter for page 1. setRvAdapter and
 * setRefreshing are public so the list can be updated and the refresh indicator stopped from
 * outside. A notice sent from AddNoticeActivity comes back through onActivityResult and is
 * inserted at the top without reloading. initData uses the bound views, so it needs onCreateView
 * to have run first.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.zentatix.pandaForestFireProvincialLeader.adapter.NoticeSendAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.NoticePresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddNoticeActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知类界面
 */
public class NoticeFragment extends BaseFragment {

  @BindView(R.id.toolbar) RtlToolbar toolbar;
  @BindView(R.id.rv_notice_send) RecyclerView rvNoticeSend;
  @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
  /**
   * Ties onActivityResult back to the AddNoticeActivity launch; results with any other request
   * code are ignored.
   */
  private final int REQUEST_CODE_FOR_SEND_NOTICE = 2001;
  /**
   * Page number of the latest list request; starts at 1 and goes up by one on each load-more.
   */
  private int page = 1;


  private NoticeSendAdapter mNoticeSendAdapter;
  private NoticePresenter mNoticePresenter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notice_send, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void initData() {
    mNoticePresenter = new NoticePresenter(this);
    initTooBar();
    // Passing null creates the adapter, layout manager and divider once before any data arrives;
    // every later call takes the reSetData branch.
    setRvAdapter(null, 0);
    getData(page);
    mSwipeLayout.setColor(
        android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    mSwipeLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
    mSwipeLayout.setLoadNoFull(false);

    mSwipeLayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
      @Override
      public void onLoad() {

        // Incremented before the request, so the first load-more asks for page 2 after the initial
        // page 1.
        page++;
        getData(page);
        // The loading indicator is cleared as soon as the request is issued, not when its result
        // arrives.
        mSwipeLayout.setLoading(false);

      }
    });


    mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh always requests page 1 straight through the presenter; the page counter is left
        // as it is.
        mNoticePresenter.doGetSendedNoticeDataAndSetData(1);
      }
    });

  }

  /**
   * Only stops the pull-to-refresh indicator; it never starts it.
   */
  public void setRefreshing() {
    mSwipeLayout.setRefreshing(false);
  }

  private void getData(int page) {
    mNoticePresenter.doGetSendedNoticeDataAndSetData(page);
  }

  private void initTooBar() {
    toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
  }

  /**
   * A null list is replaced by an empty one, so the adapter never gets null. The first call
   * creates the adapter and attaches it with a LinearLayoutManager, a divider in divider_gray and
   * an item click listener. Later calls pass the list and position to reSetData.
   */
  public void setRvAdapter(List<NoticeEntity> mLists, int position) {

    if (mLists == null) {
      mLists = new ArrayList<>();
    }
    if (mNoticeSendAdapter == null) {
      mNoticeSendAdapter = new NoticeSendAdapter(getActivity(), mLists);

      rvNoticeSend.setLayoutManager(new LinearLayoutManager(getActivity()));
      RecycleViewDivider mRecycleViewDivider = new
          RecycleViewDivider(getActivity(), 0,
          2, getActivity().getResources().getColor(R.color.divider_gray));
      rvNoticeSend.addItemDecoration(mRecycleViewDivider);

      rvNoticeSend.setAdapter(mNoticeSendAdapter);

      mNoticeSendAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // The entity is looked up through the adapter at click time, so the click sees the
          // adapter's current data rather than the list passed in at creation.
          NoticeEntity mNoticeEntity = mNoticeSendAdapter.getNoticeEntityByPosition(position);
          mNoticePresenter.doSeeDetailNoticeAction(mNoticeEntity);
        }
      });
    } else {
      mNoticeSendAdapter.reSetData(mLists, position);
    }
  }

  /**
   * Needs setRvAdapter to have run already, because the adapter is used without a null check.
   */
  public void doInsertNoticeEntityAtFirst(NoticeEntity mNoticeEntity) {
    mNoticeSendAdapter.doInsertDataAtFirst(mNoticeEntity);
  }

  private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
    @Override
    public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.add_notice:
          Intent intent = new Intent(getActivity(), AddNoticeActivity.class);
          // Started from the fragment, not the activity, so the result arrives in this fragment's
          // onActivityResult.
          startActivityForResult(intent, REQUEST_CODE_FOR_SEND_NOTICE);
          break;
        case android.R.id.home:
          getActivity().finish();
          break;
        default:
          break;
      }
      // Returning true marks every menu item as handled, including ones no case matches.
      return true;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CODE_FOR_SEND_NOTICE:
        if (resultCode == Activity.RESULT_OK) {
          try {
            // A null data Intent, missing extras or a value that is not a NoticeEntity throws here
            // and is caught below, leaving the list unchanged.
            NoticeEntity mNoticeEntity = (NoticeEntity) data.getExtras().getSerializable("noticeEntity");
            doInsertNoticeEntityAtFirst(mNoticeEntity);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
    }
  }
}
