/*
 * Binds MonthCheckActivity's toolbar, two chooser rows, two labels and list to their views, and
 * routes clicks on both chooser rows to onViewClicked through DebouncingOnClickListener. The row
 * views are kept in view2131296693 and view2131296694 so unbind can detach their listeners. unbind
 * clears every field and may run only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class MonthCheckActivity_ViewBinding implements Unbinder {
  private MonthCheckActivity target;

  /**
   * Kept only so unbind can remove this row's click listener.
   */
  private View view2131296693;

  private View view2131296694;

  @UiThread
  public MonthCheckActivity_ViewBinding(MonthCheckActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCheckActivity_ViewBinding(final MonthCheckActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // findRequiredView plus castView keeps the raw View for the listener while assigning the typed
    // field; a missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.ll_chose_area, "field 'll_chose_area' and method 'onViewClicked'");
    target.ll_chose_area = Utils.castView(view, R.id.ll_chose_area, "field 'll_chose_area'", LinearLayout.class);
    view2131296693 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chose_time, "field 'll_chose_time' and method 'onViewClicked'");
    target.ll_chose_time = Utils.castView(view, R.id.ll_chose_time, "field 'll_chose_time'", LinearLayout.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_chose_area = Utils.findRequiredViewAsType(source, R.id.tv_chose_area, "field 'tv_chose_area'", TextView.class);
    target.tv_chose_time = Utils.findRequiredViewAsType(source, R.id.tv_chose_time, "field 'tv_chose_time'", TextView.class);
    target.check_list = Utils.findRequiredViewAsType(source, R.id.check_list, "field 'check_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCheckActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_chose_area = null;
    target.ll_chose_time = null;
    target.tv_chose_area = null;
    target.tv_chose_time = null;
    target.check_list = null;

    // Listeners are detached because they capture target, so the row views no longer keep the old
    // activity reachable.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
