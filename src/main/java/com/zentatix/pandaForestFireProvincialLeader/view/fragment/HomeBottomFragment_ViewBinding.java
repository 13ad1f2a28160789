/*
 * Connects and releases the three view fields of HomeBottomFragment. The constructor finds each
 * view by id in the inflated layout and assigns it. unbind sets the fields back to null so the
 * fragment no longer holds the view tree.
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

public class HomeBottomFragment_ViewBinding implements Unbinder {
  private HomeBottomFragment target;

  @UiThread
  public HomeBottomFragment_ViewBinding(HomeBottomFragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view is not of the given class.
    target.rvTwentyTwoHour = Utils.findRequiredViewAsType(source, R.id.rv_twenty_two_hour, "field 'rvTwentyTwoHour'", RecyclerView.class);
    target.rvNoHotspot = Utils.findRequiredViewAsType(source, R.id.rv_noHotspot, "field 'rvNoHotspot'", LinearLayout.class);
    target.tvNoHotspot = Utils.findRequiredViewAsType(source, R.id.tv_nohotspot, "field 'tvNoHotspot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomFragment target = this.target;
    // unbind works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTwentyTwoHour = null;
    target.rvNoHotspot = null;
    target.tvNoHotspot = null;
  }
}
