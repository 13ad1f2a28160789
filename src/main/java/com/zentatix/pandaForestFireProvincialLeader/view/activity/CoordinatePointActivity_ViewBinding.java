/*
 * Binds the four annotated views of CoordinatePointActivity by looking each one up by id in a
 * source view, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that source, so the content view must already be set. Each lookup fails when an id
 * is missing or has the wrong type, and the error message names the field.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class CoordinatePointActivity_ViewBinding implements Unbinder {
  /**
   * The activity is kept only so unbind can null out its fields. It is set to null in unbind,
   * which marks the binding as cleared.
   */
  private CoordinatePointActivity target;

  @UiThread
  public CoordinatePointActivity_ViewBinding(CoordinatePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoordinatePointActivity_ViewBinding(CoordinatePointActivity target, View source) {
    this.target = target;

    target.tvTitleCoordinate = Utils.findRequiredViewAsType(source, R.id.tv_title_coordinate, "field 'tvTitleCoordinate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.rvCoordinate = Utils.findRequiredViewAsType(source, R.id.rv_coordinate, "field 'rvCoordinate'", RecyclerView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'tvTotalNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoordinatePointActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the views after unbinding.
    target.tvTitleCoordinate = null;
    target.toolbar = null;
    target.rvCoordinate = null;
    target.tvTotalNum = null;
  }
}
