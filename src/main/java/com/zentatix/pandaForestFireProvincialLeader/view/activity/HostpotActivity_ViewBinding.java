/*
 * Binds HostpotActivity's toolbar, two tab TextViews and pager by id, and wires the two tabs'
 * clicks to doClick24hourAlarm and doClickSeachAlarm. The tab views are kept in the two view
 * fields so that unbind can remove their listeners as well as clearing the activity's fields. The
 * single-argument constructor searches the window's decor view, so the activity's layout must
 * already be set.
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
import com.zentatix.pandaForestFireProvincialLeader.view.customview.HacyViewPager;

public class HostpotActivity_ViewBinding implements Unbinder {
  private HostpotActivity target;

  /**
   * Holds the tv_alrm_24hour view so unbind can still detach its click listener after the
   * activity's own field has been nulled; the next field does the same for tv_alarm_search.
   */
  private View view2131297045;

  private View view2131297041;

  @UiThread
  public HostpotActivity_ViewBinding(HostpotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostpotActivity_ViewBinding(final HostpotActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // findRequiredView and castView are split so the same view object both fills the field and
    // receives the click listener. The message names both uses, for the error thrown when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_alrm_24hour, "field 'tvAlrm24hour' and method 'doClick24hourAlarm'");
    target.tvAlrm24hour = Utils.castView(view, R.id.tv_alrm_24hour, "field 'tvAlrm24hour'", TextView.class);
    view2131297045 = view;
    // DebouncingOnClickListener filters clicks that come in quick succession, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick24hourAlarm(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_search, "field 'tvAlarmSearch' and method 'doClickSeachAlarm'");
    target.tvAlarmSearch = Utils.castView(view, R.id.tv_alarm_search, "field 'tvAlarmSearch'", TextView.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClickSeachAlarm(clicked);
      }
    });
    target.hacyViewpagerHotspot = Utils.findRequiredViewAsType(source, R.id.hacy_viewpager_alarm, "field 'hacyViewpagerHotspot'", HacyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostpotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAlrm24hour = null;
    target.tvAlarmSearch = null;
    target.hacyViewpagerHotspot = null;

    // Removing the listeners drops the anonymous classes' reference to the old target, so the tab
    // views no longer hold on to the activity.
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
  }
}
