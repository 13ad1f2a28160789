/*
 * Hosts NoticeFragment as the message center screen: onCreate sets the empty container layout,
 * then adds a new NoticeFragment into its fl view in one committed transaction.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.NoticeFragment;

/**
 * 消息中心
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_empty);
        ButterKnife.bind(this);
    }

    /**
     * The fragment goes into R.id.fl, which must exist in activity_empty; this runs after
     * setContentView so that container is present.
     */
    private void initData() {
        NoticeFragment noticeFragment = new NoticeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl, noticeFragment);
        transaction.show(noticeFragment);
        transaction.commit();
    }
}
