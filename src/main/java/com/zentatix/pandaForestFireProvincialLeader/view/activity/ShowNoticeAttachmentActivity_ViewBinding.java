/*
 * Binds the video view and the photo view of ShowNoticeAttachmentActivity by id into its fields,
 * searching under a root view. The one-argument constructor uses the window's decor view as that
 * root. unbind clears both fields and the target, and a second call throws IllegalStateException.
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

public class ShowNoticeAttachmentActivity_ViewBinding implements Unbinder {
  private ShowNoticeAttachmentActivity target;

  @UiThread
  public ShowNoticeAttachmentActivity_ViewBinding(ShowNoticeAttachmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowNoticeAttachmentActivity_ViewBinding(ShowNoticeAttachmentActivity target,
      View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing or the view has a different
    // type.
    target.videoViewShowAttachment = Utils.findRequiredViewAsType(source, R.id.videoView_show_attachment, "field 'videoViewShowAttachment'", CustomVideoView.class);
    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'ivShowPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNoticeAttachmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the null check above.
    this.target = null;

    target.videoViewShowAttachment = null;
    target.ivShowPic = null;
  }
}
