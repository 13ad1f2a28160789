/*
 * Binds DetailSearchHotspotActivity's toolbar, two date fields and search button from the window's
 * decor view, giving the three clickable views listeners that forward to doStartTimeClick,
 * doEndTimeClick and doSearchClick. Those three views are kept so unbind can remove their
 * listeners after it nulls the activity's view fields.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class DetailSearchHotspotActivity_ViewBinding implements Unbinder {
  private DetailSearchHotspotActivity target;

  private View view2131690148;

  private View view2131690149;

  private View view2131690160;

  @UiThread
  public DetailSearchHotspotActivity_ViewBinding(DetailSearchHotspotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailSearchHotspotActivity_ViewBinding(final DetailSearchHotspotActivity target,
      View source) {
    this.target = target;

    // For each clickable view, the one found view is cast into the field, stored and given a
    // DebouncingOnClickListener, so field and listener share the same view.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'doStartTimeClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131690148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStartTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'doEndTimeClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131690149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEndTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search_hotspot, "field 'btSearchHotspot' and method 'doSearchClick'");
    target.btSearchHotspot = Utils.castView(view, R.id.bt_search_hotspot, "field 'btSearchHotspot'", Button.class);
    view2131690160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSearchHotspotActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btSearchHotspot = null;

    // Each stored view loses its listener before its reference is dropped, so clicks no longer
    // reach the activity.
    view2131690148.setOnClickListener(null);
    view2131690148 = null;
    view2131690149.setOnClickListener(null);
    view2131690149 = null;
    view2131690160.setOnClickListener(null);
    view2131690160 = null;
  }
}
