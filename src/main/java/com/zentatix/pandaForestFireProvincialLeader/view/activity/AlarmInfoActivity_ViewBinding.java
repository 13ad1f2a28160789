/*
 * Binds AlarmInfoActivity's toolbar, its two tab TextViews and its pager, and wires the tabs to
 * doClick24hourAlarm and doClickSeachAlarm through debouncing click listeners. unbind nulls those
 * fields and removes both listeners, and throws if called again.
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

public class AlarmInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private AlarmInfoActivity target;

  /**
   * Kept so unbind can remove the 24-hour tab's click listener.
   */
  private View view2131624234;

  /**
   * Kept so unbind can remove the search tab's click listener.
   */
  private View view2131624235;

  @UiThread
  public AlarmInfoActivity_ViewBinding(AlarmInfoActivity target) {
    // Searches the whole window by using the decor view as root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmInfoActivity_ViewBinding(final AlarmInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // Looked up as a plain View so the same view can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_alrm_24hour, "field 'tvAlrm24hour' and method 'doClick24hourAlarm'");
    target.tvAlrm24hour = Utils.castView(view, R.id.tv_alrm_24hour, "field 'tvAlrm24hour'", TextView.class);
    view2131624234 = view;
    // Debouncing means a rapid double tap switches pages once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick24hourAlarm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_search, "field 'tvAlarmSearch' and method 'doClickSeachAlarm'");
    target.tvAlarmSearch = Utils.castView(view, R.id.tv_alarm_search, "field 'tvAlarmSearch'", TextView.class);
    view2131624235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickSeachAlarm(p0);
      }
    });
    // A missing id or a view that is not a HacyViewPager makes binding fail here.
    target.hacyViewpagerAlarm = Utils.findRequiredViewAsType(source, R.id.hacy_viewpager_alarm, "field 'hacyViewpagerAlarm'", HacyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.toolbar = null;
    target.tvAlrm24hour = null;
    target.tvAlarmSearch = null;
    target.hacyViewpagerAlarm = null;

    // Removing the listeners drops their hold on the activity through target.
    view2131624234.setOnClickListener(null);
    view2131624234 = null;
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
  }
}
