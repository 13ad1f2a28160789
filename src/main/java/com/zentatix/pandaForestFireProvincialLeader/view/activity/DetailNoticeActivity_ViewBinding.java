/*
 * Binds the annotated views of DetailNoticeActivity by looking each one up by id, and routes
 * clicks on the receivers row to doOnOpenContactsAll. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. unbind nulls every field and
 * detaches the click listener, and calling it a second time throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class DetailNoticeActivity_ViewBinding implements Unbinder {
  private DetailNoticeActivity target;

  /**
   * The clickable row is kept so that unbind can remove its listener after the activity's own
   * field has been nulled.
   */
  private View llOpenReceiversView;

  @UiThread
  public DetailNoticeActivity_ViewBinding(DetailNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailNoticeActivity_ViewBinding(final DetailNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvReceiversNotice = Utils.findRequiredViewAsType(source, R.id.tv_receivers_notice, "field 'tvReceiversNotice'", TextView.class);
    target.ivOpenContacts = Utils.findRequiredViewAsType(source, R.id.iv_open_contacts, "field 'ivOpenContacts'", ImageView.class);
    target.tvSendTimeNotice = Utils.findRequiredViewAsType(source, R.id.tv_sendTime_notice, "field 'tvSendTimeNotice'", TextView.class);
    target.tvTitleNotice = Utils.findRequiredViewAsType(source, R.id.tv_title_notice, "field 'tvTitleNotice'", TextView.class);
    target.tvContentNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContentNotice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    // The row is looked up once and used both for the field and for the click handler, so the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.ll_open_receivers, "field 'llopenreceivers' and method 'doOnOpenContactsAll'");
    // castView fails if the row found under this id is not a LinearLayout.
    target.llopenreceivers = Utils.castView(view, R.id.ll_open_receivers, "field 'llopenreceivers'", LinearLayout.class);
    llOpenReceiversView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doOnOpenContactsAll. The anonymous listener captures the final target, so it keeps a
    // reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doOnOpenContactsAll(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a second unbind hits the check above and throws.
    this.target = null;

    target.tvReceiversNotice = null;
    target.ivOpenContacts = null;
    target.tvSendTimeNotice = null;
    target.tvTitleNotice = null;
    target.tvContentNotice = null;
    target.toolbar = null;
    target.llopenreceivers = null;

    // Detaching the listener drops the reference it holds to the activity, and nulling the row
    // releases the view.
    llOpenReceiversView.setOnClickListener(null);
    llOpenReceiversView = null;
  }
}
