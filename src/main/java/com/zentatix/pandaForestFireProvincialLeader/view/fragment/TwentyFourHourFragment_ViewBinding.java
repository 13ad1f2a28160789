/*
 * Copies three views out of an inflated layout into a TwentyFourHourFragment's fields, and unbind
 * later clears them. The constructor runs on the UI thread with the layout's root as source, and
 * each binding can be unbound only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;

public class TwentyFourHourFragment_ViewBinding implements Unbinder {
  private TwentyFourHourFragment target;

  @UiThread
  public TwentyFourHourFragment_ViewBinding(TwentyFourHourFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all three ids.
    target.rvTwentyTwoHour = Utils.findRequiredViewAsType(source, R.id.rv_twenty_two_hour, "field 'rvTwentyTwoHour'", RecyclerView.class);
    target.rvNoHotspot = Utils.findRequiredViewAsType(source, R.id.rv_noHotspot, "field 'rvNoHotspot'", LinearLayout.class);
    target.tvNoHotspot = Utils.findRequiredViewAsType(source, R.id.tv_nohotspot, "field 'tvNoHotspot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwentyFourHourFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTwentyTwoHour = null;
    target.rvNoHotspot = null;
    target.tvNoHotspot = null;
  }
}
