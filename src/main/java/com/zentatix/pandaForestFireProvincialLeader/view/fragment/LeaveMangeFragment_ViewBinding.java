/*
 * Binds and releases the three views that LeaveMangeFragment declares with @BindView: the
 * constructor looks each one up in the inflated layout, and unbind clears them again.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh.SwipeRefreshLayout;

public class LeaveMangeFragment_ViewBinding implements Unbinder {
  private LeaveMangeFragment target;

  @UiThread
  public LeaveMangeFragment_ViewBinding(LeaveMangeFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name only
    // labels the error raised when it does not.
    target.rvLeaveData = Utils.findRequiredViewAsType(source, R.id.rv_leave_data, "field 'rvLeaveData'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMangeFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeaveData = null;
    target.toolbar = null;
    target.swipeContainer = null;
  }
}
