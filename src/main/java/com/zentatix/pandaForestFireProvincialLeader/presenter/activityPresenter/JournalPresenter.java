/*
 * Drives the journal list screen. It loads journal entries for a date and a department code, and
 * lets the user choose the date in a calendar dialog and the department in a tree dialog, both of
 * which reload the list. The chosen organization is stored as JSON under "journalselectorzid" in a
 * preferences file named userName + "journal". The load, the date picker and the department dialog
 * all read that entry and fall back to the user's own department when it is empty. Between dialog
 * openings, the fields orz and newcheckedlist hold the current selection and its path. Every
 * request subscription goes into journalDisposables, which releaseData clears along with the
 * dialog.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetJournalService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.JournalActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.JournalDetailActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.MyDPTheme;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JournalPresenter extends RxPresenter<JournalActivity> {

    private final String TAG = JournalPresenter.class.getSimpleName();
    /**
     * Passed to every SelectAddressDialog as its showbenji argument. Nothing in this class changes
     * it from true.
     */
    private boolean showbenji = true;
    /**
     * The organization the department dialog opens on. doSelect replaces it with the picked
     * organization, or with that organization's parent when the picked one is level 64 or deeper.
     */
    private Organization orz;
    private SelectAddressDialog selectAddressDialog;
    /**
     * The path of organizations shown as checked in the department dialog. It is built root-first
     * on the first opening and afterwards replaced by the list the dialog returns.
     */
    private List<Organization> newcheckedlist;
    private final CompositeDisposable journalDisposables = new CompositeDisposable();


    public JournalPresenter(JournalActivity v) {
        super(v);


    }

    /**
     * Shows a progress dialog and loads journals for one date and department. The progress dialog
     * is closed in the success, error and completion callbacks. Note that the service takes its
     * arguments as (departmentCode, time), the reverse of this method's order.
     */
    public void doGetGetJournalDatasByDate(String time, String departmentCode) {
        try {
            ProgressTools.showProgressDialog(getView(), "正在加载，请稍等...");

            Observable<List<JournalEntity>> listObservable = GetJournalService.getInstance().doGetJournalDatasByDate(departmentCode, time);
            journalDisposables.add(listObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<JournalEntity>>() {
                                   @Override
                                   public void accept(@NonNull List<JournalEntity> itemDatas) throws Exception {
                                       ProgressTools.closeProgressDialog();
                                       IUserCache userCacheManager = UserCacheImpl.getInstance();
                                       String userName = userCacheManager.getUserCache().getUserName();
                                       UserInfo userInfo = userCacheManager.getUserCache();
                                       String departmentId = userInfo.getDepartmentId();
                                       // Each success re-reads the user's root department and the
                                       // stored selection to rebuild the button label. The label
                                       // is the stored organization's name, or the root department
                                       // name plus "直属" when nothing is stored.
                                       Organization rootorz = OrganizationSqlManager.getOrganizationById(departmentId);
                                       String rootdepartmentName = rootorz.getDepartmentName();
                                       SpTools spTools = new SpTools(getView(), userName + "journal");
                                       Organization selectorz = GsonUtil.GsonToBean(spTools.getString("journalselectorzid", ""), Organization.class);

                                       String buttonName = "";
                                       if (selectorz == null) {
                                           buttonName = rootdepartmentName + "直属";
                                       } else {
                                           buttonName = selectorz.getDepartmentName();

                                       }
                                       getView().setButtonName(buttonName);

                                       // A non-empty list goes to the adapter, the view and the
                                       // local copy. A null or empty result instead installs an
                                       // empty adapter and shows the no-journal state, and in that
                                       // case setList is not called.
                                       if (itemDatas != null && itemDatas.size() > 0) {
                                           getView().setRvAdapter(itemDatas);
                                           getView().setList(itemDatas);
                                           setListData(itemDatas);
                                       } else {
                                           List<JournalEntity> list = new ArrayList<>();
                                           getView().setRvAdapter(list);
                                           setListData(list);
                                           getView().setRvNoJournal();
                                       }

                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // On error only the progress dialog is closed, so the list
                                    // already on screen stays as it was.
                                    ProgressTools.closeProgressDialog();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    ProgressTools.closeProgressDialog();
                                }
                            }));
        } catch (Exception e) {
            // This catch only sees exceptions thrown while building the request. Failures inside
            // the stream reach the error consumer instead.
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently displayed list and is set by setListData on every successful load.
     */
    private List<JournalEntity> journalEntities;

    private void setListData(List<JournalEntity> itemDatas) {
        journalEntities = itemDatas;
    }

    /**
     * Opens a single-date calendar at the month of strDate, which is parsed as yyyy-MM-dd. A valid
     * pick updates the date text, reloads the list and closes the dialog.
     */
    public void doShowDatePickerDialog(String strDate) {
        DPTManager manager = DPTManager.getInstance();
        manager.initCalendar(new MyDPTheme());
        View dialogDatePickerLayout = View.inflate(getView(), R.layout.dialog_layout_datepicker, null);
        DatePicker datePicker = (DatePicker) dialogDatePickerLayout.findViewById(R.id.datePicker_dialog_checkWork);
        Calendar c = Calendar.getInstance();

        Date date = DateTools.getDateDate(strDate, "yyyy-MM-dd");
        c.setTime(date);
        // Calendar的月份从0开始，需加1
        datePicker.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);

        datePicker.setMode(DPMode.SINGLE);

        ShowOwnViewDialog ownViewDialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(), dialogDatePickerLayout, null);
        datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            // Filled in on each pick with the code of the department to query.
            private String departmentCode;

            @Override
            public void onDatePicked(String s) {
                Date date = DateTools.getDateDate(s, "yyyy-MM-dd");
                String currentDateStr = DateTools.getDateYearMonthDayStr(date);
                String currentWeekStr = DateTools.getDayOfWeek(getView(), date);

                String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                // With the dashes removed, each date becomes one integer in year-month-day order.
                // So ji >= jd + 1 is the same as ji > jd: it rejects any date after today and
                // accepts today.
                int ji = Integer.parseInt(currentDateStr.replace("-", ""));
                int jd = Integer.parseInt(format.replace("-", ""));
                if (ji >= jd + 1) {
                    ToastUtils.showToastSafe(getView(), "请选择当天或更早的日期");
                    // Returning here leaves the calendar open so the user can pick again.
                    return;
                }
                getView().doSetDateStrsAndUpDateUI(currentDateStr, currentWeekStr);
                IUserCache userCacheManager = UserCacheImpl.getInstance();
                String userName = userCacheManager.getUserCache().getUserName();
                String departmentId = userCacheManager.getUserCache().getDepartmentId();
                SpTools spTools = new SpTools(getView(), userName + "journal");
                Organization orz = GsonUtil.GsonToBean(spTools.getString("journalselectorzid", ""), Organization.class);

                // With no stored selection the user's own department is queried. Otherwise the
                // stored organization is looked up again by id, so the code comes from the local
                // table rather than from the saved JSON.
                if (orz == null || "".equals(orz)) {
                    Organization organization = OrganizationSqlManager.getOrganizationById(departmentId);
                    departmentCode = organization.getDepartmentCode();
                } else {
                    Organization organization = OrganizationSqlManager.getOrganizationById(orz.getDepartmentId());
                    departmentCode = organization.getDepartmentCode();
                }

                doGetGetJournalDatasByDate(currentDateStr, departmentCode);

                ownViewDialog.dismiss();


            }
        });

        ownViewDialog.title(getView().getResources().getString(R.string.select_date_str));
        // The positive button is hidden, so picking a date is the only way to confirm.
        ownViewDialog.doSetPositiveButtonVisibility(false);
        ownViewDialog.show();
    }

    /**
     * Opens the detail screen with the tapped entry passed as the extra "mJournalEntity".
     */
    public void doStartDetailActivityByEntity(JournalEntity itemAtPosition) {
        Intent intent = new Intent(getView(), JournalDetailActivity.class);
        intent.putExtra("mJournalEntity", itemAtPosition);
        getView().startActivity(intent);

    }

    /**
     * Walks up the parentId chain and inserts each ancestor at index 0, stopping when a parentId
     * is empty. If C was added first and its parent is B, whose parent is A with none above it,
     * the list ends up [A, B, C]. newcheckedlist must already exist when this is called.
     */
    public void getParentOrz(Organization selectorz) {

        String parentId = selectorz.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            Organization organizationById = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0, organizationById);

            getParentOrz(organizationById);


        }

    }

    /**
     * Builds the checked path only when none exists yet, so later openings reuse the path from the
     * last selection. With nothing stored, the path is just the organization passed in.
     */
    public void showSelectAddressDialog(Organization orz) {
        try {
            IUserCache userCacheManager = UserCacheImpl.getInstance();
            String userName = userCacheManager.getUserCache().getUserName();
            SpTools spTools = new SpTools(getView(), userName + "journal");
            String journalselectorz = spTools.getString("journalselectorzid", "");
            Organization selectorz = GsonUtil.GsonToBean(journalselectorz, Organization.class);

            if (newcheckedlist == null || newcheckedlist.size() == 0) {
                newcheckedlist = new ArrayList<>();

                // This placeholder is replaced in both branches below.
                this.orz = new Organization();


                if (TextUtils.isEmpty(journalselectorz)) {
                    newcheckedlist.add(orz);
                    this.orz = (orz);
                } else {

                    this.orz = (selectorz);
                    int departmentLevel = selectorz.getDepartmentLevel();
                    // A stored selection is added to the path only at level 32 or above it in the
                    // tree. For example, a stored level-64 organization contributes only its
                    // ancestors.
                    if (departmentLevel <= 32) {
                        newcheckedlist.add(selectorz);
                    }
                    getParentOrz(selectorz);

                }

            }

            View view = View.inflate(getView(), R.layout.dialog_layout_address_select, null);
            selectAddressDialog = new SelectAddressDialog(getView(), this.orz, newcheckedlist, showbenji, view) {
                @Override
                public void doSelect(ShowOwnViewDialog showDialog, Organization checkedOrz, List<Organization> chooseOrz) {
                    if (checkedOrz == null) {
                        if (chooseOrz == null || chooseOrz.size() == 0) {
                            ToastUtils.showToastSafe(getView(), "请选中查询部门");
                            return;
                        }
                        checkedOrz = chooseOrz.get(chooseOrz.size() - 1);
                    }
                    JournalPresenter.this.orz = (checkedOrz);
                    // For an organization at level 64 or deeper, the last path entry is dropped
                    // and the dialog will next open on the parent. The label, the query and the
                    // stored JSON still use the picked organization itself.
                    if (checkedOrz.getDepartmentLevel() >= 64) {
                        chooseOrz.remove(chooseOrz.size() - 1);
                        String parentId = checkedOrz.getParentId();
                        Organization organizationById = OrganizationSqlManager.getOrganizationById(parentId);
                        JournalPresenter.this.orz = (organizationById);

                    }
                    JournalPresenter.this.newcheckedlist = chooseOrz;

                    boolean benji = checkedOrz.isBenji();

                    String depName = checkedOrz.getDepartmentName();
                    // Organizations flagged benji get "直属" appended to their name, matching the
                    // fallback label built after a load.
                    if (benji) {
                        depName += "直属";
                    }
                    ToastUtils.showToastSafe(getView(), "选中的单位是:" + depName);

                    getView().setButtonName(depName);

                    String textViewTime = getView().getTextViewTime();

                    Organization organizationById = OrganizationSqlManager.getOrganizationById(checkedOrz.getDepartmentId());
                    String departmentCode = organizationById.getDepartmentCode();
                    // The query reuses the date currently shown on screen, so changing the
                    // department keeps the selected day.
                    doGetGetJournalDatasByDate(textViewTime, departmentCode);

                    IUserCache userCacheManager = UserCacheImpl.getInstance();
                    String userName = userCacheManager.getUserCache().getUserName();
                    SpTools spTools = new SpTools(getView(), userName + "journal");
                    // Stores the selection so that later loads and date picks query the same
                    // department.
                    spTools.putString("journalselectorzid", GsonUtil.GsonString(checkedOrz));

                    showDialog.dismiss();
                }

                @Override
                protected void dismiss() {

                }


            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the user's own department in the local organization table by its department id.
     */
    public Organization getRootOrz() {
        IUserCache userCacheManager = UserCacheImpl.getInstance();
        UserInfo userInfo = userCacheManager.getUserCache();
        String organizationId = userInfo.getDepartmentId();
        return OrganizationSqlManager.getOrganizationById(organizationId);
    }

    /**
     * Releases the department dialog if one was built, then clears the subscriptions.
     * CompositeDisposable.clear disposes the current ones but still accepts new requests, so the
     * presenter stays usable afterwards.
     */
    public void releaseData() {
        if (selectAddressDialog != null)
            selectAddressDialog.releaseDialog();
        journalDisposables.clear();
    }
}
