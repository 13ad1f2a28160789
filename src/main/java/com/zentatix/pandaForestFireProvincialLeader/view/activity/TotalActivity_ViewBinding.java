/*
 * Connects TotalActivity's fields to views in its layout, wires one click handler, and releases
 * them all on unbind. Construction looks up each view id in a source view, casts it, and stores it
 * in the matching activity field. The one-argument constructor uses the window's decor view as
 * that source, so the activity's content view must already be set. unbind reverses this once: it
 * clears every field and the button's listener, and a second call throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class TotalActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private TotalActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View btOnlineDetailView;

  @UiThread
  public TotalActivity_ViewBinding(TotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalActivity_ViewBinding(final TotalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvHlyTotal = Utils.findRequiredViewAsType(source, R.id.tv_hly_total, "field 'tvHlyTotal'", TextView.class);
    target.tvHlyZ = Utils.findRequiredViewAsType(source, R.id.tv_hly_z, "field 'tvHlyZ'", TextView.class);
    target.tvHlyJ = Utils.findRequiredViewAsType(source, R.id.tv_hly_j, "field 'tvHlyJ'", TextView.class);
    target.tvPatrolArea = Utils.findRequiredViewAsType(source, R.id.tv_patrol_area, "field 'tvPatrolArea'", TextView.class);
    target.tvPatrolCount = Utils.findRequiredViewAsType(source, R.id.tv_patrol_count, "field 'tvPatrolCount'", TextView.class);
    target.tvPatrolPerson = Utils.findRequiredViewAsType(source, R.id.tv_patrol_person, "field 'tvPatrolPerson'", TextView.class);
    target.tvAlarmCount = Utils.findRequiredViewAsType(source, R.id.tv_alarm_count, "field 'tvAlarmCount'", TextView.class);
    target.tvAlarmFire = Utils.findRequiredViewAsType(source, R.id.tv_alarm_fire, "field 'tvAlarmFire'", TextView.class);
    target.tvHotPotCount = Utils.findRequiredViewAsType(source, R.id.tv_hotpot_count, "field 'tvHotPotCount'", TextView.class);
    target.tvAlarmMonth = Utils.findRequiredViewAsType(source, R.id.tv_alarm_month, "field 'tvAlarmMonth'", TextView.class);
    target.tvAlarmMonthFire = Utils.findRequiredViewAsType(source, R.id.tv_alarm_month_fire, "field 'tvAlarmMonthFire'", TextView.class);
    target.tvHotpotMonth = Utils.findRequiredViewAsType(source, R.id.tv_hotpot_month, "field 'tvHotpotMonth'", TextView.class);
    target.tvCql = Utils.findRequiredViewAsType(source, R.id.tv_cql, "field 'tvCql'", TextView.class);
    target.tvCqlMax = Utils.findRequiredViewAsType(source, R.id.tv_cql_max, "field 'tvCqlMax'", TextView.class);
    target.tvCqlMin = Utils.findRequiredViewAsType(source, R.id.tv_cql_min, "field 'tvCqlMin'", TextView.class);
    target.tvTodayRanger = Utils.findRequiredViewAsType(source, R.id.tv_today_ranger, "field 'tvTodayRanger'", TextView.class);
    target.tvOnlineRanger = Utils.findRequiredViewAsType(source, R.id.tv_online_ranger, "field 'tvOnlineRanger'", TextView.class);
    // Looked up untyped first because the same view serves both the field assignment and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.bt_online_detail, "field 'bt_online_detail' and method 'bt_online_detail'");
    target.bt_online_detail = Utils.castView(view, R.id.bt_online_detail, "field 'bt_online_detail'", TextView.class);
    btOnlineDetailView = view;
    // The debouncing listener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a quick burst of taps calls bt_online_detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_online_detail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalActivity target = this.target;
    // Because target is nulled just below, this guard fires on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvHlyTotal = null;
    target.tvHlyZ = null;
    target.tvHlyJ = null;
    target.tvPatrolArea = null;
    target.tvPatrolCount = null;
    target.tvPatrolPerson = null;
    target.tvAlarmCount = null;
    target.tvAlarmFire = null;
    target.tvHotPotCount = null;
    target.tvAlarmMonth = null;
    target.tvAlarmMonthFire = null;
    target.tvHotpotMonth = null;
    target.tvCql = null;
    target.tvCqlMax = null;
    target.tvCqlMin = null;
    target.tvTodayRanger = null;
    target.tvOnlineRanger = null;
    target.bt_online_detail = null;

    // The anonymous listener captures the activity, so leaving it attached would keep the activity
    // reachable through the button.
    btOnlineDetailView.setOnClickListener(null);
    btOnlineDetailView = null;
  }
}
