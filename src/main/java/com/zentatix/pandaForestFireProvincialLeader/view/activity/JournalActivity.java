/*
 * Shows the journal entries of one organization for a chosen date, with a text filter on ranger
 * names. On creation it restores the organization this user last chose from SharedPreferences,
 * falling back to the user's own department. It then shows today's date and asks the presenter for
 * that day's entries. The public setters update the screen: setRvAdapter shows a list or the empty
 * view, setList stores the unfiltered list that the name filter searches, and setButtonName and
 * doSetDateStrsAndUpDateUI update the area button and date labels.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.JournalDataAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.JournalPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ClearEditText;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JournalActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_year_month_day;
    private TextView tv_day_of_week;
    private LinearLayout ll_date_select;
    private String selectedYearMonthDay;
    private Button bt_chose_area;
    private JournalPresenter journalPresenter;
    private RecyclerView rv_journal_data;
    private JournalDataAdapter journalDataAdapter;
    private RtlToolbar toolbar;
    private LinearLayout rv_nojournal;
    private ClearEditText etNameSelect;
    /**
     * Unfiltered entries that the name filter searches; empty at first and replaced by setList.
     */
    private List<JournalEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_journal);
        initView();
        setOnClickListener();
        initToolBar();
        initFilterDataAndListData();

        list = new ArrayList<>();

    }

    private void initView() {
        journalPresenter = new JournalPresenter(this);
        tv_year_month_day = (TextView) findViewById(R.id.tv_year_month_day);
        tv_day_of_week = (TextView) findViewById(R.id.tv_day_of_week);
        ll_date_select = (LinearLayout) findViewById(R.id.ll_date_select);
        rv_journal_data = (RecyclerView) findViewById(R.id.rv_patrol_data);
        bt_chose_area = (Button) findViewById(R.id.bt_chose_area);
        rv_nojournal = (LinearLayout) findViewById(R.id.rv_nojournal);
        etNameSelect = (ClearEditText) findViewById(R.id.et_name_select);

        // The name filter is wired up through initListener when the search box gains focus, not at
        // creation.
        etNameSelect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    initListener();
                }
            }
        });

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
//焦点在etNameSelect，文本改变时在原有的list集合中进行筛选
                String s = etNameSelect.getText().toString();
                // Example: with entries from rangers Li Wei and Wang Fang, typing Li keeps only
                // the first, since matching is a case-sensitive substring test. Non-empty text
                // against an empty or null list changes nothing on screen.
                if (!s.equals("")) {
                    if (list != null && list.size() > 0) {
                        ArrayList<JournalEntity> mList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            JournalEntity entity = list.get(i);
                            String rangerName = entity.getRangerName();
                            if (rangerName.contains(s)) {
                                mList.add(entity);
                            }
                        }
                        setRvAdapter(mList);
                    }
                }else{
                    //当editText内容变成空的时候，展示最原始的list集合
                    setRvAdapter(list);
                }
            }
        });
    }

    private void setOnClickListener() {
        ll_date_select.setOnClickListener(this);
        bt_chose_area.setOnClickListener(this);
    }

    private void initToolBar() {
        toolbar = (RtlToolbar) findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == android.R.id.home) {
                    finish();
                }
                // Returning false leaves the click unconsumed, so other handlers still see it.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_select:
                journalPresenter.doShowDatePickerDialog(selectedYearMonthDay);
                break;
            case R.id.bt_chose_area:
                //当点击选择区域按钮的时候，做跳转显示所选区域的逻辑
                Organization rootOrz = getRootOrz();
                String departmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
                Organization org = OrganizationSqlManager.getOrganizationById(departmentId);
                //先查一下当前用户单位的级别，级别小于64时才弹窗选择下一级单位
                if (org.getDepartmentLevel() < 64) {
                    journalPresenter.showSelectAddressDialog(rootOrz);
                } else {
                    ToastUtils.showToastSafe(this, "没有下一级单位");
                }
                break;
        }
    }

    /**
     * 初始化过滤数据
     */
    private void initFilterDataAndListData() {
        UserInfo userInfo = UserCacheImpl.getInstance().getUserCache();
        String userName = userInfo.getUserName();
        String OwnDepartmentId = userInfo.getDepartmentId();
        // The preferences file is named per user, so each account keeps its own last chosen
        // organization as JSON under journalselectorzid.
        SpTools spTools = new SpTools(this, userName + "journal");
        String journalSelectorzid = spTools.getString("journalselectorzid", "");
        // A null result here takes the first-visit branch below.
        Organization selectOrganization = GsonUtil.GsonToBean(journalSelectorzid, Organization.class);
        Date dateTime = DateTools.getDate(new Date());
        String dateYearMonthDayStr = DateTools.getDateYearMonthDayStr(dateTime);
        String dayOfWeek = DateTools.getDayOfWeek(this, dateTime);
        doSetDateStrsAndUpDateUI(dateYearMonthDayStr, dayOfWeek);
        String orgionZID = "";
        String orgionDepartmentName = "";
        if (selectOrganization == null) {

            //当选择市州的sp数据为空时： 表示是第一次 进入当前页面
            Organization orgionOrgaization = OrganizationSqlManager.getOrganizationById(OwnDepartmentId);
            //当前用户所属单位名称
            orgionDepartmentName = orgionOrgaization.getDepartmentName();
            orgionZID = orgionOrgaization.getDepartmentCode();
        } else {

            // Only the saved id is used; name and code are reloaded from the local database so
            // they match its current rows.
            Organization selefcectedOrganization = OrganizationSqlManager.getOrganizationById(selectOrganization.getDepartmentId());
            orgionDepartmentName = selefcectedOrganization.getDepartmentName();
            orgionZID = selefcectedOrganization.getDepartmentCode();
        }
        bt_chose_area.setText(orgionDepartmentName);
        // The request takes the department code, not the id, together with today's date string.
        journalPresenter.doGetGetJournalDatasByDate(dateYearMonthDayStr, orgionZID);

    }

    public void setRvAdapter(List<JournalEntity> journalEntityDatas) {
        // Null or empty input hides the list and shows the empty-state view instead.
        if (journalEntityDatas != null && journalEntityDatas.size() > 0) {

            rv_journal_data.setVisibility(View.VISIBLE);
            rv_nojournal.setVisibility(View.GONE);

        } else {
            rv_journal_data.setVisibility(View.GONE);
            rv_nojournal.setVisibility(View.VISIBLE);
        }
        if (journalEntityDatas == null) {
            journalEntityDatas = new ArrayList<>();
        }
        // Adapter, layout manager, divider and click listener are set up on the first call only;
        // later calls swap data in through resetData, so just one divider decoration is ever
        // added.
        if(journalDataAdapter == null) {
            journalDataAdapter = new JournalDataAdapter(this, journalEntityDatas);
            rv_journal_data.setLayoutManager(new LinearLayoutManager(this));
            RecycleViewDivider divider = new RecycleViewDivider(this, 0, 0, getResources().getColor(R.color.divider_gray));
            rv_journal_data.addItemDecoration(divider);
            rv_journal_data.setAdapter(journalDataAdapter);
            journalDataAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {


                @Override
                public void onItemClick(View view, int position) {
                    // Reads the entry from the adapter's current data rather than from list, so a
                    // tap resolves against what is on screen.
                    JournalEntity journalDataEntity = journalDataAdapter.getJournalEntityByPosition(position);
                    journalPresenter.doStartDetailActivityByEntity(journalDataEntity);
                }
            });
        }else{
            journalDataAdapter.resetData(journalEntityDatas);
        }
    }

    public void setButtonName(String name) {
        bt_chose_area.setText(name);
    }

    public Organization getRootOrz() {
        String departmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
        return OrganizationSqlManager.getOrganizationById(departmentId);
    }

    public String getTextViewTime() {
        return tv_year_month_day.getText().toString();
    }

    public void doSetDateStrsAndUpDateUI(String choosedAllTime, String chooseDayOfWeek) {
        selectedYearMonthDay = choosedAllTime;
        // Concatenating with an empty string turns a null argument into the text null instead of
        // throwing.
        tv_year_month_day.setText("" + selectedYearMonthDay);
        tv_day_of_week.setText("" + chooseDayOfWeek);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases presenter resources before the base class tears the activity down.
        journalPresenter.releaseData();
        super.onDestroy();
    }

    /**
     * Shows the empty-state view without touching the adapter or its data.
     */
    public void setRvNoJournal() {
        rv_journal_data.setVisibility(View.GONE);
        rv_nojournal.setVisibility(View.VISIBLE);
    }

    public void setList(List<JournalEntity> journalEntityData) {
        // Stores the reference as given. With null, typed text filters nothing, and cleared text
        // passes null to setRvAdapter, which shows the empty view.
        this.list=journalEntityData;
    }
}
