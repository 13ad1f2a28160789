/*
 * Binds four views of ShowHotspotMapActivity by id into its package-private fields, searching
 * under the given root view. unbind nulls those fields and the stored target, so the binding can
 * be cleared only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.MapView;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class ShowHotspotMapActivity_ViewBinding implements Unbinder {
  private ShowHotspotMapActivity target;

  @UiThread
  public ShowHotspotMapActivity_ViewBinding(ShowHotspotMapActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHotspotMapActivity_ViewBinding(ShowHotspotMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.llTopDetailMap = Utils.findRequiredViewAsType(source, R.id.ll_top_detailMap, "field 'llTopDetailMap'", LinearLayout.class);
    target.mapViewHotspotDetail = Utils.findRequiredViewAsType(source, R.id.mapView_hotspot_detail, "field 'mapViewHotspotDetail'", MapView.class);
    target.activityShowAlarmMap = Utils.findRequiredViewAsType(source, R.id.activity_show_alarm_map, "field 'activityShowAlarmMap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHotspotMapActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTopDetailMap = null;
    target.mapViewHotspotDetail = null;
    target.activityShowAlarmMap = null;
  }
}
