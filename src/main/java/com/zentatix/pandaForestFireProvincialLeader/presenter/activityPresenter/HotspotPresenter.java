/*
 * Presenter for HostpotActivity; its only action finishes the activity when back is used.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HostpotActivity;

public class HotspotPresenter extends RxPresenter<HostpotActivity> {
    public HotspotPresenter(HostpotActivity view) {
        super(view);
    }

    public void doBackClick(){
        getView().finish();
    }
}
