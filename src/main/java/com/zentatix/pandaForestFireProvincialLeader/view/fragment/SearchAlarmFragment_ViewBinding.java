/*
 * Binds the three SearchAlarmFragment view fields by id under the source view and clears them
 * again in unbind. A missing id or wrong view type makes the constructor throw.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;

public class SearchAlarmFragment_ViewBinding implements Unbinder {
  private SearchAlarmFragment target;

  @UiThread
  public SearchAlarmFragment_ViewBinding(SearchAlarmFragment target, View source) {
    this.target = target;

    target.tvSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'tvSearchBtn'", TextView.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAlarmFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchBtn = null;
    target.tvSearchTips = null;
    target.rvSearchResult = null;
  }
}
