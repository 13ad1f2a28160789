/*
 * Connects AlarmInfoChartActivity's annotated fields to views in its inflated layout and wires its
 * click handlers. The constructor looks up each id under the source view, checks the view's type
 * and stores it on the activity. The six clickable views get debouncing listeners, five routed to
 * onViewClicked and one to onBack, and are also kept here. unbind reverses this by nulling the
 * activity's fields and detaching those listeners, and it can run only once per binding.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.github.mikephil.charting.charts.PieChart;

public class AlarmInfoChartActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that to detect a second call.
   */
  private AlarmInfoChartActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View llChoseAreaView;
  private View timeQuantumView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View searchView;
  private View tvBackView;

  @UiThread
  public AlarmInfoChartActivity_ViewBinding(AlarmInfoChartActivity activity) {
    // Without an explicit source, views are looked up in the window's decor view, so the content
    // view must already be set. Calling ButterKnife.bind after setContentView meets this.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AlarmInfoChartActivity_ViewBinding(final AlarmInfoChartActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is absent or the
    // view has the wrong type, so the layout ids and field types must stay in step.
    target.tvChoseArea = Utils.findRequiredViewAsType(source, R.id.tv_chose_area, "field 'tvChoseArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chose_area, "field 'llChoseArea' and method 'onViewClicked'");
    target.llChoseArea = Utils.castView(view, R.id.ll_chose_area, "field 'llChoseArea'", LinearLayout.class);
    llChoseAreaView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable post has run, so a
    // fast double tap produces one call. It passes the clicked view on, and onViewClicked switches
    // on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeQuantum, "field 'timeQuantum' and method 'onViewClicked'");
    target.timeQuantum = Utils.castView(view, R.id.timeQuantum, "field 'timeQuantum'", TextView.class);
    timeQuantumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", Button.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.TvAreaName = Utils.findRequiredViewAsType(source, R.id.Tv_area_name, "field 'TvAreaName'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mPieChart'", PieChart.class);
    target.totalAlarm = Utils.findRequiredViewAsType(source, R.id.totalAlarm, "field 'totalAlarm'", TextView.class);
    target.aKeyAlarm = Utils.findRequiredViewAsType(source, R.id.a_key_alarm, "field 'aKeyAlarm'", TextView.class);
    target.fir = Utils.findRequiredViewAsType(source, R.id.fir, "field 'fir'", TextView.class);
    target.deforstation = Utils.findRequiredViewAsType(source, R.id.deforstation, "field 'deforstation'", TextView.class);
    target.destroyForestry = Utils.findRequiredViewAsType(source, R.id.destroy_forestry, "field 'destroyForestry'", TextView.class);
    target.animalAndPlant = Utils.findRequiredViewAsType(source, R.id.animal_and_plant, "field 'animalAndPlant'", TextView.class);
    target.wormHarmful = Utils.findRequiredViewAsType(source, R.id.worm_harmful, "field 'wormHarmful'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    // The back view is routed to onBack instead of onViewClicked, and onBack finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBack'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoChartActivity target = this.target;
    // A second unbind fails at once instead of working on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields, so any later call sees the binding as released.
    this.target = null;

    target.tvChoseArea = null;
    target.llChoseArea = null;
    target.timeQuantum = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.search = null;
    target.TvAreaName = null;
    target.mPieChart = null;
    target.totalAlarm = null;
    target.aKeyAlarm = null;
    target.fir = null;
    target.deforstation = null;
    target.destroyForestry = null;
    target.animalAndPlant = null;
    target.wormHarmful = null;
    target.other = null;
    target.table = null;
    target.tvBack = null;

    // Detaching the listeners removes their references to the activity, which they hold through
    // the captured target.
    llChoseAreaView.setOnClickListener(null);
    llChoseAreaView = null;
    timeQuantumView.setOnClickListener(null);
    timeQuantumView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
