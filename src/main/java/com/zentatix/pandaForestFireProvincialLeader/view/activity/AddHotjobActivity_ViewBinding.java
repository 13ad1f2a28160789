/*
 * ButterKnife binding for AddHotjobActivity. The constructor looks up each annotated view by id
 * under a root view and stores it in the activity's fields. It also wires the ranger-picker row
 * and the send and cancel buttons to onViewClicked. unbind reverses this by nulling the fields and
 * removing the three listeners, and can run only once per binding.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.MapView;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class AddHotjobActivity_ViewBinding implements Unbinder {
  private AddHotjobActivity target;

  private View llChoseHlyView;
  private View btSendHotjobView;
  private View btCancelHotjobView;

  @UiThread
  public AddHotjobActivity_ViewBinding(AddHotjobActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHotjobActivity_ViewBinding(final AddHotjobActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the stated type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.edHotjobTitle = Utils.findRequiredViewAsType(source, R.id.ed_hotjob_title, "field 'edHotjobTitle'", EditText.class);
    target.tvHotJobHly = Utils.findRequiredViewAsType(source, R.id.tv_hot_job_hly, "field 'tvHotJobHly'", TextView.class);
    // Views with a click handler are first found as a plain View, so the listener can be kept and
    // removed later, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_open_hly, "field 'llChoseHly' and method 'onViewClicked'");
    target.llChoseHly = Utils.castView(view, R.id.ll_open_hly, "field 'llChoseHly'", LinearLayout.class);
    llChoseHlyView = view;
    // DebouncingOnClickListener drops further clicks, on any debounced view, until a re-enable
    // posted to the main thread runs, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContentNotice = Utils.findRequiredViewAsType(source, R.id.et_content_notice, "field 'etContentNotice'", EditText.class);
    target.baiduMapHotJob = Utils.findRequiredViewAsType(source, R.id.baiduMap_hot_job, "field 'baiduMapHotJob'", MapView.class);
    view = Utils.findRequiredView(source, R.id.bt_send_hotjob, "field 'btSendHotjob' and method 'onViewClicked'");
    target.btSendHotjob = Utils.castView(view, R.id.bt_send_hotjob, "field 'btSendHotjob'", Button.class);
    btSendHotjobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_hotjob, "field 'btCancelHotjob' and method 'onViewClicked'");
    target.btCancelHotjob = Utils.castView(view, R.id.bt_cancel_hotjob, "field 'btCancelHotjob'", Button.class);
    btCancelHotjobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHotjobActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edHotjobTitle = null;
    target.tvHotJobHly = null;
    target.llChoseHly = null;
    target.etContentNotice = null;
    target.baiduMapHotJob = null;
    target.btSendHotjob = null;
    target.btCancelHotjob = null;

    // Listeners are cleared so the views no longer hold the activity through the anonymous click
    // handlers, which capture it.
    llChoseHlyView.setOnClickListener(null);
    llChoseHlyView = null;
    btSendHotjobView.setOnClickListener(null);
    btSendHotjobView = null;
    btCancelHotjobView.setOnClickListener(null);
    btCancelHotjobView = null;
  }
}
