/*
 * Presenter for the patrol detail screen. Its only action finishes the attached
 * DetailCheckWorkActivity, which closes the screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailCheckWorkActivity;

public class DetailCheckWorkPresenter extends RxPresenter<DetailCheckWorkActivity> {

	public DetailCheckWorkPresenter(DetailCheckWorkActivity view) {
		super(view);
	}
	
	/**退出DetailCheckWorkActivity*/
	public void doExitActivity() {
		this.getView().finish();
	}

}
