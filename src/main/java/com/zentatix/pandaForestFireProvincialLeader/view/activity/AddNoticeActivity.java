/*
 * Screen for sending a notice to rangers, departments or both. The user opens a contacts picker
 * through AddNoticePresenter, which is handed this activity. The picks come back through
 * setSelectedHLYUserIds and setReceiverTextviewContent. doSendNotice validates the inputs, packs
 * them into a CommitNoticeEntity and passes it to the presenter. Leaving by the toolbar's home
 * item, by cancel or by destroy goes through the presenter's dialog and exit actions and hides the
 * soft keyboard.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.CommitNoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DepartmentViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.AddNoticePresenter;

import java.util.List;


/**
 * 下发消息，通知消息界面。
 */

public class AddNoticeActivity extends BaseActivity {

    @BindView(R.id.ll_content_receiver)
    LinearLayout llContentReceiver;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_receivers_notice)
    TextView tvReceiversNotice;
    @BindView(R.id.iv_open_contacts)
    ImageView ivOpenContacts;
    @BindView(R.id.et_title_notice)
    EditText etTitleNotice;
    @BindView(R.id.et_content_notice)
    EditText etContentNotice;
    @BindView(R.id.bt_send_notice)
    Button btSendNotice;
    @BindView(R.id.bt_cancel_notice)
    Button btCancelNotice;
    @BindView(R.id.activity_add_notice)
    LinearLayout activityAddNotice;

    /**
     * Created in initData; every click handler and onDestroy use it.
     */
    private AddNoticePresenter mAddNoticePresenter;

    //要发送的护林员id号
    private List<String> selectedHLYUserIds;
    //要发送消息的组织集合
    private List<DepartmentViewModel> selectedHLYDepartmentCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intView();
        initData();
        // The watcher only shows a toast once the content reaches 100 characters and leaves the
        // text unchanged. Typing a 100th character shows the message on that edit and on every
        // later one.
        etContentNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = etContentNotice.getText().toString();
                if(string.length()>=100){
                    ToastUtils.showToastSafe(AddNoticeActivity.this,"输入内容不得超过100字");
                    return;
                }
            }
        });
    }

    /**
     * View的初始化
     */
    private void intView() {

        // Any exception from inflating or binding is printed and not rethrown.
        try {
            setContentView(R.layout.activity_add_notice);
            ButterKnife.bind(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initData() {
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        mAddNoticePresenter = new AddNoticePresenter(this);
    }


    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:

                    // The presenter handles leaving the screen, and the keyboard is hidden
                    // afterwards.
                    mAddNoticePresenter.doExitActivity();

                    hideKeyboard();
                    break;
            }
            return true;
        }
    }

    @OnClick(R.id.ll_content_receiver)
    public void doOpenContactsListClick(View view) {
        mAddNoticePresenter.showContactsListDialogAction();
    }


    @OnClick(R.id.bt_send_notice)
    public void doSendNotice(View view) {

        // The receiver check fails only when both lists are null, so an empty list from the picker
        // passes. The error is attached to the receivers label.
        if (selectedHLYUserIds == null && selectedHLYDepartmentCodes == null) {
            tvReceiversNotice.setError(getResources().getString(R.string.error_receiver_not_null));
            return;
        }
        String title = etTitleNotice.getText().toString();
        String content = etContentNotice.getText().toString();
        // Title and content are checked after receivers, each error attached to its own field, and
        // the first failure stops the send.
        if (TextUtils.isEmpty(title)) {
            etTitleNotice.setError(getResources().getString(R.string.error_title_not_null));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            etContentNotice.setError(getResources().getString(R.string.error_content_not_null));
            return;
        }
        CommitNoticeEntity noticeEntity = new CommitNoticeEntity();
        noticeEntity.setTitle(title);
        noticeEntity.setContent(content);
        // Only non-null selections are set, so a notice to departments alone leaves the ranger
        // list unset on the entity.
        if(selectedHLYUserIds!=null){
            noticeEntity.setRangerIdList(selectedHLYUserIds);
        }
        if(selectedHLYDepartmentCodes!=null){
            noticeEntity.setDepartmentCodeList(selectedHLYDepartmentCodes);
        }

        mAddNoticePresenter.doSendNoticeAction(noticeEntity);
    }

    @OnClick(R.id.bt_cancel_notice)
    public void doCancelNotice(View v) {
        // Any open picker dialog is closed before the presenter exits the screen.
        mAddNoticePresenter.closeDialog();
        mAddNoticePresenter.doExitActivity();
    }

    /**
     * Both lists replace the previous selection together, so passing null for one clears that kind
     * of receiver.
     */
    public void setSelectedHLYUserIds(List<String> selectedHLYUserIds, List<DepartmentViewModel> selectedHLYDepartmentCodes) {
        this.selectedHLYUserIds = selectedHLYUserIds;
        this.selectedHLYDepartmentCodes = selectedHLYDepartmentCodes;
    }

    public void setReceiverTextviewContent(String textviewContent) {
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null to setText.
        tvReceiversNotice.setText("" + textviewContent);
    }

    @Override
    protected void onDestroy() {
        // The dialog and keyboard are dismissed before super.onDestroy.
        mAddNoticePresenter.closeDialog();
        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so it runs only when the input method is
        // active and a focused view with a token exists. HIDE_NOT_ALWAYS leaves the keyboard up if
        // the user opened it explicitly.
        if (manager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void cleanTvHly() {
        tvReceiversNotice.setText("");
    }

    public Organization getRootOrz() {
        // Looks up the organization for the cached user's department id in the local organization
        // table.
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

}
