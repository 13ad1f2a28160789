/*
 * Presenter for the detailed alarm search screen, backing a DetailSearchAlarmActivity. It opens a
 * single-day date picker and checks each picked start or end date against the other field and
 * today before writing it back. It opens a list of alarm types and turns the picked row into a
 * type code. It builds a tree dialog of rangers grouped by organization, loads it from SQLite off
 * the main thread and marks given ids as checked, then on confirm sends the checked ids and their
 * names to the activity. It runs the alarm search and, on a non-empty result, returns the list to
 * the calling activity and finishes it. The dialog, adapter and list view are kept in fields
 * across calls, and releaseData clears them.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TreeSelectUsersAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ParentUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectChildrenByIdAndTreeDepth;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetAlarmDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailSearchAlarmActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.MyDPTheme;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailSearchAlarmPresenter extends RxPresenter<DetailSearchAlarmActivity> {

    /**
     * Log tag used for the search result and picked-type log lines.
     */
    private final String TAG = DetailSearchAlarmPresenter.class.getSimpleName();
    /**
     * Built on the first doShowSelectHLYUserDialog call and only shown again on later calls. It
     * stays null until then and after releaseData, and a null value makes the next call rebuild
     * the whole dialog.
     */
    private ShowOwnViewDialog selectHLYUsersDialog;
    /**
     * Created by doSetDialogDatasAdapter with empty data, then reset when ranger data arrives. Its
     * check map is read when the dialog is confirmed.
     */
    private TreeSelectUsersAdapter mTreeSelectUsersAdapter;
    /**
     * Assigned while the dialog is built, and it must be set before doSetDialogDatasAdapter first
     * runs, because that method attaches the layout manager and adapter to it.
     */
    private RecyclerView rvContacts;
    /**
     * Reset to an empty list each time the dialog is rebuilt, and replaced with the confirmed ids
     * on confirm. The parameter of doGetContactsList has the same name and hides this field there.
     */
    private List<String> selectedIds;

    public DetailSearchAlarmPresenter(DetailSearchAlarmActivity view) {
        super(view);
    }

    /**
     * 显示日期选择器
     */
    public void doShowDatePickerDialog(final boolean isStartTime) {
        // 修改日历控件的主题
        DPTManager.getInstance().initCalendar(new MyDPTheme());
        // Inflated with no parent; the view is then handed to the dialog factory, which hosts it.
        final View dialogView = View.inflate(getView(), R.layout.dialog_layout_datepicker, null);
        DatePicker datePicker = dialogView.findViewById(R.id.datePicker_dialog_checkWork);
        // get 当前月的时间
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current month.
        calendar.setTime(new Date());
        // set 显示的年份和月份
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding one gives the 1 to 12 month value passed to
        // setDate.
        int month = calendar.get(Calendar.MONTH) + 1;
        datePicker.setDate(year, month);
        // 设置为单选的日历控件
        datePicker.setMode(DPMode.SINGLE);
        // 初始化显示的dialog
        final ShowOwnViewDialog datePickerDialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(), dialogView, null);
        // 日期选择器的日期选择事件的监听器，得到选择的日期字符串
        datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The dialog closes before any check runs, so a rejected date leaves it closed and
                // the user must reopen it to try again.
                datePickerDialog.dismiss();
                // date是选择的日期字符串，按yyyy-MM-dd解析
                String sureDateMonthStr =
                        DateTools.getDateYearMonthDayStr(DateTools.getDateDate(date, "yyyy-MM-dd"));
                // Dates are compared as integers once the dashes are removed: a yyyy-MM-dd string
                // becomes an eight-digit yyyyMMdd number, and its numeric order matches calendar
                // order. In this branch the picked date is held in endTime and the current end
                // date in secondTime.
                if(isStartTime){
                    // Integer.parseInt throws NumberFormatException if the end-time text is empty
                    // or not all digits once the dashes are stripped, and nothing in this listener
                    // catches it.
                    String secondTimeString = getView().getEndTime().replace("-", "");
                    int endTime = Integer.parseInt(sureDateMonthStr.replace("-", ""));
                    int secondTime = Integer.parseInt(secondTimeString);
                    // A start date later than the current end date is rejected, and the start
                    // field keeps its old value.
                    if(endTime > secondTime){
                        ToastUtils.showToastSafe(getView(),"请选择当前日期以前的日期进行查询");
                        return;
                    }
                    // Today's date string is reduced the same way, so it can be compared with the
                    // stored dates.
                    Long aLong = System.currentTimeMillis();
                    String stringDate = DateTools.getStringDate(aLong);
                    String nowTimeStr = stringDate.replace("-", "");
                    // This check compares the end date already in the view, not the picked start,
                    // with today.
                    if(secondTime > Integer.parseInt(nowTimeStr)){
                        ToastUtils.showToastSafe(getView(),"结束时间不能晚于当前时间");
                        return;
                    }
                    // Reached only after both checks pass.
                    getView().setStartTimeStr(sureDateMonthStr);
                }else {
                    // This branch mirrors the one above: the picked end date goes into endTime and
                    // the current start date into secondTime.
                    String secondTimeString = getView().getStartTime().replace("-", "");
                    int endTime = Integer.parseInt(sureDateMonthStr.replace("-", ""));
                    int secondTime = Integer.parseInt(secondTimeString);
                    // An end date earlier than the start date is rejected. An equal date passes
                    // because the comparison is strict.
                    if(secondTime > endTime){
                        ToastUtils.showToastSafe(getView(),"请选择当前日期以前的日期进行查询");
                        return;
                    }
                    Long aLong = System.currentTimeMillis();
                    String stringDate = DateTools.getStringDate(aLong);
                    String nowTimeStr = stringDate.replace("-", "");
                    // An end date later than today is rejected. Today itself is accepted.
                    if(endTime > Integer.parseInt(nowTimeStr)){
                        ToastUtils.showToastSafe(getView(),"结束时间不能晚于当前时间");
                        return;
                    }
                    // Written only after both checks pass.
                    getView().setEndTimeStr(sureDateMonthStr);
                }
            }
        });
        datePickerDialog.title(getView().getResources().getString(R.string.select_date_str));
        // The positive button is hidden because tapping a day already confirms the choice through
        // the listener.
        datePickerDialog.doSetPositiveButtonVisibility(false);
        datePickerDialog.show();
    }

    /**
     * 执行搜索方法
     * @param startTimeStr
     * @param endTimeStr
     * @param responsibeManIds
     * @param responsibeDepartName
     */
    @SuppressWarnings("unchecked")
    public void doSearchAlarmsByDateAndName(String startTimeStr, String endTimeStr,
                                            List<String> responsibeManIds, String responsibeDepartName) {
        // The query runs on the io scheduler and the result is handled on the main thread, where
        // the toasts and activity calls must happen.
        GetAlarmDataService.getInstance().getAlarmDatasByDateAndName(startTimeStr, endTimeStr, responsibeManIds,
                                                                    responsibeDepartName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlarmInfo>>() {
                    @Override
                    public void accept(@NonNull List<AlarmInfo> alarmInfos) throws Exception {
                        LogUtil.i(TAG,"alarmSearchResult:" + alarmInfos);
                        // A null or empty result shows a toast and keeps the activity open, so the
                        // user can change the criteria and search again.
                        if(alarmInfos != null && alarmInfos.size() > 0){
                            ToastUtils.showToastSafe(getView(),"搜索成功");
                            // Only a non-empty list is sent back to the caller, and this step
                            // finishes the activity.
                            setResultOkAndBackToPre(alarmInfos);
                        }else {
                            ToastUtils.showToastSafe(getView(),"没有搜索结果");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Every error from the query is reported with the same network-failure
                        // toast.
                        ToastUtils.showToastSafe(getView(), "网络连接失败");
                    }
                }, new Action() {
                    // Nothing extra happens on completion.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 显示选择护林员dialog
     * @param list
     */
    public void doShowSelectHLYUserDialog(List<String> list) {
        try {
            // The dialog is reused, keeping its earlier check state, so the list argument only
            // matters when the dialog is first built.
            if(selectHLYUsersDialog != null){
                selectHLYUsersDialog.show();
            }else{
                //初始化selectedIds
                selectedIds = new ArrayList<>();

                View dialogAllContactsView = View.inflate(getView(), R.layout.item_show_contacts_list, null);
                TextView tv_content_parent = dialogAllContactsView.findViewById(R.id.tv_content_parent);
                LinearLayout ll_check_all_group = dialogAllContactsView.findViewById(R.id.ll_check_all_group);
                final CheckBox cb_check_all = dialogAllContactsView.findViewById(R.id.cb_check_all);
                // The header shows the department name of the cached current user's department.
                // The organization lookup result is used without a null check.
                tv_content_parent.setText("" + OrganizationSqlManager
                        .getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId()).getDepartmentName());
                rvContacts = dialogAllContactsView.findViewById(R.id.rv_all_contacts);
                selectHLYUsersDialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(), dialogAllContactsView, null);
                selectHLYUsersDialog.title(getView().getResources().getString(R.string.select_str));
                selectHLYUsersDialog.titleTextColor(Color.BLACK);
                selectHLYUsersDialog.setCancelable(true);
                selectHLYUsersDialog.sureText(getView().getResources().getString(R.string.sure_str));
                selectHLYUsersDialog.setOnSureClickListener(new ShowOwnViewDialog.OnSureClickListener() {
                    @Override
                    public void doSureClick() {
                        // The dialog is hidden, not dismissed, so the dialog and the adapter's
                        // checks survive for the next show.
                        selectHLYUsersDialog.hide();
                        try {
                            // Because of the subscribeOn below, both this emitter and the map step
                            // run on the io scheduler.
                            Observable.create(new ObservableOnSubscribe<List<String>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                                    // Every key mapped to true counts as a selected id. HashMap
                                    // iteration gives the ids in no fixed order.
                                    HashMap<String, Boolean> mapForCheck = mTreeSelectUsersAdapter.getMapForCheck();
                                    List<String> selectedUserIds = new ArrayList<>();
                                    for (Map.Entry<String, Boolean> entry : mapForCheck.entrySet()) {
                                        if(entry.getValue()){
                                            selectedUserIds.add(entry.getKey());
                                        }
                                    }
                                    emitter.onNext(selectedUserIds);
                                    emitter.onComplete();
                                }
                            }).map(new Function<List<String>, List<String>>() {
                                @Override
                                public List<String> apply(@NonNull List<String> ids) throws Exception {
                                    // The emitter above always sends a new list, so this branch is
                                    // always taken and the null return is never reached from this
                                    // chain.
                                    if(ids != null){
                                        // Stores the confirmed ids in the field. Nothing in this
                                        // class reads them back when the dialog is later reused.
                                        selectedIds = ids;
                                        List<String> selectUserNames = new ArrayList<>();
                                        for (String id : ids) {
                                            // Ids with no matching ranger row add no name but stay
                                            // in the id list given to the activity. For example,
                                            // three checked ids with one unknown give two names
                                            // and three ids.
                                            HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(id);
                                            if(forestRangerById != null){
                                                String userName = forestRangerById.getUserName();
                                                selectUserNames.add(userName);
                                            }
                                        }
                                        //记录选中的hlyuserId
                                        getView().setSelectedHLYUserIds(ids);
                                        // An empty id list gives an empty name list, which the
                                        // subscriber treats as nothing selected.
                                        return selectUserNames;
                                    }
                                    return null;
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<String>>() {
                                        @Override
                                        public void accept(@NonNull List<String> selectUserNames) throws Exception {
                                            // Gson writes the names as a JSON array, and removing
                                            // brackets and quotes leaves them joined by commas;
                                            // for example ["A","B"] becomes A,B. Any bracket or
                                            // quote inside a name is removed as well.
                                            if(selectUserNames != null && selectUserNames.size() > 0){
                                                String selectUserNamesJson = GsonUtil.GsonString(selectUserNames);
                                                if(selectUserNamesJson != null){
                                                    selectUserNamesJson = selectUserNamesJson.replace("[", "")
                                                            .replace("]", "")
                                                            .replace("\"", "");
                                                    getView().setHlyUserName(selectUserNamesJson, false);
                                                }
                                            }else{
                                                // With no names, the activity's ranger field is
                                                // cleared and the user is told nothing was chosen.
                                                getView().cleanTvHly();
                                                ToastUtils.showToastSafe(getView(), "您没有选中任何内容");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        // Errors from the lookup are ignored here, so a failed
                                        // confirm leaves the activity's fields unchanged.
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() throws Exception {

                                        }
                                    });
                        } catch (Exception e) {
                            // Catches only exceptions thrown while building and subscribing the
                            // chain, not those raised later on the io thread.
                            e.printStackTrace();
                        }
                    }
                });
                selectHLYUsersDialog.cancelText(getView().getResources().getString(R.string.cacel_str));
                // The dialog is shown before the ranger data arrives, so the list is first empty
                // and fills in once loading finishes.
                selectHLYUsersDialog.show();
                //初始化列表并加载护林员数据
                doSetDialogDatasAdapter(null, null, null, cb_check_all);
                doGetContactsList(cb_check_all, list);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示类型选择
     */
    public void doShowSelectAlarmType() {
        try {
            // Array order fixes the codes: an index gives the label, and the listener turns the
            // same index into the type code.
            final String[] types = new String[]{"全部","一键报警","毁林案件", "火情火灾", "破坏林业设施", "野生动植物", "病虫害","其他"};
            final NormalListDialog selectAlarmType = DialogFactory.getInstance().getNormalListDialog(getView(), types);
            selectAlarmType.layoutAnimation(null);
            selectAlarmType.titleBgColor(getView().getResources().getColor(R.color.colorPrimary));
            selectAlarmType.title("类型").show();
            selectAlarmType.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The label comes from the same array, so the text and the code always match
                    // the row tapped.
                    String str = types[position];
                    String typeStr = "";
                    // Position 0 ("全部") gives an empty type string. The other positions shift down
                    // by one: position 1 gives "0" and position 7 gives "6".
                    if(position != 0 ){
                        typeStr = String.valueOf(position - 1);
                    }
                    LogUtil.i(TAG,"str:" + str);
                    // The display label and the code are stored separately; the code for "全部" is
                    // an empty string.
                    getView().setSelectedAlarmTypeStr(str);
                    getView().setSelectedAlarmType(typeStr);
                    selectAlarmType.dismiss();
                }
            });
            selectAlarmType.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /*******************************************以下为选择上报人的展示**************************************/

    /**
     * 设置Adapter数据
     * @param list
     * @param mapForCheck
     * @param mapForOpen
     * @param cb_check_all
     */
    private void doSetDialogDatasAdapter(List<ItemData> list, HashMap<String, Boolean> mapForCheck,
                                         HashMap<String, Boolean> mapForOpen,final CheckBox cb_check_all) {
        // Null arguments are replaced with empty collections, so the adapter never receives null
        // data or maps.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mapForCheck == null) {
            mapForCheck = new HashMap<>();
        }
        if (mapForOpen == null) {
            mapForOpen = new HashMap<>();
        }
        // Only the first call builds the adapter and its listeners; later calls only reset its
        // data. The check-all box captured by the parent listener is therefore the one from the
        // first call.
        if (mTreeSelectUsersAdapter == null) {
            mTreeSelectUsersAdapter = new TreeSelectUsersAdapter(getView(), list, mapForCheck, mapForOpen,true,false);
            rvContacts.setLayoutManager(new LinearLayoutManager(getView()));
            rvContacts.setAdapter(mTreeSelectUsersAdapter);
            mTreeSelectUsersAdapter.setOnChildItemClickListener(new ChildUsersViewHolder.ChildItemClickListener() {
                @Override
                public void doChilItemClick(View v, String key) {
                    try {
                        // The row key is mapped to its adapter position and then to the ItemData
                        // at that position.
                        int currentPosition = mTreeSelectUsersAdapter.getCurrentPosition(key);
                        ItemData itemData = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(currentPosition);
                        /*
                        根据child的key获取相对应的ItemData
                         */
                        if (itemData != null) {
                            // If a child row has no HLYUser, the NullPointerException is caught
                            // below and the click does nothing.
                            HLYUser hlyUser = itemData.getHlyUser();
                            String rangerId = hlyUser.getRangerId();
                            // Toggles the row by ranger id, the same key the check map uses, so
                            // the confirm step sees the change.
                            mTreeSelectUsersAdapter.setCheckedChangeByKey(rangerId);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            //ParentUsersViewHolder组织单位全选回调
            mTreeSelectUsersAdapter.setOnParentCheckAllListener(new ParentUsersViewHolder.CheckAllParentListener() {
                @Override
                public void doAllParentCheckListener(View view, String key) {
                    try {
                        // Resolves the tapped organization row the same way a child row is
                        // resolved.
                        int currentPosition = mTreeSelectUsersAdapter.getCurrentPosition(key);
                        ItemData itemData = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(currentPosition);
                        /*
                        根据组织单位的id获取点击checkall按钮的组织单位id
                         */
                        if (itemData != null) {
                            Organization organization = itemData.getOrganization();
                            String orzId = organization.getDepartmentId();
                            // The check-all box is passed in so the adapter can update the
                            // dialog-wide check-all state when a whole organization is switched.
                            mTreeSelectUsersAdapter.doSwitchCheckAllUnderORZ(orzId,cb_check_all);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            // Replaces the list and both maps in the existing adapter instead of building a new
            // one.
            mTreeSelectUsersAdapter.resetData(list, mapForCheck, mapForOpen);
        }
    }

    /**
     * 获取联系人列表
     */
    @SuppressWarnings("unchecked")
    private void doGetContactsList(final CheckBox cb_check_all,final List<String> selectedIds) {
        // The tree items are read from SQLite on the io scheduler, and the adapter is filled on
        // the main thread.
        GetHLYUsersService.getInstance()
                .doGetAllForestRangersBySqlite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemData>>() {
                    @Override
                    public void accept(@NonNull List<ItemData> itemData) throws Exception {
                        //组织或者单位<id,checked>
                        //用户<id,checked>
                        if (itemData != null) {
                            // Every ranger starts unchecked, keyed by ranger id. If the ranger
                            // query returns null, the method returns and the list stays empty.
                            List<HLYUser> allHLYUsers = HLYUserSqlManager.getAllHLYUsers();
                            if(allHLYUsers == null){
                                return;
                            }else{
                                HashMap<String, Boolean> mapForResponsibleMans = new HashMap<>();
                                HashMap<String, Boolean> mapForResponsibleUnits = new HashMap<>();
                                for (HLYUser hlyUser : allHLYUsers) {
                                    mapForResponsibleMans.put(hlyUser.getRangerId(),false);
                                }
                                // The organization map is passed as the adapter's open map, so
                                // every organization id starts as false.
                                List<Organization> allOrzs = OrganizationSqlManager.getAllOrzs();
                                if(allOrzs != null){
                                    for (Organization orgnazition : allOrzs) {
                                        mapForResponsibleUnits.put(orgnazition.getDepartmentId(), false);
                                    }
                                }
                                // Shows the children, at depth one, of the first item's
                                // organization. On an empty item list get(0) throws, and RxJava
                                // routes an exception thrown in this consumer to the error
                                // consumer below.
                                List<ItemData> needShowContents =
                                        SelectChildrenByIdAndTreeDepth
                                                .getChildrendByIdAndTreeDepth(itemData.get(0).getOrganization().getDepartmentId(), 1);
                                // Preselected ids are set to true, which overrides the false seed.
                                // An id not among the rangers is added as a new key set to true,
                                // so it still counts as checked on confirm.
                                if (selectedIds != null && selectedIds.size() > 0) {
                                    for (String selectedId : selectedIds) {
                                        mapForResponsibleMans.put(selectedId, true);
                                    }
                                }
                                // Takes the reset path, because the adapter was already built when
                                // the dialog opened.
                                doSetDialogDatasAdapter(needShowContents, mapForResponsibleMans, mapForResponsibleUnits,cb_check_all);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Load failures, including exceptions raised in the consumer above, end
                        // here with a toast, and the list stays as it was.
                        throwable.printStackTrace();
                        ToastUtils.showToastSafe(getView(), "护林员数据加载失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /*******************************************以上为选择上报人的展示**************************************/

    /**
     * 设置结果送至上一页面
     * @param alarmInfos
     */
    private void setResultOkAndBackToPre(List<AlarmInfo> alarmInfos) {
        Intent intent = new Intent();
        // The list is cast to Serializable for the Intent extra, so its runtime type must be
        // serializable. The caller reads it under the key "alarmInfos".
        intent.putExtra("alarmInfos", (Serializable) alarmInfos);
        getView().setResult(Activity.RESULT_OK, intent);
        // Finishing right after setResult delivers RESULT_OK and the list to the activity that
        // started this one.
        getView().finish();
    }

    /**
     * 释放资源
     */
    public void releaseData() {
        //释放dialog资源
        try {
            // Both references are cleared only if the dialog was built. The next
            // doShowSelectHLYUserDialog call then rebuilds the dialog and adapter and loads the
            // data again.
            if(selectHLYUsersDialog != null){
                selectHLYUsersDialog.superDismiss();
                selectHLYUsersDialog = null;
                mTreeSelectUsersAdapter = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
