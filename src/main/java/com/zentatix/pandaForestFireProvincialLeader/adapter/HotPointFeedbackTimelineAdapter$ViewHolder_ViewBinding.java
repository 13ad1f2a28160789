/*
 * Binds the view fields of a HotPointFeedbackTimelineAdapter.ViewHolder to the children of one
 * inflated row, and later clears them. The constructor looks up each id inside the source view and
 * stores the result in the matching holder field. unbind sets those same fields back to null so
 * the row's views are no longer held through the holder. unbind may succeed only once after
 * construction; a second call finds target already null and throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.widget.ImaginaryLineView;

public class HotPointFeedbackTimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and becoming null is
   * the marker that the bindings have been cleared.
   */
  private HotPointFeedbackTimelineAdapter.ViewHolder target;

  /**
   * The annotation declares that this runs on the UI thread, since it reads from the live view
   * hierarchy.
   */
  @UiThread
  public HotPointFeedbackTimelineAdapter$ViewHolder_ViewBinding(HotPointFeedbackTimelineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the child by id inside source and casts it to the given class. ButterKnife
    // throws IllegalStateException naming the quoted field if the id is absent or the view has
    // another type, so a layout that lacks any of these ids fails when the row is bound, not at
    // first use.
    target.tvFeedbackDate = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tvFeedbackDate'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvFireReason = Utils.findRequiredViewAsType(source, R.id.tv_fire_reason, "field 'tvFireReason'", TextView.class);
    target.tvFireArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_area, "field 'tvFireArea'", TextView.class);
    target.tvFireForestArea = Utils.findRequiredViewAsType(source, R.id.tv_fire_forest_area, "field 'tvFireForestArea'", TextView.class);
    target.tvFireVictimizedForest = Utils.findRequiredViewAsType(source, R.id.tv_fire_victimized_forest, "field 'tvFireVictimizedForest'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.ll_line1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'll_line1'", LinearLayout.class);
    target.ll_line2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'll_line2'", LinearLayout.class);
    target.ll_line3 = Utils.findRequiredViewAsType(source, R.id.ll_line3, "field 'll_line3'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // This view is cast to the app's own ImaginaryLineView, so the layout must use that widget for
    // vertical_line_last.
    target.verticalLineLast = Utils.findRequiredViewAsType(source, R.id.vertical_line_last, "field 'verticalLineLast'", ImaginaryLineView.class);
    target.linePoint = Utils.findRequiredViewAsType(source, R.id.line_point, "field 'linePoint'", ImageView.class);
    target.line1Point = Utils.findRequiredViewAsType(source, R.id.line1_point, "field 'line1Point'", ImageView.class);
    target.line2Point = Utils.findRequiredViewAsType(source, R.id.line2_point, "field 'line2Point'", ImageView.class);
    target.line3Point = Utils.findRequiredViewAsType(source, R.id.line3_point, "field 'line3Point'", ImageView.class);
    target.llFire_Reason = Utils.findRequiredViewAsType(source, R.id.ll_fire_reason, "field 'llFire_Reason'", LinearLayout.class);
    target.llFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.ll_feeback_firetype, "field 'llFeeback_Firetype'", LinearLayout.class);
    target.ivFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.iv_feeback_firetype, "field 'ivFeeback_Firetype'", ImageView.class);
    target.tvFeeback_Firetype = Utils.findRequiredViewAsType(source, R.id.tv_feeback_firetype, "field 'tvFeeback_Firetype'", TextView.class);
    target.llFireStart = Utils.findRequiredViewAsType(source, R.id.ll_fire_start, "field 'llFireStart'", LinearLayout.class);
    target.ivFireStart = Utils.findRequiredViewAsType(source, R.id.iv_fire_start, "field 'ivFireStart'", ImageView.class);
    target.tvFireStart = Utils.findRequiredViewAsType(source, R.id.tv_fire_start, "field 'tvFireStart'", TextView.class);
    target.llFireEnd = Utils.findRequiredViewAsType(source, R.id.ll_fire_end, "field 'llFireEnd'", LinearLayout.class);
    target.ivFireEnd = Utils.findRequiredViewAsType(source, R.id.iv_fire_end, "field 'ivFireEnd'", ImageView.class);
    target.tvFireEnd = Utils.findRequiredViewAsType(source, R.id.tv_fire_end, "field 'tvFireEnd'", TextView.class);
    target.llSimpleReport = Utils.findRequiredViewAsType(source, R.id.ll_simple_report, "field 'llSimpleReport'", LinearLayout.class);
    target.ivSimpleReport = Utils.findRequiredViewAsType(source, R.id.iv_simple_report, "field 'ivSimpleReport'", ImageView.class);
    target.tvSimpleReport = Utils.findRequiredViewAsType(source, R.id.tv_simple_report, "field 'tvSimpleReport'", TextView.class);
    target.llOtherLoss = Utils.findRequiredViewAsType(source, R.id.ll_other_loss, "field 'llOtherLoss'", LinearLayout.class);
    target.ivOtherLoss = Utils.findRequiredViewAsType(source, R.id.iv_other_loss, "field 'ivOtherLoss'", ImageView.class);
    target.tvOtherLoss = Utils.findRequiredViewAsType(source, R.id.tv_other_loss, "field 'tvOtherLoss'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so the field
   * clearing still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method can still reach
    // the holder after this binding has dropped it.
    HotPointFeedbackTimelineAdapter.ViewHolder target = this.target;
    // Guards against a double unbind: the second call sees null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set. A field added to the constructor but not here
    // would keep its view referenced after unbind.
    target.tvFeedbackDate = null;
    target.tvFeedbackTime = null;
    target.tvDepartment = null;
    target.tvFireReason = null;
    target.tvFireArea = null;
    target.tvFireForestArea = null;
    target.tvFireVictimizedForest = null;
    target.ivOpen = null;
    target.llOpen = null;
    target.ll_line1 = null;
    target.ll_line2 = null;
    target.ll_line3 = null;
    target.llContent = null;
    target.verticalLineLast = null;
    target.linePoint = null;
    target.line1Point = null;
    target.line2Point = null;
    target.line3Point = null;
    target.llFire_Reason = null;
    target.llFeeback_Firetype = null;
    target.ivFeeback_Firetype = null;
    target.tvFeeback_Firetype = null;
    target.llFireStart = null;
    target.ivFireStart = null;
    target.tvFireStart = null;
    target.llFireEnd = null;
    target.ivFireEnd = null;
    target.tvFireEnd = null;
    target.llSimpleReport = null;
    target.ivSimpleReport = null;
    target.tvSimpleReport = null;
    target.llOtherLoss = null;
    target.ivOtherLoss = null;
    target.tvOtherLoss = null;
  }
}
