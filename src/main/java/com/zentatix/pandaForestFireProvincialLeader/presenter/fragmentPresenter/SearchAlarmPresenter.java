/*
 * Opens the screens the alarm search fragment needs: the detailed search activity and the
 * attachment viewer, both started for a result so the outcome returns to the fragment with the
 * caller's request code. Neither method loads data.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailSearchAlarmActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAttachmentActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SearchAlarmFragment;

public class SearchAlarmPresenter extends RxPresenter<SearchAlarmFragment>{
    public SearchAlarmPresenter(SearchAlarmFragment fragment) {
        super(fragment);
    }

    /**
     * 开启搜索预警界面的activity
     * @param requestCode
     */
    public void doStartSearchActivityForResult(int requestCode) {
        Intent searchAlarmIntent = new Intent(getView().getActivity(), DetailSearchAlarmActivity.class);
        getView().startActivityForResult(searchAlarmIntent, requestCode);
    }

    /**
     * 开启查看附件的页面
     */
    public void doStartOpenAttachment(AlarmAttachment entity, int requestCode) {
        // The attachment is stored under the key alarmAttachment, the same key the other alarm
        // presenters use for ShowAttachmentActivity.
        Intent detailApproveTravelIntent = new Intent(getView().getActivity(), ShowAttachmentActivity.class);
        detailApproveTravelIntent.putExtra("alarmAttachment", entity);
        getView().startActivityForResult(detailApproveTravelIntent, requestCode);
    }
}
