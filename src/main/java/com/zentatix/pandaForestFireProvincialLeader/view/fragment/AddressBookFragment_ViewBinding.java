/*
 * Wires AddressBookFragment's view fields to views found in the inflated layout and routes clicks
 * on the error panel and the title bar to its error and changeCity methods. Each lookup fails with
 * the quoted field or method name if an id is missing or the view has the wrong type. The two
 * clickable views are kept so unbind can detach their listeners after nulling the fragment's
 * fields, and unbind may run only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  /**
   * Keeps the ll_error view so unbind can remove its click listener.
   */
  private View view2131296702;

  /**
   * Keeps the ll_title view, which has a click handler but no matching fragment field, so unbind
   * can remove its listener.
   */
  private View view2131296759;

  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    View view;
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error' and method 'error'");
    target.ll_error = Utils.castView(view, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    view2131296702 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps start
    // one retry instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.error(p0);
      }
    });
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'changeCity'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // Because target is nulled just below, a second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_loading = null;
    target.ll_error = null;
    target.ll_data = null;
    target.tv_title = null;
    target.rv = null;

    // Listeners are removed so these views no longer call into the released fragment.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}
