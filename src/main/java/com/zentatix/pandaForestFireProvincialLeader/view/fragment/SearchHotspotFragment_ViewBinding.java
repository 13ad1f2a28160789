/*
 * Binds the three views of SearchHotspotFragment's layout into its fields and clears them again.
 * The constructor looks up each id in the inflated root and fails if an id is missing or has
 * another type. unbind drops the fragment's references to the views and may run only once.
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

public class SearchHotspotFragment_ViewBinding implements Unbinder {
  private SearchHotspotFragment target;

  @UiThread
  public SearchHotspotFragment_ViewBinding(SearchHotspotFragment target, View source) {
    this.target = target;

    target.tvSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'tvSearchBtn'", TextView.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotspotFragment target = this.target;
    // target is nulled just below, so a second unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchBtn = null;
    target.tvSearchTips = null;
    target.rvSearchResult = null;
  }
}
