/*
 * Binds the toolbar and map view of HotDetailActivity by id into its fields, and nulls them on
 * unbind.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.esri.arcgisruntime.mapping.view.MapView;

public class HotDetailActivity_ViewBinding implements Unbinder {
  private HotDetailActivity target;

  @UiThread
  public HotDetailActivity_ViewBinding(HotDetailActivity target) {
    // Searches from the decor view, so setContentView must come before binding, as in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotDetailActivity_ViewBinding(HotDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDetailActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapview = null;
  }
}
