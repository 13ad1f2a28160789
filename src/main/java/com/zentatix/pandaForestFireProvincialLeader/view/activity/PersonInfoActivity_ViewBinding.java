/*
 * Assigns the toolbar and the two text fields of PersonInfoActivity from a root view, which
 * defaults to the window's decor view, and clears them again in unbind. This screen has no click
 * listeners, so unbind only nulls the fields.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvPersonAccount = Utils.findRequiredViewAsType(source, R.id.tv_person_account, "field 'tvPersonAccount'", TextView.class);
    target.tvPersonDepartment = Utils.findRequiredViewAsType(source, R.id.tv_person_department, "field 'tvPersonDepartment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPersonAccount = null;
    target.tvPersonDepartment = null;
  }
}
