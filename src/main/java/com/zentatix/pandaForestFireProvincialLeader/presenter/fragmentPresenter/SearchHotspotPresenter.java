/*
 * Opens the detailed hotspot search activity for the hotspot search fragment, started for a result
 * so the outcome returns to the fragment with the caller's request code; no data travels in the
 * intent.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailSearchHotspotActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SearchHotspotFragment;

public class SearchHotspotPresenter extends RxPresenter<SearchHotspotFragment>{
    public SearchHotspotPresenter(SearchHotspotFragment fragment) {
        super(fragment);
    }

    /**
     * 开启搜索热点界面的activity
     * @param requestCode
     */
    public void doStartSearchActivityForResult(int requestCode) {
        Intent searchIntent = new Intent(getView().getActivity(), DetailSearchHotspotActivity.class);
        getView().startActivityForResult(searchIntent, requestCode);
    }
}
