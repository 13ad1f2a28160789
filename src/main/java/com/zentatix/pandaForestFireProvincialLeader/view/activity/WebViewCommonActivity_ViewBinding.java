/*
 * Binds WebViewCommonActivity's web view, title text and toolbar from a source view, and unbind
 * clears them once. The one-argument constructor looks in the window's decor view, so
 * setContentView has to come first. Each lookup throws if its id is missing or the view has
 * another type.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class WebViewCommonActivity_ViewBinding implements Unbinder {
  private WebViewCommonActivity target;

  @UiThread
  public WebViewCommonActivity_ViewBinding(WebViewCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewCommonActivity_ViewBinding(WebViewCommonActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewCommonActivity target = this.target;
    // Clearing target right after this check makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv = null;
    target.toolbar = null;
  }
}
