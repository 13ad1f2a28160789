/*
 * Screen for searching alarm records by a date range, one or more rangers and an alarm type,
 * handing the query to DetailSearchAlarmPresenter. Typing in the ranger box runs a local lookup
 * through HLYUserSqlManager and fills a suggestion list, and tapping a suggestion appends the name
 * to the box and records the user in users. The text watcher, showListView, setHlyUserName and the
 * fields names, users, isShow and selectedIds share this picking state. setIds has to run before
 * the ids are read, or tapped users never reach selectedIds. Public setters fill the date, type
 * and name fields from outside this class.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.MyListViewCursorAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.DetailSearchAlarmPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DetailSearchAlarmActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_hly_select)
    ImageView ivHlySelect;
    @BindView(R.id.ed_select_hly)
    EditText ed_hly_select;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.tv_alarm_type)
    TextView tvAlarmType;
    @BindView(R.id.bt_search_alarm)
    Button btSearchAlarm;


    private DetailSearchAlarmPresenter mDetailSearchAlarmPresenter;

    /**
     * Ranger ids sent with the search. setSelectedHLYUserIds only adds ids not already present,
     * deleting a picked name from the box drops that ranger's id, and only cleanTvHly empties it.
     */
    private List<String> selectedIds = new ArrayList<>();
    private String selectedAlarmType = "";
    /**
     * Comma-joined names picked so far, as they appear at the start of the box, or null when none
     * is picked; showListView strips it from the search key and the watcher compares against it to
     * detect deletions.
     */
    private String names = null;
    /**
     * Created on the first lookup in showListView and reused afterwards, so it stays null until
     * then; methods outside showListView check for null before clearing it.
     */
    private MyListViewCursorAdapter adapter;
    /**
     * While false, text changes start no lookup; setHlyUserName lowers it only around its own
     * setText call.
     */
    private boolean isShow = true;
    /**
     * Users tapped in the suggestion list, in tap order and possibly repeated; setIds turns their
     * ranger ids into selectedIds, and the watcher removes entries when a picked name is deleted.
     */
    private ArrayList<HLYUser> users;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        //用来存放每次点击的数据
        users = new ArrayList<>();
        // The watcher is attached last, after users exists, because its callbacks read users.
        textChanged();



    }

    /**
     * 监听输入框输入文字变化
     */
    private void textChanged() {
        // Typing searches rangers. A deletion into the picked names drops the last picked ranger
        // and hides the list.
        ed_hly_select.addTextChangedListener(new TextWatcher() {
            private int beforlong;
            private int bhlong;
            private String substring;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if(!charSequence.equals("")){
                    try {
                        beforlong = charSequence.toString().length();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int length = charSequence.toString().length();
                if (isShow) {
                    if (length != 0) {
                        showListView();
                    }else if (adapter != null){
                        adapter.clear();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {


                bhlong = editable.toString().length();
                // With names null nothing has been picked, so an edit only drives lookups and no
                // user is removed.
                if (names != null){
                    // A shorter text after the edit that no longer contains names counts as a
                    // deletion of a picked name. The part
                    // after the last comma is taken as the removed name: with names "A,B", every
                    // picked user named "B" is dropped. With no comma, the whole of names is used.
                    if ( beforlong > bhlong && !editable.toString().contains(names)) { //判断是否是正在删除字符
                        int i = names.lastIndexOf(",");
                        if (i < 0){
                            substring = names.toString();
                        }else {
                            try {
                                substring = names.substring(i+1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if(users.size() > 0){
                            Iterator<HLYUser> iterator = users.iterator();
                            while (iterator.hasNext()) {
                                HLYUser next = iterator.next();
                                if (next.getUserName().equals(substring)){
                                    selectedIds.remove(next.getRangerId());
                                    iterator.remove();
                                }
                            }
                        }
                        // After a deletion the remaining trimmed text becomes the new names, or
                        // null once the box is empty, so later lookups strip only what is still
                        // shown.
                        String trim = editable.toString().trim();
                        if (bhlong == 0){
                            names =null;
                        }else {
                            names = trim;
                        }
                        mListView.setVisibility(View.GONE);

                    }
                }

            }
        });



    }

    /**
     * 显示对应的护林员列表
     */
    private void showListView() {
        String key = ed_hly_select.getText().toString().trim();
        // The key is the trimmed box text with the picked names removed, so only what was typed
        // after them is searched: names "A" and text "AB" give the key "B".
        if(names != null && key.contains(names)){
            key = key.replace(names,"");
        }
        List<HLYUser> hlyUsersBySearch = HLYUserSqlManager.getHLYUsersBySearch(key);
        // One adapter serves every lookup; later results reach it through setData.
        if (adapter == null) {
            adapter = new MyListViewCursorAdapter(this, hlyUsersBySearch);
        }
        mListView.setAdapter(adapter);


        // With matches, the list is shown and a tap appends that user; with none, a toast asks for
        // a valid ranger and the list is left as it was.
        if (hlyUsersBySearch.size() > 0){
            mListView.setVisibility(View.VISIBLE);
            adapter.setData(hlyUsersBySearch);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HLYUser hlyUser = (HLYUser) parent.getAdapter().getItem(position);
                    users.add(hlyUser);
                    // The name goes through GsonUtil.GsonString and then loses brackets and double
                    // quotes, leaving the bare text shown in the box.
                    String userNameJson = GsonUtil.GsonString(hlyUser.getUserName());
                    String name = userNameJson.replace("[", "").replace("]", "").replace("\"", "");

                    // Passing true appends the name to names before the box text is replaced, so
                    // the lookup the watcher then runs strips every picked name from its key; the
                    // suggestions are cleared right after.
                    setHlyUserName(name, true);
                    //点击后清除源数据
                    adapter.clear();

                }
            });

        }else {
            ToastUtils.showToastSafe(DetailSearchAlarmActivity.this,"请从单位列表中选择正确的护林员");
        }




    }

    private void initView() {
        setContentView(R.layout.activity_search_alarm);
        ButterKnife.bind(this);
    }

    private void initData() {
        toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
        mDetailSearchAlarmPresenter = new DetailSearchAlarmPresenter(this);
        initTimeData();


    }

    private void initTimeData() {
        Date date = new Date();
        // The default range runs from DateTools.getBeforeDate(today) to today, both as
        // year-month-day text.
        String beforeDate = DateTools.getDateYearMonthDayStr(DateTools.getBeforeDate(date));
        String start = DateTools.getDateYearMonthDayStr(date);
        tvStartTime.setText(beforeDate);
        tvEndTime.setText(start);
    }

    @OnClick(R.id.tv_start_time)
    public void doStartTimeClick(View v) {
        mDetailSearchAlarmPresenter.doShowDatePickerDialog(true);
    }

    @OnClick(R.id.tv_end_time)
    public void doEndTimeClick(View view) {
        mDetailSearchAlarmPresenter.doShowDatePickerDialog(false);
    }

    @OnClick({R.id.iv_hly_select})
    public void doSelectHLYClick(View v){
        // setIds runs first so users tapped in the list are included in the ids handed to the
        // selection dialog.
        setIds();
        mDetailSearchAlarmPresenter.doShowSelectHLYUserDialog(selectedIds);
    }

    @OnClick(R.id.tv_alarm_type)
    public void doSelectAlarmType(View v){
        mDetailSearchAlarmPresenter.doShowSelectAlarmType();
    }

    @OnClick(R.id.bt_search_alarm)
    public void doSearchClick(View v) {
        // Open suggestions are dropped before the search starts.
        if(adapter != null){
            adapter.clear();
        }
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String alarmType = tvAlarmType.getText().toString();
        // Merges the tapped users' ids into selectedIds before they are sent.
        setIds();
        // The shown label becomes the code sent with the query: the seven listed labels become "0"
        // to "6", "全部" becomes an empty string further down, and any other text is sent as it is.
        if(!alarmType.equals("全部")){
            if (alarmType.equals("一键报警")){
                alarmType = "0";
            }else if (alarmType.equals("毁林案件")){
                alarmType = "1";
            }else if (alarmType.equals("火情火灾")){
                alarmType = "2";
            }else if (alarmType.equals("破坏林业设施")){
                alarmType = "3";
            }else if (alarmType.equals("野生动植物")){
                alarmType = "4";
            }else if (alarmType.equals("病虫害")){
                alarmType = "5";
            }else if (alarmType.equals("其他")){
                alarmType = "6";
            }
        }
        // Both dates must be non-empty, and an empty type label stops the search with a toast.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            if (TextUtils.isEmpty(alarmType)){
                ToastUtils.showToastSafe(this,"您还没有选中任何报警类型");
                return;
            }else {
                if (alarmType.equals("全部")){
                    alarmType = "";
                }

                mDetailSearchAlarmPresenter.doSearchAlarmsByDateAndName(startTime, endTime, selectedIds,alarmType);
            }
        } else {
            ToastUtils.showToastSafe(this, "请选择时间段");
        }
    }


    private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only the home item closes the screen, but true is returned for every item, so each
            // click counts as handled.
            switch (menuItem.getItemId()) {
                case android.R.id.home: {
                    finish();
                    break;
                }
            }
            return true;
        }
    }
    /**
     * Collects the ranger ids of the picked users into the selected ids.
     */
    private void setIds() {
        // An empty users list leaves selectedIds untouched, so ids set from outside remain.
        if(users.size() > 0 ){
            // This local list shadows the field and grows by one id per user, merged after each
            // step: with ids "7" and "9" and an empty field, the first merge adds "7" and the
            // second adds only "9", giving ["7","9"].
            List<String> selectedIds = new ArrayList<>();
            for (HLYUser user : users) {
                selectedIds.add(user.getRangerId());
                setSelectedHLYUserIds(selectedIds);
            }
        }

    }

    public void setStartTimeStr(String startTime) {
        tvStartTime.setText(String.format("%s", startTime));
    }

    /**
     * Set end time.
     *
     * @param endTim the end tim
     */
    public void setEndTimeStr(String endTim) {
        tvEndTime.setText(String.format("%s", endTim));
    }

    /**
     * With isShow false the name replaces any earlier names and its setText starts no lookup; with
     * true it is appended after a comma, so names "A" plus "B" becomes "A,B". Either way the
     * cursor moves to the end and lookups are enabled again.
     */
    public void setHlyUserName(String userName, boolean isShow) {
        this.isShow = isShow;
        if (isShow == false){
            names = null;
        }
        if (names ==null){
            names = userName;
            ed_hly_select.setText(String.format("%s", userName));
            ed_hly_select.setSelection(userName.length());    //将光标移至文字末尾
        }else {
            names += ","+userName;
            ed_hly_select.setText(String.format("%s", names));
            ed_hly_select.setSelection(names.length());    //将光标移至文字末尾
        }

        this.isShow = true;
    }

    public void setSelectedAlarmTypeStr(String alarmType){
        tvAlarmType.setText(alarmType);

    }
    public void setSelectedAlarmType(String alarmType){
        this.selectedAlarmType = alarmType;
    }


    /**
     * When the field is empty the argument is copied whole, repeats included; otherwise each id is
     * added only if absent, so field ["7"] plus ["7","9"] gives ["7","9"].
     */
    public void setSelectedHLYUserIds(List<String> selectedIds) {
        if (this.selectedIds.size() > 0){
            for(String id : selectedIds){
                if(!this.selectedIds.contains(id)){
                    this.selectedIds.add(id);
                }
            }

        }else {
            this.selectedIds.addAll(selectedIds);
        }


    }

    /**
     * Gets end time.
     *
     * @return the end time
     */
    public String getEndTime() {
        return tvEndTime.getText().toString();
    }

    /**
     * Gets start time.
     *
     * @return the start time
     */
    public String getStartTime() {
        return tvStartTime.getText().toString();
    }


    /**
     * Clearing the text first lets the watcher run while users still holds the picks; the id list
     * and users are then emptied regardless, and the keyboard is hidden.
     */
    public void cleanTvHly() {
        ed_hly_select.setText("");
        if (this.selectedIds.size() > 0){
            this.selectedIds.clear();
        }
        users.clear();
        hideInput(this,ed_hly_select);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mDetailSearchAlarmPresenter.releaseData();
        super.onDestroy();
    }

    public static void hideInput(Context context, View view) {
        // Hides the soft keyboard from the window that holds view; flag 0 sets no extra
        // conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = view.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
