/*
 * Fills the RecyclerView and LinearLayout fields of a TwentyfourHotspotFragment from its inflated
 * layout, and unbind nulls them so the fragment keeps no views afterwards.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;

public class TwentyfourHotspotFragment_ViewBinding implements Unbinder {
  private TwentyfourHotspotFragment target;

  @UiThread
  public TwentyfourHotspotFragment_ViewBinding(TwentyfourHotspotFragment target, View source) {
    this.target = target;

    // Both ids must be in the source layout with matching view types, or the lookup throws naming
    // the field.
    target.rvTwentyTwoHour = Utils.findRequiredViewAsType(source, R.id.rv_twenty_two_hour, "field 'rvTwentyTwoHour'", RecyclerView.class);
    target.rvNoHotspot = Utils.findRequiredViewAsType(source, R.id.rv_noHotspot, "field 'rvNoHotspot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwentyfourHotspotFragment target = this.target;
    // Because target is cleared before the fields, any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTwentyTwoHour = null;
    target.rvNoHotspot = null;
  }
}
