/*
 * Connects HomeFragment to its inflated layout: the constructor finds each required view, casts it
 * into the matching fragment field and gives ll_error, ll_title and tv_more click listeners that
 * call error, changeCity and more. unbind reverses this by nulling the fields and removing the
 * listeners. It can run only once per binding, since a second call throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * These clickable views are kept so unbind can remove their listeners after the fragment's own
   * fields are cleared.
   */
  private View llErrorView;

  private View llTitleView;

  private View tvMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A required view missing from the layout makes binding fail here rather than leave a null
    // field.
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error' and method 'error'");
    target.ll_error = Utils.castView(view, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    llErrorView = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.error(clicked);
      }
    });
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bc, "field 'mBarChart'", BarChart.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lc, "field 'mLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title' and method 'changeCity'");
    target.ll_title = Utils.castView(view, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeCity(clicked);
      }
    });
    target.sr = Utils.findRequiredViewAsType(source, R.id.sr, "field 'sr'", SmartRefreshLayout.class);
    // tv_more has no fragment field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'more'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.more(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is read into a local and the field is cleared first, so the cleanup below works
    // on the local and a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_loading = null;
    target.ll_error = null;
    target.ll_data = null;
    target.tv_title = null;
    target.vp = null;
    target.mBarChart = null;
    target.mLineChart = null;
    target.ll_title = null;
    target.sr = null;

    llErrorView.setOnClickListener(null);
    llErrorView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
