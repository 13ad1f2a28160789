/*
 * Connects MoreStatisticsActivity's @BindView fields to views in its layout and routes clicks on
 * ll1, ll2 and iv1 to onViewClicked. The constructor looks up each view by id and assigns it
 * straight into the activity's package-visible fields. unbind later clears those fields and the
 * three click listeners, and may run only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MoreStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call is detected this way.
   */
  private MoreStatisticsActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove their click listeners after
   * it has nulled those fields.
   */
  private View ll1View;
  private View ll2View;
  private View iv1View;

  @UiThread
  public MoreStatisticsActivity_ViewBinding(MoreStatisticsActivity target) {
    // With no explicit root, views are searched in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreStatisticsActivity_ViewBinding(final MoreStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // A required lookup throws, naming the quoted field and method, if the id is missing from the
    // layout; a layout that drops ll1 therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    ll1View = view;
    // The debouncing listener drops a repeat tap that arrives before its reset has been posted, so
    // a quick double tap opens one picker. The tapped view is passed on, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.sr = Utils.findRequiredViewAsType(source, R.id.sr, "field 'sr'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreStatisticsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll1 = null;
    target.ll2 = null;
    target.iv1 = null;
    target.tv_title = null;
    target.tv_district = null;
    target.tv1 = null;
    target.tv2 = null;
    target.sr = null;
    target.rv = null;

    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
  }
}
