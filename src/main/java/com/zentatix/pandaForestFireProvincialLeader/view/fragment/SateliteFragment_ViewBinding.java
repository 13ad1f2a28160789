/*
 * Binds a SateliteFragment to its inflated layout: the constructor finds each view by id under the
 * source view, casts it to the expected type and stores it in the fragment's field. Sixteen of
 * those views also get a DebouncingOnClickListener that forwards every click to the single
 * target.onClickView method. Those sixteen are also kept in this object's own fields so that
 * unbind can later detach their listeners. The constructor must run once per inflated layout on
 * the UI thread, and unbind may run only once after it; a second unbind throws
 * IllegalStateException.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.MapView;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class SateliteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and nulled by unbind, so null means the
   * bindings were already cleared.
   */
  private SateliteFragment target;

  /**
   * Each of the sixteen view fields holds one clickable view, kept only so unbind can remove its
   * listener after the fragment's own fields have been nulled.
   */
  private View view2131296680;

  private View view2131296626;

  private View view2131296379;

  private View view2131296384;

  private View view2131296369;

  private View view2131296754;

  private View view2131296393;

  private View view2131296692;

  private View view2131296378;

  private View view2131296377;

  private View view2131296763;

  private View view2131296716;

  private View view2131296730;

  private View view2131296762;

  private View view2131296373;

  private View view2131296419;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException if an id is not
   * found under source or the view is not of the requested class, and the quoted text names the
   * field in that message.
   */
  @UiThread
  public SateliteFragment_ViewBinding(final SateliteFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped first so the same object can be cast
    // into the fragment field, remembered here, and given a listener.
    View view;
    // Plain lookups like this one combine the find and the cast in one call and attach no
    // listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
    target.llTopDetailMap = Utils.findRequiredViewAsType(source, R.id.ll_top_detailMap, "field 'llTopDetailMap'", LinearLayout.class);
    target.mapViewDetailMap = Utils.findRequiredViewAsType(source, R.id.mapView_detail_map, "field 'mapViewDetailMap'", MapView.class);
    target.ivAlarmContent = Utils.findRequiredViewAsType(source, R.id.iv_alarm_content, "field 'ivAlarmContent'", ImageView.class);
    target.tvCountAlarm = Utils.findRequiredViewAsType(source, R.id.tv_count_alarm, "field 'tvCountAlarm'", TextView.class);
    // The description names both the field and the click method, so a missing view reports that
    // both bindings failed.
    view = Utils.findRequiredView(source, R.id.ll_alrm_area, "field 'llAlrmArea' and method 'onClickView'");
    target.llAlrmArea = Utils.castView(view, R.id.ll_alrm_area, "field 'llAlrmArea'", CoordinatorLayout.class);
    view2131296680 = view;
    // The debouncing listener ignores a second click that arrives before the previous one's
    // re-enable has been posted, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same method with the clicked view p0, so onClickView must
        // tell the sources apart by p0's id.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_action, "field 'ivLocationAction' and method 'onClickView'");
    target.ivLocationAction = Utils.castView(view, R.id.iv_location_action, "field 'ivLocationAction'", ImageView.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickView'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views bound from here to the next findRequiredView have no click handler.
    target.ivControlBg = Utils.findRequiredViewAsType(source, R.id.iv_control_bg, "field 'ivControlBg'", ImageView.class);
    target.trackProgress = Utils.findRequiredViewAsType(source, R.id.track_progress, "field 'trackProgress'", SeekBar.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_track_list_close, "field 'btnTrackListClose' and method 'onClickView'");
    target.btnTrackListClose = Utils.castView(view, R.id.btn_track_list_close, "field 'btnTrackListClose'", ImageButton.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arrows, "field 'btnArrows' and method 'onClickView'");
    target.btnArrows = Utils.castView(view, R.id.btn_arrows, "field 'btnArrows'", ImageButton.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvTrackNum = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tvTrackNum'", TextView.class);
    target.tvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'tvStartEnd'", TextView.class);
    target.tvTotaltime = Utils.findRequiredViewAsType(source, R.id.tv_totaltime, "field 'tvTotaltime'", TextView.class);
    target.tvTotallength = Utils.findRequiredViewAsType(source, R.id.tv_totallength, "field 'tvTotallength'", TextView.class);
    target.rvTrack = Utils.findRequiredViewAsType(source, R.id.rv_track, "field 'rvTrack'", RecyclerView.class);
    target.llListInfo = Utils.findRequiredViewAsType(source, R.id.ll_list_info, "field 'llListInfo'", LinearLayout.class);
    target.trackInfoWindow = Utils.findRequiredViewAsType(source, R.id.track_info_window, "field 'trackInfoWindow'", LinearLayout.class);
    target.tvOnlineCountAll = Utils.findRequiredViewAsType(source, R.id.tv_online_count_all, "field 'tvOnlineCountAll'", TextView.class);
    target.tvSelectedNameOrz = Utils.findRequiredViewAsType(source, R.id.tv_selected_name_orz, "field 'tvSelectedNameOrz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_address, "field 'llSelectAddress' and method 'onClickView'");
    target.llSelectAddress = Utils.castView(view, R.id.ll_select_address, "field 'llSelectAddress'", LinearLayout.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // For this CheckBox the click toggles the checked state before listeners run, so onClickView
    // sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll' and method 'onClickView'");
    target.cbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The row holding the check-all box is a separate click source that also reaches onClickView.
    view = Utils.findRequiredView(source, R.id.ll_check_all_group, "field 'llCheckAllGroup' and method 'onClickView'");
    target.llCheckAllGroup = Utils.castView(view, R.id.ll_check_all_group, "field 'llCheckAllGroup'", LinearLayout.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llSelectArea = Utils.findRequiredViewAsType(source, R.id.ll_select_area, "field 'llSelectArea'", LinearLayout.class);
    target.rvPersonsOnline = Utils.findRequiredViewAsType(source, R.id.rv_persons_online, "field 'rvPersonsOnline'", RecyclerView.class);
    // Navigation and drawer are only stored; any drawer handling is up to the fragment.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_patrol_open, "field 'btnPatrolOpen' and method 'onClickView'");
    target.btnPatrolOpen = Utils.castView(view, R.id.btn_patrol_open, "field 'btnPatrolOpen'", ImageButton.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_patrol_close, "field 'btnPatrolClose' and method 'onClickView'");
    target.btnPatrolClose = Utils.castView(view, R.id.btn_patrol_close, "field 'btnPatrolClose'", ImageButton.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvPatrolNum = Utils.findRequiredViewAsType(source, R.id.tv_patrol_num, "field 'tvPatrolNum'", TextView.class);
    target.llcontrol = Utils.findRequiredViewAsType(source, R.id.llcontrol, "field 'llcontrol'", LinearLayout.class);
    target.rvPatrol = Utils.findRequiredViewAsType(source, R.id.rv_patrol, "field 'rvPatrol'", RecyclerView.class);
    target.llPatrollistInfo = Utils.findRequiredViewAsType(source, R.id.ll_patrollist_info, "field 'llPatrollistInfo'", LinearLayout.class);
    target.patrolInfoWindow = Utils.findRequiredViewAsType(source, R.id.patrol_info_window, "field 'patrolInfoWindow'", LinearLayout.class);
    target.ivTwHostpot = Utils.findRequiredViewAsType(source, R.id.iv_tw_hostpot, "field 'ivTwHostpot'", ImageView.class);
    target.tvHostpot = Utils.findRequiredViewAsType(source, R.id.tv_hostpot, "field 'tvHostpot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tw_hostpot, "field 'llTwHostpot' and method 'onClickView'");
    target.llTwHostpot = Utils.castView(view, R.id.ll_tw_hostpot, "field 'llTwHostpot'", CoordinatorLayout.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivHotJob = Utils.findRequiredViewAsType(source, R.id.iv_hot_job, "field 'ivHotJob'", ImageView.class);
    target.tvHotJob = Utils.findRequiredViewAsType(source, R.id.tv_hot_job, "field 'tvHotJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hot_job, "field 'llHotJob' and method 'onClickView'");
    target.llHotJob = Utils.castView(view, R.id.ll_hot_job, "field 'llHotJob'", CoordinatorLayout.class);
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mapchange, "field 'llmapchange' and method 'onClickView'");
    target.llmapchange = Utils.castView(view, R.id.ll_mapchange, "field 'llmapchange'", CoordinatorLayout.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total, "field 'lltotal' and method 'onClickView'");
    target.lltotal = Utils.castView(view, R.id.ll_total, "field 'lltotal'", CoordinatorLayout.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The field name and the layout id differ here (layers_close); the id argument alone decides
    // which view is found.
    target.ll_layersclose = Utils.findRequiredViewAsType(source, R.id.layers_close, "field 'll_layersclose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_layers_close, "field 'btn_layers_close' and method 'onClickView'");
    target.btn_layers_close = Utils.castView(view, R.id.btn_layers_close, "field 'btn_layers_close'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Likewise iv_change is bound from the iv_mapchange id.
    target.iv_change = Utils.findRequiredViewAsType(source, R.id.iv_mapchange, "field 'iv_change'", ImageView.class);
    target.rv_bac = Utils.findRequiredViewAsType(source, R.id.rv_bac, "field 'rv_bac'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_video, "field 'cl_video' and method 'onClickView'");
    target.cl_video = Utils.castView(view, R.id.cl_video, "field 'cl_video'", CoordinatorLayout.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Last binding; if any earlier lookup threw, the fragment is left with only the fields
    // assigned before it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  /**
   * Releases everything the constructor set, in a fixed order: the target link, then the
   * fragment's fields, then the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SateliteFragment target = this.target;
    // Guards against a second call, which would otherwise null the fields of an already released
    // fragment and dereference the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so any later unbind call fails at the guard above.
    this.target = null;

    // Every field the constructor assigned is nulled so the fragment stops referencing views of
    // the discarded layout.
    target.toolbar = null;
    target.llTopDetailMap = null;
    target.mapViewDetailMap = null;
    target.ivAlarmContent = null;
    target.tvCountAlarm = null;
    target.llAlrmArea = null;
    target.ivLocationAction = null;
    target.btnPlay = null;
    target.ivControlBg = null;
    target.trackProgress = null;
    target.rlControl = null;
    target.btnTrackListClose = null;
    target.btnArrows = null;
    target.rlClose = null;
    target.tvTrackNum = null;
    target.tvStartEnd = null;
    target.tvTotaltime = null;
    target.tvTotallength = null;
    target.rvTrack = null;
    target.llListInfo = null;
    target.trackInfoWindow = null;
    target.tvOnlineCountAll = null;
    target.tvSelectedNameOrz = null;
    target.llSelectAddress = null;
    target.cbCheckAll = null;
    target.llCheckAllGroup = null;
    target.llSelectArea = null;
    target.rvPersonsOnline = null;
    target.navigation = null;
    target.drawerLayout = null;
    target.btnPatrolOpen = null;
    target.btnPatrolClose = null;
    target.tvPatrolNum = null;
    target.llcontrol = null;
    target.rvPatrol = null;
    target.llPatrollistInfo = null;
    target.patrolInfoWindow = null;
    target.ivTwHostpot = null;
    target.tvHostpot = null;
    target.llTwHostpot = null;
    target.ivHotJob = null;
    target.tvHotJob = null;
    target.llHotJob = null;
    target.llmapchange = null;
    target.lltotal = null;
    target.ll_layersclose = null;
    target.btn_layers_close = null;
    target.iv_change = null;
    target.rv_bac = null;
    target.cl_video = null;
    target.tv_title = null;

    // Listeners are removed through this object's saved views, because the fragment's matching
    // fields were already nulled above; each saved view is then dropped too.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
