/*
 * Binds AddOneNoticeActivity's views and click handlers. The constructor finds each id under a
 * root view, checks its type, stores it in the activity's field, and wires the send and cancel
 * buttons to doSendNotice and doCancelNotice. unbind undoes all of this by nulling the fields and
 * removing both listeners. It works once; a second call throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class AddOneNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private AddOneNoticeActivity target;

  /**
   * Keeps the send button so unbind can remove its click listener.
   */
  private View view2131624218;

  /**
   * Keeps the cancel button for the same reason.
   */
  private View view2131624219;

  @UiThread
  public AddOneNoticeActivity_ViewBinding(AddOneNoticeActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOneNoticeActivity_ViewBinding(final AddOneNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvReceiversNotice = Utils.findRequiredViewAsType(source, R.id.tv_receivers_notice, "field 'tvReceiversNotice'", TextView.class);
    target.ivOpenContacts = Utils.findRequiredViewAsType(source, R.id.iv_open_contacts, "field 'ivOpenContacts'", ImageView.class);
    target.etTitleNotice = Utils.findRequiredViewAsType(source, R.id.et_title_notice, "field 'etTitleNotice'", EditText.class);
    target.etContentNotice = Utils.findRequiredViewAsType(source, R.id.et_content_notice, "field 'etContentNotice'", EditText.class);
    // Looked up as a plain View first, because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.bt_send_notice, "field 'btSendNotice' and method 'doSendNotice'");
    target.btSendNotice = Utils.castView(view, R.id.bt_send_notice, "field 'btSendNotice'", Button.class);
    view2131624218 = view;
    // DebouncingOnClickListener ignores clicks until its posted reset runs, so a fast double tap
    // calls doSendNotice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSendNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_notice, "field 'btCancelNotice' and method 'doCancelNotice'");
    target.btCancelNotice = Utils.castView(view, R.id.bt_cancel_notice, "field 'btCancelNotice'", Button.class);
    view2131624219 = view;
    // The cancel button is wired the same way, to doCancelNotice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancelNotice(p0);
      }
    });
    target.llContentReceiver = Utils.findRequiredViewAsType(source, R.id.ll_content_receiver, "field 'llContentReceiver'", LinearLayout.class);
    target.activityAddNotice = Utils.findRequiredViewAsType(source, R.id.activity_add_notice, "field 'activityAddNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOneNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.tvReceiversNotice = null;
    target.ivOpenContacts = null;
    target.etTitleNotice = null;
    target.etContentNotice = null;
    target.btSendNotice = null;
    target.btCancelNotice = null;
    target.llContentReceiver = null;
    target.activityAddNotice = null;

    // The anonymous listeners hold target, so removing them stops the buttons from keeping the
    // activity reachable.
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
  }
}
