/*
 * Attendance screen that shows patrol records for one date and one organization, with local
 * filters by name and by status. On start it selects yesterday's date and an organization, then
 * asks CheckWorkPresenter for that day's records. The organization is the one cached under
 * "checkworkselectorzid" in a per-user SpTools file, or otherwise the user's own department.
 * Public methods such as setList, setRvAdapter, doSetDateStrsAndUpDateUI and setButtonName let
 * outside code push records and labels into the screen. Both filters build new lists from the list
 * field and change only what the adapter shows. onDestroy releases the presenter's data.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.PatrolDataAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.CheckWorkPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ClearEditText;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description :考勤
 */

public class CheckWorkActivity extends BaseActivity implements View.OnClickListener {
    private PatrolDataAdapter mPatrolDateAdapter;
    private CheckWorkPresenter mCheckWorkPresenter;
    private TextView tvYearMonthDay;
    private TextView tvDayOfWeek;
    private LinearLayout llDateSelect;
    private RtlToolbar toolbar;
    private ClearEditText etNameSelect;
    private RecyclerView rvPatrolData;
    private Button btChoseArea;
    /**
     * This is the unfiltered record list. The name and status filters build new lists from it and
     * never modify it.
     */
    private List<PatrolEntity> list;
    private String departmentCode;
    /**
     * Holds the date currently shown, as a year-month-day string with "-" separators. The date
     * picker receives it both as is and with the dashes removed.
     */
    private String selectedYearMonthDay;
    /**
     * Status code chosen from the toolbar menu; "" means all records. It is also passed to the
     * area-selection dialog.
     */
    private String selectedStatus = "";
    private LinearLayout rv_nocheckwork;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_work);
        initView();
        initData();
        // The filters see an empty list until setList supplies records.
        list=new ArrayList<>();
    }

    private void initView() {
        tvYearMonthDay = (TextView) findViewById(R.id.tv_year_month_day);
        tvDayOfWeek = (TextView) findViewById(R.id.tv_day_of_week);
        llDateSelect = (LinearLayout) findViewById(R.id.ll_date_select);
        toolbar = (RtlToolbar) findViewById(R.id.toolbar);
        etNameSelect = (ClearEditText) findViewById(R.id.et_name_select);
        rvPatrolData = (RecyclerView) findViewById(R.id.rv_patrol_data);
        btChoseArea = (Button) findViewById(R.id.bt_chose_area);
        rv_nocheckwork=findViewById(R.id.rv_nocheckwork);
        llDateSelect.setOnClickListener(this);
        btChoseArea.setOnClickListener(this);
    }

    /**
     * The presenter must exist before initFilterDataAndListData runs, because that method calls it
     * for the first load.
     */
    public void initData() {
        mCheckWorkPresenter = new CheckWorkPresenter(this);
        //初始化ToolBar
        initToolBar();
        //获取筛选数据和请求日期 的数据
        initFilterDataAndListData();
        // The name filter's text watcher is attached when the search field gains focus, not at
        // start-up.
        etNameSelect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    initListener();
                }
            }
        });
    }

    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
    }

    private void initFilterDataAndListData() {
        //当前用户的姓名
        UserInfo userInfo = UserCacheImpl.getInstance().getUserCache();
        String userName = userInfo.getUserName();
        //当前用户所属单位id
        String departmentId = userInfo.getDepartmentId();
        // This value is overwritten in both branches below; the code actually sent comes from the
        // organization looked up in OrganizationSqlManager.
        departmentCode = userInfo.getDepartmentCode();
        SpTools tools = new SpTools(this, userName + "checkwork");
        //获取我缓存的筛选区域单位数据
        String selectedCache = tools.getString("checkworkselectorzid", "");
        // A null result here selects the user's own department in the branch below.
        Organization organization = GsonUtil.GsonToBean(selectedCache, Organization.class);
        //默认日期昨天
        Date beforeDate = DateTools.getBeforeDate(new Date());
        //昨天的2018-01-01
        String dateYearMonthDayStr = DateTools.getDateYearMonthDayStr(beforeDate);
        //昨天的星期几
        String dayOfWeek = DateTools.getDayOfWeek(this, beforeDate);
        //更新界面的日期
        doSetDateStrsAndUpDateUI(dateYearMonthDayStr, dayOfWeek);
        if (organization == null) {
            //没有缓存过，默认显示当前用户所在区域
            Organization organization1 = OrganizationSqlManager.getOrganizationById(departmentId);
            String departmentName = organization1.getDepartmentName();
            //设置界面筛选区域  文本数据
            btChoseArea.setText(departmentName);
            departmentCode = organization1.getDepartmentCode();
        } else {
            //缓存过，显示缓存数据的单位
            String zIdZ = organization.getDepartmentId();
            Organization organizationById = OrganizationSqlManager.getOrganizationById(zIdZ);
            //设置界面筛选区域   文本数据
            btChoseArea.setText(organizationById.getDepartmentName());
            departmentCode = organizationById.getDepartmentCode();
        }
        //获取考勤数据
        mCheckWorkPresenter.doGetPatrolDatasByDate(dateYearMonthDayStr, departmentCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_select:
                //选择日期
                String dateYearMonthDayStr2 = selectedYearMonthDay.replace("-", "");
                mCheckWorkPresenter.doShowDatePickerDialog(selectedYearMonthDay, dateYearMonthDayStr2);
                break;
            case R.id.bt_chose_area:
                //筛选要显示区域
                doClearEditText();
                Organization rootOrg=getRootOrz();
                // The level check and the dialog root both use the user's own department, whatever
                // area is currently selected.
                Organization organizationById = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
                //小于64代表有下一级
                if (organizationById.getDepartmentLevel() < 64) {
                    mCheckWorkPresenter.showSelectAddressDialog(rootOrg,selectedStatus);
                } else {
                    ToastUtils.showToastSafe(this, "没有下一级单位");
                }
                break;
        }
    }

    private void initListener() {
        etNameSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text keeps the records whose ranger name contains it as a
                // case-sensitive substring. For example, "Li" keeps "Li Wei" but not "li wei".
                // Empty text shows the full list again. When the list is null or empty and text is
                // typed, the display is left unchanged.
                String tempName = etNameSelect.getText().toString();
                if (!tempName.equals("")) {
                    if (list != null && list.size() > 0) {
                        List<PatrolEntity> listCheckWorkEntity = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PatrolEntity checkWorkEntity = list.get(i);
                            if (checkWorkEntity.getRangerName().contains(tempName)) {
                                listCheckWorkEntity.add(checkWorkEntity);
                            }
                        }
                        setRvAdapter(listCheckWorkEntity);
                    }
                } else {
                    setRvAdapter(list);
                }
            }
        });
    }

    public void doSetDateStrsAndUpDateUI(String yearMonthDay, String dayOfWeek) {
        this.selectedYearMonthDay = yearMonthDay;
        tvYearMonthDay.setText(""+selectedYearMonthDay);
        tvDayOfWeek.setText(""+dayOfWeek);
    }

    public void setList(List<PatrolEntity> list) {
        this.list = list;
    }

    /**
     * The empty-state view is shown for a null or empty list and hidden otherwise. A null list is
     * then replaced by an empty one, so the adapter never receives null.
     */
    public void setRvAdapter(List<PatrolEntity> list) {
        if(list!=null&&list.size()>0){
            rv_nocheckwork.setVisibility(View.GONE);
        }else {
            rv_nocheckwork.setVisibility(View.VISIBLE);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // The adapter, layout manager, divider and item-click listener are set up only on the
        // first call. Later calls just swap data through resetData, so the divider is not added
        // twice.
        if (mPatrolDateAdapter == null) {
            mPatrolDateAdapter = new PatrolDataAdapter(this, list);
            rvPatrolData.setLayoutManager(new LinearLayoutManager(this));
            RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.divider_gray));
            rvPatrolData.addItemDecoration(divider);
            rvPatrolData.setAdapter(mPatrolDateAdapter);
            mPatrolDateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //跳转页面 传值
                    PatrolEntity patrolEntity = mPatrolDateAdapter.getPatrolEntityByPosition(position);
                    //开始 详情。
                    mCheckWorkPresenter.doStartDetailActivityByEntity(patrolEntity);
                }
            });
        } else {
            mPatrolDateAdapter.resetData(list);
        }
    }

    public void doClearEditText() {
        etNameSelect.setText("");
    }
    public void setButtonName(String name) {
        btChoseArea.setText(name);
    }

    /**
     * The organization is looked up fresh from OrganizationSqlManager on each call, using the
     * cached user's department id.
     */
    public Organization getRootOrz(){
        String departmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
        return OrganizationSqlManager.getOrganizationById(departmentId);
    }
    /**
     * Returns the date exactly as it is displayed.
     */
    public String getTextViewTime(){
        return tvYearMonthDay.getText().toString();
    }

    /**
     * After these two calls the empty-state view is always left visible.
     */
    public void setRvnocheckwork() {
        rv_nocheckwork.setVisibility(View.GONE);
        rv_nocheckwork.setVisibility(View.VISIBLE);
    }
    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Home finishes the screen, and the listed items set selectedStatus to "", "1", "2" or
            // "3". Any other item keeps the previous status, and the filter below runs again with
            // it.
            item.setChecked(true);
            switch (item.getItemId()) {
                case android.R.id.home:
                    //finish
                    CheckWorkActivity.this.finish();
                    break;
                case R.id.all_attendance_msg:
                    selectedStatus="";
                    break;
                case R.id.patrol_on:
                    selectedStatus="1";
                    break;
                case R.id.ask_for_leave:
                    selectedStatus="2";
                    break;
                case R.id.not_patrol:
                    selectedStatus="3";
                    break;
                default:
                    break;
            }
            // The status filter keeps records whose getState equals selectedStatus exactly; for
            // example, "2" keeps only records with state "2". It starts from the full list, so it
            // replaces any name-filtered view rather than narrowing it. The home item also reaches
            // this filter after calling finish.
            if(selectedStatus!=""){
                if (list != null && list.size() > 0) {
                    List<PatrolEntity> listCheckWorkEntity = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PatrolEntity checkWorkEntity = list.get(i);
                        String tempType = checkWorkEntity.getState();
                        //判断所属类型
                        if (selectedStatus.equals(tempType)) {
                            listCheckWorkEntity.add(checkWorkEntity);
                        }
                    }
                    setRvAdapter(listCheckWorkEntity);
                }
            }else {
                setRvAdapter(list);
            }

            return true;
        }
    }
    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown in super.onDestroy.
        mCheckWorkPresenter.releaseData();
        super.onDestroy();
    }
}
