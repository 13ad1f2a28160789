/*
 * Looks up DeviceControlActivity's five view fields by id when bound, and sets them back to null
 * on unbind so the activity cannot reach them afterwards. The single-argument constructor searches
 * the window's decor view, so the activity's layout has to be set first.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.song.videoplayer.DemoQSVideoView;

public class DeviceControlActivity_ViewBinding implements Unbinder {
  private DeviceControlActivity target;

  @UiThread
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target, View source) {
    this.target = target;

    // All three player views are required, even though only one is shown per run. The layout must
    // contain every one of them, or binding throws before initView can choose one.
    target.qsVideoView = Utils.findRequiredViewAsType(source, R.id.xxx, "field 'qsVideoView'", DemoQSVideoView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'videoView'", VideoView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceControlActivity target = this.target;
    // unbind works once; a second call throws IllegalStateException because target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qsVideoView = null;
    target.videoView = null;
    target.tv_detail = null;
    target.webView = null;
    target.toolbar = null;
  }
}
