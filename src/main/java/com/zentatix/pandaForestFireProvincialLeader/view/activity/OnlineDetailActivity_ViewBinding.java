/*
 * Binds OnlineDetailActivity's toolbar and online_list fields to their views by id, and unbind
 * nulls both; no click listeners are attached here.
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

public class OnlineDetailActivity_ViewBinding implements Unbinder {
  private OnlineDetailActivity target;

  @UiThread
  public OnlineDetailActivity_ViewBinding(OnlineDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineDetailActivity_ViewBinding(OnlineDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.online_list = Utils.findRequiredViewAsType(source, R.id.online_list, "field 'online_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.online_list = null;
  }
}
