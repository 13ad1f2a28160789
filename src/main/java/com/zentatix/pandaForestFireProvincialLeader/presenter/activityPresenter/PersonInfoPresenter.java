/*
 * Presenter for PersonInfoActivity whose only action, for the back control, finishes the activity.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PersonInfoActivity;

public class PersonInfoPresenter extends RxPresenter<PersonInfoActivity> {

    public PersonInfoPresenter(PersonInfoActivity personInfoActivity) {
        super(personInfoActivity);
    }

    /**
     * 界面返回键点击事件
     */
    public void doExitActivity() {
        getView().finish();
    }
}
