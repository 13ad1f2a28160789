/*
 * Presenter for the notice detail screen. Its only action finishes the attached
 * DetailNoticeActivity, which closes that screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailNoticeActivity;

public class DetailNoticePrestener extends RxPresenter<DetailNoticeActivity> {

	public DetailNoticePrestener(DetailNoticeActivity view) {
		super(view);
	}
	/**退出DetailNoticeActivity*/
	public void doFinishActivity() {
		this.getView().finish();
	}

}
