/*
 * Links HotJobActivity's toolbar, list and refresh-layout fields to the views with matching IDs.
 * unbind sets those fields to null again. The one-argument constructor searches the activity's
 * decor view. Each lookup fails with an exception when its ID is missing or the view has the wrong
 * type. A second unbind throws because the target has already been cleared.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh.SwipeRefreshLayout;

public class HotJobActivity_ViewBinding implements Unbinder {
  private HotJobActivity target;

  @UiThread
  public HotJobActivity_ViewBinding(HotJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotJobActivity_ViewBinding(HotJobActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.rvHotJob = Utils.findRequiredViewAsType(source, R.id.rv_hot_job, "field 'rvHotJob'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotJobActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvHotJob = null;
    target.swipeContainer = null;
  }
}
