/*
 * Connects SettingFragment's layout to its fields and click methods, and undoes this in unbind.
 * The constructor looks up each required id in the inflated root and casts it to the field's type.
 * For the seven clickable views it also installs a debouncing listener that calls the matching
 * fragment method. Those seven views are also kept in fields of this class, so unbind can still
 * reach them after it nulls the fragment's fields. unbind works once; a second call throws because
 * target is gone.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SettingFragment target;

  /**
   * Each clickable view is held here, not only in the fragment, so that unbind can detach its
   * listener after clearing the fragment's fields.
   */
  private View viewGetPersonInfo;

  private View viewCheckVersion;

  private View viewAbout;

  private View viewChangePassword;

  private View viewCleanCache;

  private View viewDropOut;

  private View viewCallNum;

  /**
   * target is final so the anonymous listeners below can capture it. This is also why unbind must
   * remove them.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvAccountPersonseting = Utils.findRequiredViewAsType(source, R.id.tv_account_personseting, "field 'tvAccountPersonseting'", TextView.class);
    // findRequiredView fails on a missing id, and its description names both the field and the
    // method for that error. castView checks the type separately, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_get_personInfo, "field 'llGetPersonInfo' and method 'doOpenPersonInfoActivity'");
    target.llGetPersonInfo = Utils.castView(view, R.id.ll_get_personInfo, "field 'llGetPersonInfo'", LinearLayout.class);
    viewGetPersonInfo = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenPersonInfoActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checkVersion, "field 'llCheckVersion' and method 'onClick'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_checkVersion, "field 'llCheckVersion'", LinearLayout.class);
    viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'getVersionInfo'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVersionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changePassword, "field 'll_changePassword' and method 'changePassword'");
    target.ll_changePassword = Utils.castView(view, R.id.ll_changePassword, "field 'll_changePassword'", LinearLayout.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // Views without a click handler are found and cast in one findRequiredViewAsType call and are
    // not kept here, because unbind has no listener to remove from them.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cleanCache, "field 'llCleanCache' and method 'cheanCache'");
    target.llCleanCache = Utils.castView(view, R.id.ll_cleanCache, "field 'llCleanCache'", LinearLayout.class);
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cheanCache();
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_DropOut, "field 'settingsDropOut' and method 'doExitAccountAction'");
    target.settingsDropOut = Utils.castView(view, R.id.settings_DropOut, "field 'settingsDropOut'", Button.class);
    viewDropOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExitAccountAction();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_callNum, "field 'llCallNum' and method 'onViewClicked'");
    target.llCallNum = Utils.castView(view, R.id.ll_callNum, "field 'llCallNum'", LinearLayout.class);
    viewCallNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the check above instead of
    // running the cleanup again.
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

    // Removing the listeners breaks the link from each view back to the fragment that the captured
    // target would otherwise keep.
    viewGetPersonInfo.setOnClickListener(null);
    viewGetPersonInfo = null;
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewDropOut.setOnClickListener(null);
    viewDropOut = null;
    viewCallNum.setOnClickListener(null);
    viewCallNum = null;
  }
}
