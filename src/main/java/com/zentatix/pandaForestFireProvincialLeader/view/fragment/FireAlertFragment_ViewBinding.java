/*
 * Assigns FireAlertFragment's toolbar, two tab labels and view pager from the inflated layout, and
 * routes clicks on the two labels to doClick24hourAlarm and doClickSeachAlarm. Each lookup fails
 * with the quoted field and method names if an id is missing or its view has the wrong type. The
 * two clickable views are kept so unbind can clear their listeners after nulling the fragment's
 * fields, and a second unbind throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.HacyViewPager;

public class FireAlertFragment_ViewBinding implements Unbinder {
  private FireAlertFragment target;

  /**
   * Holds the 24-hour label so unbind can remove its click listener.
   */
  private View view2131297045;

  /**
   * Holds the search label so unbind can remove its click listener.
   */
  private View view2131297041;

  @UiThread
  public FireAlertFragment_ViewBinding(final FireAlertFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_alrm_24hour, "field 'tvAlrm24hour' and method 'doClick24hourAlarm'");
    target.tvAlrm24hour = Utils.castView(view, R.id.tv_alrm_24hour, "field 'tvAlrm24hour'", TextView.class);
    view2131297045 = view;
    // The debounced listener ignores taps that follow too closely on an earlier one, so rapid
    // repeat taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick24hourAlarm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_search, "field 'tvAlarmSearch' and method 'doClickSeachAlarm'");
    target.tvAlarmSearch = Utils.castView(view, R.id.tv_alarm_search, "field 'tvAlarmSearch'", TextView.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickSeachAlarm(p0);
      }
    });
    target.hacyViewpagerAlarm = Utils.findRequiredViewAsType(source, R.id.hacy_viewpager_alarm, "field 'hacyViewpagerAlarm'", HacyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FireAlertFragment target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAlrm24hour = null;
    target.tvAlarmSearch = null;
    target.hacyViewpagerAlarm = null;

    // Removing the listeners stops these labels from calling into the released fragment after its
    // fields are nulled.
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
  }
}
