/*
 * Drives the hotspot search screen. It shows date-picker dialogs that fill the activity's start or
 * end field after checking the range, and it shows a list of hotspot types. It also runs the
 * date-range query on an IO thread and handles the reply on the main thread. A non-empty result
 * goes back to the calling screen as the activity result, and this screen closes.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetTwentyfourHostpotService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailSearchHotspotActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.MyDPTheme;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查询热点的界面Presenter
 */
public class DetailSearchHotspotPresenter extends RxPresenter<DetailSearchHotspotActivity> {
    private final String TAG = DetailSearchHotspotPresenter.class.getSimpleName();

    public DetailSearchHotspotPresenter(DetailSearchHotspotActivity view) {
        super(view);
    }

    /**
     * Holds the most recently built date dialog. The pick listener dismisses the dialog through
     * this field, so each call replaces the dialog it refers to.
     */
    private ShowOwnViewDialog datePickerDialog;

    /**
     * isStartTime chooses which field receives the picked date. The other field is read back from
     * the activity to check the range.
     */
    public void doShowDatePickerDialog(final boolean isStartTime) {
        //设置日期 DatePicker的主题
        DPTManager.getInstance().initCalendar(new MyDPTheme());
        View viewDialog = View.inflate(getView(), R.layout.dialog_layout_datepicker, null);
        final DatePicker datePickerDialog_winter = (DatePicker) viewDialog.findViewById(R.id.datePicker_dialog_checkWork);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, so adding one opens the picker on the current month
        // numbered 1 to 12.
        datePickerDialog_winter.setDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
        datePickerDialog_winter.setMode(DPMode.SINGLE);

        datePickerDialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(), viewDialog, null);

        datePickerDialog.setCancelable(true);

        datePickerDialog_winter.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The dialog closes before validation. A rejected date therefore only shows a
                // toast, and the user has to reopen the picker.
                datePickerDialog.dismiss();
                // Normalises the picked text through DateTools. The checks below strip its dashes
                // and parse what remains as a number.
                String dateStr = DateTools.getDateYearMonthDayStr(DateTools.getDateDate(date, "yyyy-MM-dd"));
                if (isStartTime) {
                    String endTime = getView().getEndTime();
                    // Dates compare as numbers once the dashes are removed: a yyyy-MM-dd string
                    // becomes an eight-digit yyyyMMdd value, so a later day is a larger number.
                    // The end field must already hold such a string, because empty or other text
                    // makes parseInt throw.
                    int start = Integer.parseInt(dateStr.replace("-", ""));
                    int end = Integer.parseInt(endTime.replace("-", ""));
                    // A start later than the current end is rejected. Next, the current end is
                    // compared with today's date, and the start field is set only when both checks
                    // pass.
                    if (start > end) {
                        ToastUtils.showToastSafe(getView(), "开始时间不能晚于结束时间");
                    } else if (end > Integer.parseInt(DateTools.getStringDate(System.currentTimeMillis()).replace("-", ""))) {
                        ToastUtils.showToastSafe(getView(), "结束时间不能晚于当前时间");
                    } else {
                        getView().setStartTimeStr(dateStr);
                    }
                } else {
                    // Mirror branch for the end field: the stored start is read and the picked
                    // date becomes the end. The end must also not be later than today.
                    String startTime = getView().getStartTime();
                    int start = Integer.parseInt(startTime.replace("-", ""));
                    int end = Integer.parseInt(dateStr.replace("-", ""));
                    if (start > end) {
                        ToastUtils.showToastSafe(getView(), "开始时间不能晚于结束时间");
                    } else if (end > Integer.parseInt(DateTools.getStringDate(System.currentTimeMillis()).replace("-", ""))) {
                        ToastUtils.showToastSafe(getView(), "结束时间不能晚于当前时间");
                    } else {
                        getView().setEndTimeStr(dateStr);
                    }
                }
            }
        });
        datePickerDialog.title(getView().getResources().getString(R.string.select_date_str));
        // The positive button is hidden because picking a date already closes the dialog and
        // applies the value.
        datePickerDialog.doSetPositiveButtonVisibility(false);
        datePickerDialog.show();
    }

    public void doShowSelectHotspotType() {
        // Index 0 stands for all types and the rest are the selectable categories. The clicked
        // position indexes straight into this array.
        String[] strArr = new String[]{"全部","一键报警", "毁林案件", "火情火灾", "破坏林业设施", "野生动植物", "病虫害", "其他"};

        final NormalListDialog dialog = DialogFactory.getInstance().getNormalListDialog(getView(), strArr);

        dialog.layoutAnimation(null);
        dialog.titleBgColor(getView().getResources().getColor(R.color.colorPrimary));

        dialog.title("类型").show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is only logged; nothing is stored or passed to the activity
                // before the dialog closes.
                String str = strArr[position];
                LogUtil.i(TAG, "str:" + str);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns the results to the screen that started this one: the list goes in the "hotspotInfo"
     * extra, the result is RESULT_OK, and the activity finishes. The Serializable cast succeeds
     * only if the runtime list class implements Serializable.
     */
    private void setResultOkAndBackToPre(List<HotspotInfo> list){
        Intent intent = new Intent();

        intent.putExtra("hotspotInfo", (Serializable) list);

        getView().setResult(Activity.RESULT_OK, intent);
        getView().finish();
    }

    public void doSearchHotspotByDate(String startTime,String endTime){
        // Both ends of the range are required, and TextUtils.isEmpty treats null and empty text
        // alike. If either is missing, the query is skipped and a toast is shown.
        if (TextUtils.isEmpty(startTime)|| TextUtils.isEmpty(endTime)){
            ToastUtils.showToastSafe(getView(),"请选择时间段");
            return;
        }
        // The service call runs on an IO thread, and its callbacks run on the main thread so they
        // can show toasts and finish the activity.
        GetTwentyfourHostpotService.getInstance()
                .getTwentyfourHostpotCountByTime(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotspotInfo>>() {
                    @Override
                    public void accept(@NonNull List<HotspotInfo> list) throws Exception {
                        // Only a non-empty list closes the screen. An empty or null list keeps the
                        // user here to pick another range.
                        if (list!=null&&list.size()>0){
                            ToastUtils.showToastSafe(getView(),"搜索成功");
                            setResultOkAndBackToPre(list);
                        }else{
                            ToastUtils.showToastSafe(getView(),"没有搜索结果");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error from the service is reported as a network failure, whatever
                        // its cause.
                        ToastUtils.showToastSafe(getView(),"网络连接失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i(TAG,"onCompleted");
                    }
                });
    }
}
