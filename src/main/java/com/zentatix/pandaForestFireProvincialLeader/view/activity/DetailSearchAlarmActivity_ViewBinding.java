/*
 * Wires DetailSearchAlarmActivity to its layout: the constructor looks up each annotated view
 * under source, casts it into the activity's field, and gives the five clickable ones a listener
 * that forwards to the matching activity method. The text passed to each Utils lookup names the
 * field and method for the error raised when a required view is missing. The five listener views
 * are kept in fields so unbind can detach their listeners. unbind nulls every view field of the
 * activity and may succeed only once, since a second call throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class DetailSearchAlarmActivity_ViewBinding implements Unbinder {
  private DetailSearchAlarmActivity target;

  private View view2131690121;

  private View view2131690122;

  private View view2131690123;

  private View view2131690124;

  private View view2131690127;

  @UiThread
  public DetailSearchAlarmActivity_ViewBinding(DetailSearchAlarmActivity target) {
    // Uses the window's decor view as the root, so every bound view must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailSearchAlarmActivity_ViewBinding(final DetailSearchAlarmActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable view: found once, cast into the field, stored for unbind,
    // then given a ButterKnife DebouncingOnClickListener, which drops rapid repeat clicks.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'doStartTimeClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131690121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStartTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'doEndTimeClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131690122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEndTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hly_select, "field 'ivHlySelect' and method 'doSelectHLYClick'");
    target.ivHlySelect = Utils.castView(view, R.id.iv_hly_select, "field 'ivHlySelect'", ImageView.class);
    view2131690123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectHLYClick(p0);
      }
    });
    // The text box and the list get no click listener here; their behaviour is set up in the
    // activity itself.
    target.ed_hly_select = Utils.findRequiredViewAsType(source, R.id.ed_select_hly, "field 'ed_hly_select'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_alarm_type, "field 'tvAlarmType' and method 'doSelectAlarmType'");
    target.tvAlarmType = Utils.castView(view, R.id.tv_alarm_type, "field 'tvAlarmType'", TextView.class);
    view2131690124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectAlarmType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search_alarm, "field 'btSearchAlarm' and method 'doSearchClick'");
    target.btSearchAlarm = Utils.castView(view, R.id.bt_search_alarm, "field 'btSearchAlarm'", Button.class);
    view2131690127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSearchAlarmActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the bindings cannot be released twice.
    this.target = null;

    target.toolbar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivHlySelect = null;
    target.ed_hly_select = null;
    target.mListView = null;
    target.tvAlarmType = null;
    target.btSearchAlarm = null;

    // Listeners are removed from the stored views so clicks no longer reach the activity, then the
    // references are dropped.
    view2131690121.setOnClickListener(null);
    view2131690121 = null;
    view2131690122.setOnClickListener(null);
    view2131690122 = null;
    view2131690123.setOnClickListener(null);
    view2131690123 = null;
    view2131690124.setOnClickListener(null);
    view2131690124 = null;
    view2131690127.setOnClickListener(null);
    view2131690127 = null;
  }
}
