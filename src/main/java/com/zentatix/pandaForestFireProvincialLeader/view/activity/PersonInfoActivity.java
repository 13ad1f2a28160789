/*
 * Shows the logged-in user's account name and department, read from the user cache, under an
 * RtlToolbar. The toolbar's home item asks PersonInfoPresenter to close the screen. onCreate
 * inflates and binds the layout before initData, which needs the bound toolbar and text views.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.PersonInfoPresenter;

public class PersonInfoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_person_account)
    TextView tvPersonAccount;
    @BindView(R.id.tv_person_department)
    TextView tvPersonDepartment;
    private PersonInfoPresenter mPersonInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
    }

    private void initData() {
        mPersonInfoPresenter = new PersonInfoPresenter(this);
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        initUIData();
    }

    private void initUIData() {
        UserInfo userCache = UserCacheImpl.getInstance().getUserCache();
        // When no user is cached, both text views keep their layout defaults.
        if (userCache != null) {
            String userName = userCache.getUserName();
            String userNames = userCache.getDepartmentName();
            tvPersonAccount.setText(userName);
            tvPersonDepartment.setText(userNames);
        }
    }

    /**
     * Every menu click is reported as handled by returning true, but only the home item triggers
     * an action.
     */
    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == android.R.id.home) {
                mPersonInfoPresenter.doExitActivity();
            }
            return true;
        }
    }
}
