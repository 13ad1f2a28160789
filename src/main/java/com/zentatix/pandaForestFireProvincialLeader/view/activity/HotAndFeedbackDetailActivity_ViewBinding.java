/*
 * Binds the three views of HotAndFeedbackDetailActivity by id into its package-visible fields, and
 * nulls them again on unbind.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;

public class HotAndFeedbackDetailActivity_ViewBinding implements Unbinder {
  private HotAndFeedbackDetailActivity target;

  @UiThread
  public HotAndFeedbackDetailActivity_ViewBinding(HotAndFeedbackDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotAndFeedbackDetailActivity_ViewBinding(HotAndFeedbackDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mFeedbackList = Utils.findRequiredViewAsType(source, R.id.feedback_list, "field 'mFeedbackList'", ListView.class);
    target.mLlNoList = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'mLlNoList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAndFeedbackDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mFeedbackList = null;
    target.mLlNoList = null;
  }
}
