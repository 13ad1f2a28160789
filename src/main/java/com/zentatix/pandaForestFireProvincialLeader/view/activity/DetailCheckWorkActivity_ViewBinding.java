/*
 * Binds the seven annotated views of DetailCheckWorkActivity by looking each one up by id in a
 * source view, and nulls them again in unbind. The one-argument constructor uses the window's
 * decor view as that source, so it only works after setContentView, which initView calls right
 * before binding. Each lookup fails when an id is missing or has the wrong type, and the error
 * message names the field.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class DetailCheckWorkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. It is set to null there, which marks the binding as cleared.
   */
  private DetailCheckWorkActivity target;

  @UiThread
  public DetailCheckWorkActivity_ViewBinding(DetailCheckWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCheckWorkActivity_ViewBinding(DetailCheckWorkActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvNamePatrol = Utils.findRequiredViewAsType(source, R.id.tv_name_patrol, "field 'tvNamePatrol'", TextView.class);
    target.tvPatrolTime = Utils.findRequiredViewAsType(source, R.id.tv_patrol_time, "field 'tvPatrolTime'", TextView.class);
    target.tvPatrolDutringTime = Utils.findRequiredViewAsType(source, R.id.tv_patrolDutring_time, "field 'tvPatrolDutringTime'", TextView.class);
    target.tvPatrolDistance = Utils.findRequiredViewAsType(source, R.id.tv_patrol_distance, "field 'tvPatrolDistance'", TextView.class);
    target.tvPatrolStatus = Utils.findRequiredViewAsType(source, R.id.tv_patrol_status, "field 'tvPatrolStatus'", TextView.class);
    target.tvPhonePatrol = Utils.findRequiredViewAsType(source, R.id.tv_phone_patrol, "field 'tvPhonePatrol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCheckWorkActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so the activity no longer holds references to the views.
    target.toolbar = null;
    target.tvNamePatrol = null;
    target.tvPatrolTime = null;
    target.tvPatrolDutringTime = null;
    target.tvPatrolDistance = null;
    target.tvPatrolStatus = null;
    target.tvPhonePatrol = null;
  }
}
