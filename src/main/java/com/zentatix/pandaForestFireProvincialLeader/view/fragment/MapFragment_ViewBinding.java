/*
 * Wires a MapFragment to the views of its inflated layout and later undoes that wiring. The
 * constructor looks up each required view in source and stores five of them in the fragment's
 * fields. It also attaches debounced click listeners that forward to four fragment methods, and
 * ll_fire is both a field and a click target. Views that carry a listener are also kept in private
 * fields here so unbind can detach them. unbind may follow the constructor only once, since a
 * second call finds target null and throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.esri.arcgisruntime.mapping.view.MapView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a repeated
   * call.
   */
  private MapFragment target;

  /**
   * Kept so unbind can remove this view's listener; the fragment itself has no field for the three
   * views that are click-only.
   */
  private View view2131624060;

  private View view2131624061;

  private View view2131624062;

  private View view2131625184;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, if the id is missing from source or
    // the view has another type, so a layout change fails at bind time.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_fire, "field 'll_fire' and method 'startFireDetail'");
    target.ll_fire = Utils.castView(view, R.id.ll_fire, "field 'll_fire'", LinearLayout.class);
    view2131624060 = view;
    // The listener captures the final target parameter rather than this.target, so it keeps
    // calling the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFireDetail(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sw_fxdj = Utils.findRequiredViewAsType(source, R.id.sw_fxdj, "field 'sw_fxdj'", Switch.class);
    target.sw_dzkd = Utils.findRequiredViewAsType(source, R.id.sw_dzkd, "field 'sw_dzkd'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_location_action, "method 'showLocation'");
    view2131624061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'changCity'");
    view2131624062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bound, "method 'showBound'");
    view2131625184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBound(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing anything makes a repeated unbind throw above instead of touching
    // views that are already released.
    this.target = null;

    target.mapview = null;
    target.ll_fire = null;
    target.tv_title = null;
    target.sw_fxdj = null;
    target.sw_dzkd = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131624060.setOnClickListener(null);
    view2131624060 = null;
    view2131624061.setOnClickListener(null);
    view2131624061 = null;
    view2131624062.setOnClickListener(null);
    view2131624062 = null;
    view2131625184.setOnClickListener(null);
    view2131625184 = null;
  }
}
