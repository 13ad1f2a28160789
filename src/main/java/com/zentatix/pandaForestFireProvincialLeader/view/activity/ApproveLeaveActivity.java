/*
 * Shows one leave request and lets the user approve or refuse it while it is still pending.
 * onCreate reads the LeaveEntity from the intent extras and starts a detail fetch through
 * LeaveDatasService. It then inflates and binds the layout, wires the toolbar and creates the
 * ApproveLeavePresenter. The fetched entity goes to initUIDatas, which fills the read-only fields
 * and uses the state to choose which panel stays visible. The two buttons send the typed comment
 * with state "1" or "2" through the presenter, and generateNewLeaveEnttiy writes the comment,
 * approver, current time and state_tag back into the intent's entity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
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
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.StringUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ApproveLeavePresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.LeaveDatasService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p/>
 * 请假审批和详情的Activity
 */
public class ApproveLeaveActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_name_apply)
    TextView tvNameApply;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_leave_days)
    TextView tvLeaveDays;
    @BindView(R.id.tv_type_leave)
    TextView tvTypeLeave;
    @BindView(R.id.tv_leave_reason)
    TextView tvLeaveReason;
    @BindView(R.id.tv_status_approval)
    TextView tvStatusApproval;
    @BindView(R.id.tv_name_approval)
    TextView tvNameApproval;
    @BindView(R.id.tv_time_approval)
    TextView tvTimeApproval;
    @BindView(R.id.tv_content_approval)
    TextView tvContentApproval;
    @BindView(R.id.ll_has_approval)
    LinearLayout llHasApproval;
    @BindView(R.id.et_content_approval)
    EditText etContentApproval;
    @BindView(R.id.iv_approve_leave)
    ImageView ivApproveLeave;
    @BindView(R.id.iv_refuse_leave)
    ImageView ivRefuseLeave;
    @BindView(R.id.ll_not_approval)
    LinearLayout llNotApproval;
    @BindView(R.id.activity_approve_leave)
    LinearLayout activityApproveLeave;
    /**
     * Created in initData, after the layout is bound; the button handlers and the home menu item
     * both depend on it being set.
     */
    private ApproveLeavePresenter mApproveLeavePresenter;
    /**
     * Entity passed in the intent; it supplies the id for both the detail fetch and the approval
     * request, and generateNewLeaveEnttiy changes it in place.
     */
    private LeaveEntity leaveEntity;
    private String id;
    private LeaveEntity entity = null;

    private String state_tag = "0";//作为状态标记，同意标记为1，拒绝标记为2

    /**
     * Order matters: init must set id before getLeaveDetail uses it, and initUIDatas writes to
     * views bound by initView, so the fetched result has to arrive after initView;
     * observeOn(mainThread) hands it over in a later main-thread message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getLeaveDetail(id);
        initView();
        initData();
        etContentApproval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, so once the comment reaches 50 characters (50 itself
            // included) each further change shows the toast again; the text is not cut.
            @Override
            public void afterTextChanged(Editable s) {
                if(etContentApproval.getText().toString().length() >= 50){
                    ToastUtils.showToastSafe(ApproveLeaveActivity.this,"输入内容不得超过50字");
                }
            }
        });
    }

    /**
     * 获取审批详情
     */
    private void getLeaveDetail(String leaveId) {
        // Completion is ignored. On failure a message is shown and the screen keeps its layout defaults.
        LeaveDatasService.getInstance().getLeaveDetail(leaveId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LeaveEntity>() {
                    @Override
                    public void accept(@NonNull LeaveEntity leaveEntity) throws Exception {
                        initUIDatas(leaveEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showToastSafe(ApproveLeaveActivity.this, "获取请假详情失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 将intent传过来的数据进行初始化
     */
    private void init() {
        // Any failure while reading the extras, such as missing extras or a value that is not a
        // LeaveEntity, ends in the catch and closes the screen.
        try {
            leaveEntity = (LeaveEntity) getIntent().getExtras().getSerializable("LeaveEntity");
            id = leaveEntity.getId();
            if (leaveEntity == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Called after getLeaveDetail has already started, so the content view and the ButterKnife
     * bindings exist before initUIDatas runs.
     */
    private void initView() {
        setContentView(R.layout.activity_approve_leave);
        ButterKnife.bind(this);
    }

    /**
     * The presenter gets this activity, which it can call back through public methods such as
     * generateNewLeaveEnttiy.
     */
    private void initData() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
        mApproveLeavePresenter = new ApproveLeavePresenter(this);
    }

    /**
     * 填充UI数据
     *
     * @param entity 模型数据
     */
    private void initUIDatas(LeaveEntity entity) {

        String rangerName = entity.getRangerName();
        String starttime = entity.getStarttime();
        String endtime = entity.getEndtime();
        // Keeps only the first 10 characters, the yyyy-MM-dd date part. A shorter string throws
        // StringIndexOutOfBoundsException, which the ParseException catch below does not handle.
        starttime = starttime.substring(0, 10);
        endtime = endtime.substring(0, 10);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date starttime_date = simpleDateFormat.parse(starttime);
            Date endtime_date = simpleDateFormat.parse(endtime);
            long ctime_Long = starttime_date.getTime();
            long odtime_Long = endtime_date.getTime();
            // Counts both end days: milliseconds between the two midnights divided by 86400000,
            // plus one. Equal dates give 0 + 1 = 1 day, and an end three days after the start
            // gives 3 + 1 = 4.
            long day_Long = (odtime_Long - ctime_Long) / 1000 / (24 * 60 * 60) + 1;
            tvLeaveDays.setText(day_Long + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String type = entity.getType();
        String reason = entity.getReason();
        String state = entity.getState();
        tvNameApply.setText(StringUtil.getStringNotNull(rangerName));
        tvApplyTime.setText(entity.getApplytime());
        tvBeginTime.setText(starttime);
        tvEndTime.setText(endtime);
        tvTypeLeave.setText(StringUtil.getStringNotNull(type));
        tvLeaveReason.setText(StringUtil.getStringNotNull(reason));
        // A null or unknown state falls through with empty status text in blue and both panels
        // left visible.
        String stateLeave = "";
        int textColor = Color.BLUE;
        if (state != null) {
            //0：待审批,1：同意,2：拒绝
            switch (state) {
                // Pending: only the history panel is hidden, so the comment box and the approve
                // and refuse buttons stay on screen.
                case "0":
                    stateLeave = getResources().getString(R.string.not_approval);
                    llHasApproval.setVisibility(View.GONE);
                    break;
                // Approved and refused share the same layout change: the input panel is hidden and
                // the stored approval details are shown, differing only in label and color.
                case "1":
                    stateLeave = getResources().getString(R.string.approve);
                    textColor = Color.GREEN;
                    llNotApproval.setVisibility(View.GONE);
                    setHasApprovalUIData(entity);
                    break;
                case "2":
                    stateLeave = getResources().getString(R.string.not_approve);
                    textColor = Color.RED;
                    llNotApproval.setVisibility(View.GONE);
                    setHasApprovalUIData(entity);
                    break;

                default:
                    break;
            }
        }
        tvStatusApproval.setTextColor(textColor);
        tvStatusApproval.setText(stateLeave);

    }

    /**
     * Fills the approval panel from the entity, with StringUtil.getStringNotNull applied to each
     * of the three values.
     */
    private void setHasApprovalUIData(LeaveEntity entity) {
        String approvaltext = entity.getApprovalContent();
        String approvalName = entity.getApprovalName();

        tvContentApproval.setText(StringUtil.getStringNotNull(approvaltext));
        tvNameApproval.setText(StringUtil.getStringNotNull(approvalName));
        tvTimeApproval.setText(StringUtil.getStringNotNull(entity.getApprovalTime()));
    }

    /**
     * 批准请假
     */
    @OnClick(R.id.iv_approve_leave)
    public void doApproveLeave(View view) {
        // state_tag is assigned only after the presenter call, so generateNewLeaveEnttiy reports
        // the new state only when it runs after this handler returns.
        approvalLeaveData("1");
        state_tag = "1";
    }

    /**
     * 拒绝请假
     */
    @OnClick(R.id.iv_refuse_leave)
    public void doRefuseLeave(View view) {
        approvalLeaveData("2");
        state_tag = "2";
    }

    /**
     * 审批请假
     *
     * @param state
     */
    private void approvalLeaveData(String state) {
        // The trimmed comment is sent, so a comment of only spaces is sent as an empty string.
        String content = etContentApproval.getText().toString().trim();
        String id = leaveEntity.getId();
        mApproveLeavePresenter.doSendApprovalResultAction(
                id, state, content);

    }

    /**
     * 重新获取新的一个LeaveEntity
     *
     * @return
     */
    public LeaveEntity generateNewLeaveEnttiy() {
        // leaveEntity1 is the same object as the field, not a copy, so the setters below change
        // the entity read from the intent.
        LeaveEntity leaveEntity1 = leaveEntity;
        String content = etContentApproval.getText().toString().trim();
        leaveEntity1.setApprovalTime(DateTools.getStringTime(DateTools.getCurrentDayTime()));
        // The approver name comes from the cached user's department name, not a person's name.
        leaveEntity1.setApprovalName(UserCacheImpl.getInstance().getUserCache().getDepartmentName());
        leaveEntity1.setApprovalContent(content);
        leaveEntity1.setState(state_tag);
        return leaveEntity1;
    }

    /**
     * Handles toolbar menu items: home asks the presenter to leave the screen.
     */
    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case android.R.id.home:
                    mApproveLeavePresenter.doExitActivity();
                    break;
            }
            // Returns true for every item, including ids other than home that do nothing.
            return true;
        }
    }
}
