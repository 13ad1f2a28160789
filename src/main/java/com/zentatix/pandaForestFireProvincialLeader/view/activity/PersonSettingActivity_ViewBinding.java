/*
 * Binds the person-settings screen's views into fields of PersonSettingActivity and wires six rows
 * and one button to its action methods. The constructor looks up each view by resource ID under a
 * root view and stores it in the activity. For each clickable view it also attaches a debounced
 * listener that calls one activity method. unbind() reverses this: it clears the activity's
 * fields, removes the listeners and drops its own view references, and it may run only once per
 * binding.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
  private PersonSettingActivity target;
  /**
   * Keeps its own reference to each clickable view, because unbind() nulls the activity's fields
   * first and still needs these to detach the click listeners.
   */
  private View llGetPersonInfoView;
  private View llCheckVersionView;
  private View llAboutView;
  private View llChangePasswordView;
  private View llCleanCacheView;
  private View settingsDropOutView;
  private View llCallNumView;

  @UiThread
  public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView; otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the ID is absent under source or the
    // view has another class; the quoted text, naming the field and bound method, goes into that
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvAccountPersonseting = Utils.findRequiredViewAsType(source, R.id.tv_account_personseting, "field 'tvAccountPersonseting'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_get_personInfo, "field 'llGetPersonInfo' and method 'doOpenPersonInfoActivity'");
    target.llGetPersonInfo = Utils.castView(view, R.id.ll_get_personInfo, "field 'llGetPersonInfo'", LinearLayout.class);
    llGetPersonInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // this one, so a quick double tap calls the activity method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doOpenPersonInfoActivity();
      }
    });
    // This row is routed to the activity's generic onClick() method, which takes no arguments.
    view = Utils.findRequiredView(source, R.id.ll_checkVersion, "field 'llCheckVersion' and method 'onClick'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_checkVersion, "field 'llCheckVersion'", LinearLayout.class);
    llCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'getVersionInfo'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVersionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changePassword, "field 'll_changePassword' and method 'changePassword'");
    target.ll_changePassword = Utils.castView(view, R.id.ll_changePassword, "field 'll_changePassword'", LinearLayout.class);
    llChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePassword();
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cleanCache, "field 'llCleanCache' and method 'cheanCache'");
    target.llCleanCache = Utils.castView(view, R.id.ll_cleanCache, "field 'llCleanCache'", LinearLayout.class);
    llCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cheanCache();
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The exit control is cast to Button, not LinearLayout; a layout that gives this ID another
    // view class fails here at bind time.
    view = Utils.findRequiredView(source, R.id.settings_DropOut, "field 'settingsDropOut' and method 'doExitAccountAction'");
    target.settingsDropOut = Utils.castView(view, R.id.settings_DropOut, "field 'settingsDropOut'", Button.class);
    settingsDropOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doExitAccountAction();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_callNum, "field 'llCallNum' and method 'onViewClicked'");
    target.llCallNum = Utils.castView(view, R.id.ll_callNum, "field 'llCallNum'", LinearLayout.class);
    llCallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Each anonymous listener captures the activity as target, so the listeners are removed as well
   * as the fields; leaving them on the views would keep the activity reachable from those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind() fail with the exception
    // above instead of running twice.
    this.target = null;

    target.toolbar = null;
    target.tvAccountPersonseting = null;
    target.llGetPersonInfo = null;
    target.llCheckVersion = null;
    target.llAbout = null;
    target.ll_changePassword = null;
    target.tvVersionName = null;
    target.llCleanCache = null;
    target.tvCache = null;
    target.settingsDropOut = null;
    target.tvPhone = null;
    target.llCallNum = null;

    // Uses the binding's own view fields, because the target's fields were set to null just above.
    llGetPersonInfoView.setOnClickListener(null);
    llGetPersonInfoView = null;
    llCheckVersionView.setOnClickListener(null);
    llCheckVersionView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llChangePasswordView.setOnClickListener(null);
    llChangePasswordView = null;
    llCleanCacheView.setOnClickListener(null);
    llCleanCacheView = null;
    settingsDropOutView.setOnClickListener(null);
    settingsDropOutView = null;
    llCallNumView.setOnClickListener(null);
    llCallNumView = null;
  }
}
