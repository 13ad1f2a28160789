/*
 * ButterKnife binding for AddNoticeActivity. It fills the activity's view fields from the layout
 * and routes three views to their own handlers: send to doSendNotice, cancel to doCancelNotice and
 * the receiver row to doOpenContactsListClick. ivOpenContacts and the root layout are bound as
 * fields only, with no listener. unbind clears all fields and the three listeners and may be
 * called only once.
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

public class AddNoticeActivity_ViewBinding implements Unbinder {
  private AddNoticeActivity target;

  private View btSendNoticeView;
  private View btCancelNoticeView;
  private View llContentReceiverView;

  @UiThread
  public AddNoticeActivity_ViewBinding(AddNoticeActivity target) {
    // Uses the window's decor view as the root when none is given, so the whole layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view is of the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.tvReceiversNotice = Utils.findRequiredViewAsType(source, R.id.tv_receivers_notice, "field 'tvReceiversNotice'", TextView.class);
    target.ivOpenContacts = Utils.findRequiredViewAsType(source, R.id.iv_open_contacts, "field 'ivOpenContacts'", ImageView.class);
    target.etTitleNotice = Utils.findRequiredViewAsType(source, R.id.et_title_notice, "field 'etTitleNotice'", EditText.class);
    target.etContentNotice = Utils.findRequiredViewAsType(source, R.id.et_content_notice, "field 'etContentNotice'", EditText.class);
    // Clickable views are kept as plain View references so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.bt_send_notice, "field 'btSendNotice' and method 'doSendNotice'");
    target.btSendNotice = Utils.castView(view, R.id.bt_send_notice, "field 'btSendNotice'", Button.class);
    btSendNoticeView = view;
    // Debounced listeners share one enabled state. After a send tap, a quick tap on cancel or on
    // the receiver row is dropped until the re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSendNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_notice, "field 'btCancelNotice' and method 'doCancelNotice'");
    target.btCancelNotice = Utils.castView(view, R.id.bt_cancel_notice, "field 'btCancelNotice'", Button.class);
    btCancelNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancelNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_receiver, "field 'llContentReceiver' and method 'doOpenContactsListClick'");
    target.llContentReceiver = Utils.castView(view, R.id.ll_content_receiver, "field 'llContentReceiver'", LinearLayout.class);
    llContentReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenContactsListClick(p0);
      }
    });
    target.activityAddNotice = Utils.findRequiredViewAsType(source, R.id.activity_add_notice, "field 'activityAddNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNoticeActivity target = this.target;
    // Throws on a second call, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Clearing the listeners drops the anonymous handlers that capture the activity.
    btSendNoticeView.setOnClickListener(null);
    btSendNoticeView = null;
    btCancelNoticeView.setOnClickListener(null);
    btCancelNoticeView = null;
    llContentReceiverView.setOnClickListener(null);
    llContentReceiverView = null;
  }
}
