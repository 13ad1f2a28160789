/*
 * Binds ShowAttachmentActivity's video view and photo view by resource ID and clears them in
 * unbind().
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.CustomVideoView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoView;

public class ShowAttachmentActivity_ViewBinding implements Unbinder {
  private ShowAttachmentActivity target;

  @UiThread
  public ShowAttachmentActivity_ViewBinding(ShowAttachmentActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, as initView does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAttachmentActivity_ViewBinding(ShowAttachmentActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either ID is absent or its view is not the stated class,
    // naming the field in the message.
    target.videoViewShowAttachment = Utils.findRequiredViewAsType(source, R.id.videoView_show_attachment, "field 'videoViewShowAttachment'", CustomVideoView.class);
    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'ivShowPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAttachmentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewShowAttachment = null;
    target.ivShowPic = null;
  }
}
