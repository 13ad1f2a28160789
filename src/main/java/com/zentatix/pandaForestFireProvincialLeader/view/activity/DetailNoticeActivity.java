/*
 * Shows one notice that arrives in the intent under "NoticeEntity": title, content, publish time
 * and a receivers line built from the rangers' user names and the department names. As on the
 * other detail screens, a missing extra finishes the activity and onCreate returns before any
 * layout is inflated. After the receivers text is set, its full width is measured with the view's
 * paint. A one-shot layout listener then compares that width with the view's real width and shows
 * the expand arrow only when the text overflows. Tapping the receivers row switches between a
 * single ellipsized line and the full text.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PublishToRangersInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.DetailNoticePrestener;

import java.util.ArrayList;
import java.util.List;

public class DetailNoticeActivity extends BaseActivity {

    @BindView(R.id.tv_receivers_notice)
    TextView tvReceiversNotice;
    @BindView(R.id.iv_open_contacts)
    ImageView ivOpenContacts;
    @BindView(R.id.tv_sendTime_notice)
    TextView tvSendTimeNotice;
    @BindView(R.id.tv_title_notice)
    TextView tvTitleNotice;
    @BindView(R.id.tv_content_notice)
    TextView tvContentNotice;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.ll_open_receivers)
    LinearLayout llopenreceivers;

    private NoticeEntity entity;
    private DetailNoticePrestener mDetailNoticePresenter;
    private List<String> rangernames;
    /**
     * This flag flips on each tap of the receivers row. It starts false, so the first tap expands
     * the text.
     */
    private boolean isOpenContacts = false;
    private int width;
    /**
     * This is the measured pixel width of the receivers text. It stays 0 when no receivers text is
     * set, and the arrow is then hidden.
     */
    private float mTextViewWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (entity == null) {
            return;
        }
        initView();
        initData();
        // The listener is added after setUIDatas has filled mTextViewWidth. It fires once layout
        // is done and getWidth returns the real width.
        tvReceiversNotice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the comparison runs only once.
                // Later layouts, such as the one after expanding the text, do not change the
                // arrow.
                tvReceiversNotice.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                width = tvReceiversNotice.getWidth();
                // For example, text measuring 900 px in a 600 px wide view shows the arrow, while
                // text measuring 400 px hides it.
                if (mTextViewWidth > width) {
                    ivOpenContacts.setVisibility(View.VISIBLE);
                } else {
                    ivOpenContacts.setVisibility(View.GONE);
                }

            }
        });

    }

    private void init() {
        try {
            entity = (NoticeEntity) getIntent().getExtras().getSerializable("NoticeEntity");
            if (entity == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_detail_notice);
        ButterKnife.bind(this);
    }

    private void initData() {
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        mDetailNoticePresenter = new DetailNoticePrestener(this);
        setUIDatas();
    }

    /**
     * 设置UI视图数据
     */
    private void setUIDatas() {
        List<PublishToRangersInfo> publishToRangers = entity.getPublishToRangers();
        // getDepartmentNameList holds a JSON string, which is parsed here into a list of strings.
        List<String> departmentName = GsonUtil.GsonToList(entity.getDepartmentNameList(), String.class);


        // measureText uses the view's own paint at its current text size, so the measured width
        // matches the width of the drawn text.
        TextPaint tp = tvReceiversNotice.getPaint();
        float tvTextViewSize = tvReceiversNotice.getTextSize();
        tp.setTextSize(tvTextViewSize);

        // Three cases are handled: a non-empty ranger list (with or without departments), an empty
        // ranger list with departments, and a null ranger list with departments. Any other
        // combination leaves both the receivers text and mTextViewWidth unset.
        if (publishToRangers != null && publishToRangers.size() > 0) {
            rangernames = new ArrayList<>();
            for (int i = 0; i < publishToRangers.size(); i++) {
                String rangname = publishToRangers.get(i).getUserName();
                rangernames.add(rangname);
            }

            // The names are serialised, then the square brackets and quotes are stripped. Any
            // bracket or quote inside a name is removed as well.
            String rangers = GsonUtil.GsonString(rangernames);
            if (departmentName != null && departmentName.size() > 0) {
                String departmentNames = GsonUtil.GsonString(departmentName);
                if (rangers != null && departmentNames != null) {
                    // For example, rangers ["A","B"] and departments ["D"] become "A,B,D".
                    String rangersConvert = rangers.replace("[", "").replace("]", "").replace("\"", "");
                    String departmentNamesConvert = departmentNames.replace("[", "").replace("]", "").replace("\"", "");
                    tvReceiversNotice.setText(rangersConvert + "," + departmentNamesConvert);
                    mTextViewWidth = tp.measureText(rangersConvert + "," + departmentNamesConvert);
                }

            } else if(rangers != null){
                String rangersConvert = rangers.replace("[", "").replace("]", "").replace("\"", "");
                tvReceiversNotice.setText(rangersConvert);
                mTextViewWidth = tp.measureText(rangersConvert);
            }
        }else if(publishToRangers != null && publishToRangers.size() == 0){
            if(departmentName != null && departmentName.size() > 0){
                String departmentNames = GsonUtil.GsonString(departmentName);
                if(departmentNames != null) {
                    String departmentNamesConvert = departmentNames.replace("[","").replace("]","").replace("\"", "");
                    tvReceiversNotice.setText(departmentNamesConvert);
                    mTextViewWidth = tp.measureText(departmentNamesConvert);
                }
            }
        }else if(publishToRangers == null && (departmentName != null && departmentName.size() > 0)){
            String departmentNames = GsonUtil.GsonString(departmentName);
            if(departmentNames != null){
                String departmentNamesConvert = departmentNames.replace("[","").replace("]","").replace("\"", "");
                tvReceiversNotice.setText(departmentNamesConvert);
                mTextViewWidth = tp.measureText(departmentNamesConvert);
            }
        }

        // Title, content and publish time are set in every case, whatever the receivers case was.
        tvTitleNotice.setText(entity.getTitle());
        tvContentNotice.setText(entity.getContent());
        tvSendTimeNotice.setText(entity.getPublishTime());
    }

    @OnClick(R.id.ll_open_receivers)
    public void doOnOpenContactsAll(View view) {
        isOpenContacts = (isOpenContacts) ? false : true;
        if (isOpenContacts) {
            // Expanded state: no ellipsis, as many lines as needed, and the open-arrow icon.
            tvReceiversNotice.setEllipsize(null);
            tvReceiversNotice.setSingleLine(false);
            ivOpenContacts.setImageResource(R.drawable.arrow_open);
        } else {
            // Collapsed state goes back to one line cut off at the end, with the closed-arrow
            // icon.
            tvReceiversNotice.setEllipsize(TextUtils.TruncateAt.END);
            tvReceiversNotice.setSingleLine(true);
            ivOpenContacts.setImageResource(R.drawable.arrow_close);
        }
    }

    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Closing the screen is handed to the presenter's doFinishActivity. The listener
                // returns true for every item.
                mDetailNoticePresenter.doFinishActivity();
            }
            return true;
        }
    }
}
