/*
 * Binds the view fields of PatrolInfoChartActivity to the views in the layout. It also wires the
 * area chooser and back views to onViewClicked and onBack through ButterKnife debouncing click
 * listeners. unbind reverses all of this by nulling the fields and detaching the listeners, and it
 * can succeed only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.github.mikephil.charting.charts.BarChart;

public class PatrolInfoChartActivity_ViewBinding implements Unbinder {
  private PatrolInfoChartActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View chooseAreaView;
  private View backView;

  @UiThread
  public PatrolInfoChartActivity_ViewBinding(PatrolInfoChartActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolInfoChartActivity_ViewBinding(final PatrolInfoChartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_chose_area, "field 'tvChoseArea' and method 'onViewClicked'");
    target.tvChoseArea = Utils.castView(view, R.id.tv_chose_area, "field 'tvChoseArea'", TextView.class);
    chooseAreaView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.average = Utils.findRequiredViewAsType(source, R.id.average, "field 'average'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBack'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.llChoseArea = Utils.findRequiredViewAsType(source, R.id.ll_chose_area, "field 'llChoseArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolInfoChartActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoseArea = null;
    target.average = null;
    target.mChart = null;
    target.tvBack = null;
    target.llChoseArea = null;

    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
