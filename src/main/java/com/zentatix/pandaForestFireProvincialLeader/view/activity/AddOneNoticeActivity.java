/*
 * Lets the user compose and send a notice to the one receiver whose id arrives as the "userid"
 * intent extra. onCreate inflates and binds the layout first, then initData looks up the
 * receiver's name through HLYUserSqlManager and creates the AddOneNoticePresenter. The send button
 * checks the receiver, then the title, then the content, and stops at the first that fails with an
 * error on that field. Otherwise it builds a NoticeEntity and hands it to the presenter. Cancel,
 * the toolbar home item and onDestroy all leave through the presenter, and hideKeyboard is shared
 * by the home item and onDestroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.StringUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.AddOneNoticePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发送消息Activity
 */


public class AddOneNoticeActivity extends BaseActivity {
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
    @BindView(R.id.ll_content_receiver)
    LinearLayout llContentReceiver;
    @BindView(R.id.activity_add_notice)
    LinearLayout activityAddNotice;
    private AddOneNoticePresenter mAddNoticePresenter;
    /**
     * Stays null unless the intent carried a "userid" extra; doSendNotice treats null as "no
     * receiver", and this screen only ever puts one id in it.
     */
    private List<String> selectedHLYUserIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before initData, because initData writes to tvReceiversNotice and toolbar,
        // which are only set once ButterKnife.bind has run.
        intView();
        initData();
    }

    private void intView() {
        try {

            setContentView(R.layout.activity_add_notice);
            ButterKnife.bind(this);
            // The contacts icon is hidden, so the receiver comes only from the intent extra and
            // cannot be picked here.
            ivOpenContacts.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            // A failed inflate or bind crashes onCreate instead of leaving the bound fields null
            // for later methods.
            throw new RuntimeException(e);
        }


    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String receiverId = bundle.getString("userid");

            if (receiverId != null) {
                selectedHLYUserIds = new ArrayList<String>();
                selectedHLYUserIds.add(receiverId);
                String name = HLYUserSqlManager.getForestRangerById(receiverId)
                        .getUserName();
                // The name is wrapped in literal double quotes, so a user named abc is shown as
                // "abc".
                tvReceiversNotice.setText("\"" + name + "\"");
            }
        }
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        // Cancel, the menu listener and onDestroy all call mAddNoticePresenter, so they depend on
        // this line having run.
        mAddNoticePresenter = new AddOneNoticePresenter(this);
    }


    /**
     * 发送消息
     *
     * @param view
     */
    @OnClick(R.id.bt_send_notice)
    public void doSendNotice(View view) {
        // The checks run in a fixed order: receiver, then title, then content. Only the first
        // failure gets an error mark.
        if (selectedHLYUserIds == null) {
            tvReceiversNotice.setError(getResources().getString(
                    R.string.error_receiver_not_null));
            return;
        }
        String title = etTitleNotice.getText().toString();
        String content = etContentNotice.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a title of spaces passes this
        // check.
        if (TextUtils.isEmpty(title)) {
            etTitleNotice.setError(getResources().getString(
                    R.string.error_title_not_null));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            etContentNotice.setError(getResources().getString(
                    R.string.error_content_not_null));
            return;
        }
        // The receiver id list is turned into one string by GsonUtil.GsonString and stored as the
        // notice's user field.
        String content2 = GsonUtil.GsonString(selectedHLYUserIds);
        NoticeEntity noticeEntity = new NoticeEntity();
        // Each tap of send builds a new entity with a new id from StringUtil.getUUID and the
        // current clock time.
        noticeEntity.setId(StringUtil.getUUID());
        noticeEntity.setNoticeUser(content2);
        noticeEntity.setPublishTime(DateTools.getStringDate2(System
                .currentTimeMillis()));
        noticeEntity.setTitle(title);
        noticeEntity.setContent(content);

        mAddNoticePresenter.doSendNoticeAction(noticeEntity);

    }

    /**
     * 取消发送消息
     *
     * @param view
     */
    @OnClick(R.id.bt_cancel_notice)
    public void doCancelNotice(View view) {
        // Any open presenter dialog is closed before leaving the screen.
        mAddNoticePresenter.closeDialog();
        mAddNoticePresenter.doExitActivity();
    }


    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == android.R.id.home) {
                mAddNoticePresenter.doExitActivity();
                hideKeyboard();
            }
            // Returns true for every item, so all menu clicks count as handled, not just home.
            return true;
        }
    }


    @Override
    protected void onDestroy() {

        // The dialog is closed and the keyboard hidden before super.onDestroy tears the window
        // down.
        mAddNoticePresenter.closeDialog();
        hideKeyboard();
        super.onDestroy();
    }


    private void hideKeyboard() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus and the token is null for a detached
        // view; in either case nothing is hidden.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }
}
