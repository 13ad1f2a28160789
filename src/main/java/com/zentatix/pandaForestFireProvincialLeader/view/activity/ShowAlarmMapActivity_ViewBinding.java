/*
 * Binds four views of ShowAlarmMapActivity by resource ID into its package-visible fields, and
 * unbind() sets them back to null.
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

public class ShowAlarmMapActivity_ViewBinding implements Unbinder {
  private ShowAlarmMapActivity target;

  @UiThread
  public ShowAlarmMapActivity_ViewBinding(ShowAlarmMapActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAlarmMapActivity_ViewBinding(ShowAlarmMapActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if an ID is missing or its view is not of the given class; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.llTopDetailMap = Utils.findRequiredViewAsType(source, R.id.ll_top_detailMap, "field 'llTopDetailMap'", LinearLayout.class);
    target.mapViewAlarmDetail = Utils.findRequiredViewAsType(source, R.id.mapView_alarm_detail, "field 'mapViewAlarmDetail'", MapView.class);
    target.activityShowAlarmMap = Utils.findRequiredViewAsType(source, R.id.activity_show_alarm_map, "field 'activityShowAlarmMap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlarmMapActivity target = this.target;
    // Only one unbind is allowed: the first call clears target, so a second one throws. No
    // listeners were attached, so only fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTopDetailMap = null;
    target.mapViewAlarmDetail = null;
    target.activityShowAlarmMap = null;
  }
}
