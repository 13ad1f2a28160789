/*
 * A menu screen of buttons, each opening a different chart or record activity. onCreateView binds
 * the views, then reads the logged-in user's department id from the user cache and looks up that
 * organization's level. At level 64 or higher it hides the base-info and patrol-info buttons. All
 * six buttons share one click handler that picks the activity by the clicked view's id, and
 * initData has no work to do.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoChartActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.BaseInfoChartActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.CheckWorkActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.JournalActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MonthCheckActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PatrolInfoChartActivity;

/**
 * 更多信息主要是一些交互界面
 */

public class MoreFragment extends BaseFragment {

  @BindView(R.id.toolbar) RtlToolbar toolbar;
  @BindView(R.id.alarmInfo) Button alarmInfo;
  @BindView(R.id.baseInof) Button baseInof;
  @BindView(R.id.patrolInof) Button patrolInof;
  @BindView(R.id.monthCheck) Button monthCheck;
  @BindView(R.id.journal) Button journal;
  @BindView(R.id.check_work) Button check_work;
  /**
   * Department level of the current user's organization, read again on each view creation and used
   * only for the visibility check.
   */
  private int organ_level;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_more, container, false);
    // Binding must come before the level check, because it fills baseInof and patrolInof, which
    // the check may hide.
    ButterKnife.bind(this, view);
    organ_level = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId()).getDepartmentLevel();
    // For example a level of 64 hides both buttons while 63 leaves all six visible; nothing here
    // makes them visible again, so a changed level only applies on the next onCreateView.
    if (organ_level>=64){
        baseInof.setVisibility(View.GONE);
        patrolInof.setVisibility(View.GONE);
    }
    return view;
  }

  @Override
  public void initData() {

  }


  /**
   * Adds nothing beyond the parent's behaviour.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * The binding class routes clicks from all six listed ids here; an id that no case matches falls
   * through and does nothing.
   */
  @OnClick({R.id.alarmInfo, R.id.baseInof, R.id.patrolInof, R.id.monthCheck, R.id.journal,R.id.check_work})
  public void onViewClicked(View view) {
    Intent intent ;
    // Every case builds an explicit Intent with the host activity as context and starts it through
    // that activity with no extras, so a null getActivity() would fail here.
    switch (view.getId()) {
      case R.id.alarmInfo:
        intent = new Intent(getActivity(), AlarmInfoChartActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.baseInof:
        intent = new Intent(getActivity(), BaseInfoChartActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.patrolInof:
        intent = new Intent(getActivity(), PatrolInfoChartActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.monthCheck:
        intent = new Intent(getActivity(), MonthCheckActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.journal:
        intent = new Intent(getActivity(), JournalActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.check_work:
        intent = new Intent(getActivity(), CheckWorkActivity.class);
        getActivity().startActivity(intent);
        break;
    }
  }
}
