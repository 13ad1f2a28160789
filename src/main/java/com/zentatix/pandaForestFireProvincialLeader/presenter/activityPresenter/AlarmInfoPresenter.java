/*
 * Presenter for the alarm info screen whose only action finishes the activity it was created with.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoActivity;

public class AlarmInfoPresenter extends RxPresenter<AlarmInfoActivity> {
    public AlarmInfoPresenter(AlarmInfoActivity view) {
        super(view);
    }

    public void doBackClick(){
        getView().finish();
    }
}
