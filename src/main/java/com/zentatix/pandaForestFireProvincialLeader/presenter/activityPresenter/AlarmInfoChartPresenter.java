/*
 * Drives an alarm statistics chart screen. It checks the start and end dates picked in a
 * DatePickerDialog against today, lets the user choose an organization in a SelectAddressDialog,
 * and loads chart data for that organization and date range on an io thread. The chosen path
 * (newcheckedlist) and organization (orz) persist between openings of the dialog. The chosen
 * department id is also saved per user in preferences, so the first opening with an empty path
 * restores it.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetChartDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoChartActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmInfoChartPresenter extends RxPresenter<AlarmInfoChartActivity> {


    public AlarmInfoChartPresenter(AlarmInfoChartActivity view) {
        super(view);
    }

    /**
     * 显示日期选择器
     *
     */

    public void doShowDatePickerDialog(final boolean isStartTime) {

        // isStartTime decides which field a confirmed date replaces: true writes the start time,
        // false the end time, each only after both checks against today pass.
        DatePickerDialog.OnDateSetListener startDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            String time = null;

            // The picker's month is zero-based, hence month + 1, and a month or day of 9 or less
            // gets a leading zero so the string is always year-MM-dd; for example month 2 and day
            // 5 give the year followed by "-03-05".
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                //更改时间

                if ((month + 1) <= 9 && day <= 9) {
                    time = year + "-0" + (month + 1) + "-0" + day;
                } else if ((month + 1) > 9 && day <= 9) {
                    time = year + "-" + (month + 1) + "-0" + day;
                } else if ((month + 1) <= 9 && day > 9) {
                    time = year + "-0" + (month + 1) + "-" + day;
                } else {
                    time = year + "-" + (month + 1) + "-" + day;
                }

                //这里是用来判断当前时间是否小于某个日期，如果小于说明已经选择了未来的日期，不合法
                if (isStartTime){
                    // Removing the dashes turns each zero-padded date into one integer, so a later
                    // date is a larger number; a non-numeric string from the view would make
                    // parseInt throw NumberFormatException.
                    String endTimeStr = getView().getEndTime().replace("-", "");
                    int tempStartTime = Integer.parseInt(time.replace("-", ""));
                    int tempEndTime = Integer.parseInt(endTimeStr);
                    int nowtime = Integer.parseInt(DateTools.getStringDate(System.currentTimeMillis()).replace("-",""));

                    // The end date is tested first, so when both are later than today only the
                    // end-time message appears; the start is compared with today only, not with
                    // the end.
                    if (tempEndTime > nowtime) {
                        ToastUtils.showToastSafe(getView(), "结束时间不能晚于当前时间");
                    } else if (tempStartTime > nowtime) {
                        ToastUtils.showToastSafe(getView(), "开始时间不能晚于当前时间");
                    } else {
                        getView().setStartTimeStr(time);
                    }
                }else {
                    String startTimeStr = getView().getStartTime().replace("-", "");
                    int tempEndTime = Integer.parseInt(time.replace("-", ""));
                    int tempStartTime = Integer.parseInt(startTimeStr);
                    int nowtime = Integer.parseInt(DateTools.getStringDate(System.currentTimeMillis()).replace("-",""));

                    if (tempEndTime > nowtime) {
                        ToastUtils.showToastSafe(getView(), "结束时间不能晚于当前时间");
                    } else if (tempStartTime > nowtime) {
                        ToastUtils.showToastSafe(getView(), "开始时间不能晚于当前时间");
                    } else {
                        getView().setEndTimeStr(time);
                    }
                }

            }

        };
        // 获取控件年月日
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date from the default Calendar, with the view as its
        // Context.
        DatePickerDialog dpg = new DatePickerDialog(getView(), startDatePickerListener, year, month, day);


        dpg.show();

    }

    /**
     * 递归向上获取当前机构的父机构
     *
     * @param child
     */
    public void getParentOrz(Organization child) {
        // Recursion stops at the first organization whose parent id is empty, and each ancestor is
        // inserted at index 0; starting from [X] where X's parent is P and P's parent R has none,
        // the list becomes [P, X] and then [R, P, X]. newcheckedlist must already be non-null.
        String parentId = child.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            Organization parent = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0, parent);      //由于是选择中级别较低的部门,所以将父部门放在第一位
            getParentOrz(parent);
        }
    }

    /**
     * Root-first path handed to the dialog as its preselection; doSelect replaces it with the
     * dialog's list.
     */
    private List<Organization> newcheckedlist;
    /**
     * Organization the dialog opens on, taken from the saved id or the user's own organization and
     * later from each selection.
     */
    private Organization orz;
    private boolean showbenji = false;
    private SelectAddressDialog selectAddressDialog;

    /**
     * 显示选择地址的对话框，需要根据具体的数据进行展示
     */
    public void showSelectAddressDialog(Organization myselforz,final String startTimeStr,final String endTimeStr) {
        try {
            // The preference file name is the user name plus "alarmchart", so each account
            // remembers its own choice.
            String userName = UserCacheImpl.getInstance().getUserCache().getUserName();
            SpTools spTools = new SpTools(getView(), userName + "alarmchart");
            String alarmchartselectorzid = spTools.getString("alarmchartselectorzid", "");


            // Rebuilt only while null or empty, so the saved id matters only until a selection is
            // made through this presenter.
            if (newcheckedlist == null || newcheckedlist.size() == 0) {
                newcheckedlist = new ArrayList<>();
                orz = new Organization();
                if (TextUtils.isEmpty(alarmchartselectorzid)) {
                    //如果保存的orzName为空，就会继续查询按照主机构进行查找
                    newcheckedlist.add(myselforz);
                    orz = myselforz;
                } else {
                    //从缓存中获取数据后，需要获取跟该数据匹配的机构信息，从表中查找
                    Organization selectOrzobj = OrganizationSqlManager.getOrganizationById(alarmchartselectorzid);
                    orz = selectOrzobj;
                    // An organization deeper than level 32 is not added itself, only its
                    // ancestors, while orz still points at it.
                    if (selectOrzobj.getDepartmentLevel() <= 32) {
                        //判断选中的部门级别是否小于或等于32(县级级别)
                        newcheckedlist.add(selectOrzobj);
                    }


                    //递归上查所有的父机构，否则无法进行全部选中
                    getParentOrz(selectOrzobj);
                }
            }

            //创建一个view
            View addressView = View.inflate(getView(), R.layout.dialog_layout_address_select_landscape, null);
            // doSelect receives the picked organization and the checked path; startTimeStr and
            // endTimeStr are the values passed when this method was called, not re-read at
            // selection time.
            selectAddressDialog = new SelectAddressDialog(getView(), orz, newcheckedlist, showbenji, addressView) {

                @Override
                public void doSelect(ShowOwnViewDialog dialog, Organization checkedOrz, List<Organization> checkedList) {
                    // A null pick shows a toast and returns without dismissing, so the user can
                    // choose again.
                    if (checkedOrz == null) {
                        ToastUtils.showToastSafe(AlarmInfoChartPresenter.this.getView(), "请选中镇级及以上部门");
                        return;
                    }

                    AlarmInfoChartPresenter.this.orz = checkedOrz;
                    // At level 64 or more the last path entry is dropped and orz moves to the
                    // parent for the next opening, but the load, the view's department id and the
                    // saved id below still use checkedOrz itself.
                    if (checkedOrz.getDepartmentLevel() >= 64) {
                        //如果选中的级别为64,则就是选中的村级，不能进行查找，只能返回上一级(有机构选择的方法默认不选,只能取消此条,那么其实这条不选也是满足查看条件的)
                        checkedList.remove(checkedList.size() - 1);      //移除最后一个元素
                        //最后一个元素就是用户可以选择的部级
                        Organization lastOrzobj = OrganizationSqlManager.getOrganizationById(checkedOrz.getParentId());
                        AlarmInfoChartPresenter.this.orz = lastOrzobj;
                    }
                    /*根据选中的情况确定checkedOrz*/
                    AlarmInfoChartPresenter.this.newcheckedlist = checkedList;
                    // Only the displayed name gets the suffix when isBenji is true; the id used
                    // for loading and saving is unchanged.
                    boolean ischecked = checkedOrz.isBenji();
                    String selectOrzName = checkedOrz.getDepartmentName();
                    if (ischecked) {
                        //如果是本级就加个后缀
                        selectOrzName += "直属";
                    }
                    ToastUtils.showToastSafe(AlarmInfoChartPresenter.this.getView(), "选中的单位是:" + selectOrzName);
                    String departmentId = checkedOrz.getDepartmentId();

                    AlarmInfoChartPresenter.this.getView().setDepartmentId(departmentId);
                    AlarmInfoChartPresenter.this.getAlarmInfoByIdAndData(departmentId,startTimeStr,endTimeStr,selectOrzName);

                    //将选中的结果存入shareperference中
                    String myUserName = UserCacheImpl.getInstance().getUserCache().getUserName();
                    SpTools mySpTools = new SpTools(AlarmInfoChartPresenter.this.getView(), myUserName + "alarmchart");
                    mySpTools.putString("alarmchartselectorzid", checkedOrz.getDepartmentId());

                    //退出当前对话框
                    dialog.dismiss();
                }

                @Override
                protected void dismiss() {

                }

            };


        } catch (Exception e) {
            // Any exception from the cache, preferences or database only prints its stack trace,
            // so no new dialog is built and selectAddressDialog keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, loads on an io thread and updates the view on the main thread. The
     * progress dialog is closed in the success and error consumers.
     */
    public void getAlarmInfoByIdAndData(String departmentId,String startTimeStr,String endTimeStr, final String name){
        ProgressTools.showProgressDialog(getView(),"正在加载，请稍等...");
        // Results arrive on the main thread: a non-empty list clears the chart and then sets the
        // data with the name, while a null or empty one clears it and sets only the name, so old
        // data never stays after a new query.
        GetChartDataService.getInstance().getAlarmInfoChartDataByIdAndData(departmentId,startTimeStr,endTimeStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AlarmInfoChartEntity>>() {

                    @Override
                    public void accept(@NonNull List<AlarmInfoChartEntity> alarmInfoChartEntities) throws Exception {
                        ProgressTools.closeProgressDialog();
                        if (alarmInfoChartEntities != null && alarmInfoChartEntities.size() > 0){
                            getView().cleanChart();
                            getView().setData(alarmInfoChartEntities,name);
                        }else{
                            getView().cleanChart();
                            getView().setTextName(name);

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView(), "加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Does nothing when no dialog has been built yet.
     */
    public void releaseData(){
        if (selectAddressDialog != null){
            selectAddressDialog.releaseDialog();
        }
    }

}
