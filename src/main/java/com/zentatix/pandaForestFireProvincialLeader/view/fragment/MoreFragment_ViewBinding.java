/*
 * Connects MoreFragment's toolbar and six buttons to the views of its layout and routes every
 * button click to the fragment's single onViewClicked handler. The constructor looks up and
 * type-checks each view and assigns it to the matching fragment field. For the six buttons it also
 * keeps the view in a private field and attaches a debounced listener. unbind reverses this: it
 * nulls the fragment's seven view fields, then detaches and releases the six stored buttons. The
 * toolbar gets no listener, so it has no stored view here.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind relies on this to reject a
   * second call.
   */
  private MoreFragment target;

  /**
   * One stored reference per button, in the same order as the lookups below, so unbind can still
   * remove each listener after the fragment's fields are cleared.
   */
  private View view2131624336;

  private View view2131624337;

  private View view2131624338;

  private View view2131624339;

  private View view2131624340;

  private View view2131624341;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes these lookups throw with the quoted description, so the
    // layout must contain all seven ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // findRequiredView followed by castView lets the single looked-up view serve both as the
    // fragment field and as the click source.
    view = Utils.findRequiredView(source, R.id.alarmInfo, "field 'alarmInfo' and method 'onViewClicked'");
    target.alarmInfo = Utils.castView(view, R.id.alarmInfo, "field 'alarmInfo'", Button.class);
    view2131624336 = view;
    // Every listener passes the clicked view on as p0, which is what lets onViewClicked switch on
    // its id; the debouncing base ignores further clicks until a re-enable it posts to the view
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baseInof, "field 'baseInof' and method 'onViewClicked'");
    target.baseInof = Utils.castView(view, R.id.baseInof, "field 'baseInof'", Button.class);
    view2131624337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.patrolInof, "field 'patrolInof' and method 'onViewClicked'");
    target.patrolInof = Utils.castView(view, R.id.patrolInof, "field 'patrolInof'", Button.class);
    view2131624338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthCheck, "field 'monthCheck' and method 'onViewClicked'");
    target.monthCheck = Utils.castView(view, R.id.monthCheck, "field 'monthCheck'", Button.class);
    view2131624339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.journal, "field 'journal' and method 'onViewClicked'");
    target.journal = Utils.castView(view, R.id.journal, "field 'journal'", Button.class);
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_work, "field 'check_work' and method 'onViewClicked'");
    target.check_work = Utils.castView(view, R.id.check_work, "field 'check_work'", Button.class);
    view2131624341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.alarmInfo = null;
    target.baseInof = null;
    target.patrolInof = null;
    target.monthCheck = null;
    target.journal = null;
    target.check_work = null;

    // The stored references are what keep these views reachable at this point, since the
    // fragment's fields were already nulled above.
    view2131624336.setOnClickListener(null);
    view2131624336 = null;
    view2131624337.setOnClickListener(null);
    view2131624337 = null;
    view2131624338.setOnClickListener(null);
    view2131624338 = null;
    view2131624339.setOnClickListener(null);
    view2131624339 = null;
    view2131624340.setOnClickListener(null);
    view2131624340 = null;
    view2131624341.setOnClickListener(null);
    view2131624341 = null;
  }
}
