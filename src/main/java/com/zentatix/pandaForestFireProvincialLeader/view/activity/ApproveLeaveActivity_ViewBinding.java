/*
 * Connects ApproveLeaveActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each view id in source, casts it to the field's type and stores
 * it on the activity. The two image buttons also get DebouncingOnClickListener instances that call
 * doApproveLeave and doRefuseLeave. unbind reverses this by nulling every field and removing both
 * listeners, and it may run only once.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class ApproveLeaveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ApproveLeaveActivity target;

    /**
     * These keep the two clickable views so unbind can remove their listeners after the activity
     * fields have been nulled.
     */
    private View view2131296608;
    private View view2131296636;

    /**
     * Uses the window's decor view as the root, so any id in the activity's window can be found.
     */
    @UiThread
    public ApproveLeaveActivity_ViewBinding(ApproveLeaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApproveLeaveActivity_ViewBinding(final ApproveLeaveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with the quoted description when the
        // id is absent or the view has another type, so a layout change fails here rather than
        // later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvNameApply = Utils.findRequiredViewAsType(source, R.id.tv_name_apply, "field 'tvNameApply'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_leave_days, "field 'tvLeaveDays'", TextView.class);
        target.tvTypeLeave = Utils.findRequiredViewAsType(source, R.id.tv_type_leave, "field 'tvTypeLeave'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvStatusApproval = Utils.findRequiredViewAsType(source, R.id.tv_status_approval, "field 'tvStatusApproval'", TextView.class);
        target.tvNameApproval = Utils.findRequiredViewAsType(source, R.id.tv_name_approval, "field 'tvNameApproval'", TextView.class);
        target.tvTimeApproval = Utils.findRequiredViewAsType(source, R.id.tv_time_approval, "field 'tvTimeApproval'", TextView.class);
        target.tvContentApproval = Utils.findRequiredViewAsType(source, R.id.tv_content_approval, "field 'tvContentApproval'", TextView.class);
        target.llHasApproval = Utils.findRequiredViewAsType(source, R.id.ll_has_approval, "field 'llHasApproval'", LinearLayout.class);
        target.etContentApproval = Utils.findRequiredViewAsType(source, R.id.et_content_approval, "field 'etContentApproval'", EditText.class);
        // Looked up and cast in two steps because the same View object also receives the click
        // listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_approve_leave, "field 'ivApproveLeave' and method 'doApproveLeave'");
        target.ivApproveLeave = Utils.castView(view, R.id.iv_approve_leave, "field 'ivApproveLeave'", ImageView.class);
        view2131296608 = view;
        // The debouncing listener drops a click that comes before clicks are re-enabled on the
        // main thread, so a double tap sends one approval request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doApproveLeave(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refuse_leave, "field 'ivRefuseLeave' and method 'doRefuseLeave'");
        target.ivRefuseLeave = Utils.castView(view, R.id.iv_refuse_leave, "field 'ivRefuseLeave'", ImageView.class);
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doRefuseLeave(p0);
            }
        });
        target.llNotApproval = Utils.findRequiredViewAsType(source, R.id.ll_not_approval, "field 'llNotApproval'", LinearLayout.class);
        target.activityApproveLeave = Utils.findRequiredViewAsType(source, R.id.activity_approve_leave, "field 'activityApproveLeave'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApproveLeaveActivity target = this.target;
        // A second unbind call fails here instead of running the listener cleanup again on nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity.
        this.target = null;

        target.toolbar = null;
        target.tvApplyTime = null;
        target.tvNameApply = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.tvLeaveDays = null;
        target.tvTypeLeave = null;
        target.tvLeaveReason = null;
        target.tvStatusApproval = null;
        target.tvNameApproval = null;
        target.tvTimeApproval = null;
        target.tvContentApproval = null;
        target.llHasApproval = null;
        target.etContentApproval = null;
        target.ivApproveLeave = null;
        target.ivRefuseLeave = null;
        target.llNotApproval = null;
        target.activityApproveLeave = null;

        // Removing the listeners drops the anonymous classes that reference target, so the views
        // no longer hold the activity.
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
    }
}
