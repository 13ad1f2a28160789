/*
 * Shows hotspot feedback records that arrive in the launching intent, grouped by the ranger who
 * reported them. onCreate first reads the list from the extras, then finds the views, wires the
 * toolbar, and finally groups the records into an insertion-ordered map keyed by ranger name. When
 * all records share one ranger, the name column is hidden and every record is shown. Otherwise the
 * name column lists each ranger, and tapping a name swaps the feedback list to that ranger's
 * records. Tapping an attachment inside a record opens it in a separate viewer activity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotspotFeedBackAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.NameListAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotFeedBackInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotspotFeedBackActivity extends BaseActivity {

    /**
     * Request code used for every attachment that the feedback list opens.
     */
    private final int REQUEST_CODE_FOR_UPDATE_ATTACHE = 21001;

    private RtlToolbar toolbar;
    private ListView list;
    private HotspotFeedBackAdapter hotspotFeedBackAdapter;
    private List<HotspotFeedBackInfo> hotspotFeedBackInfos;
    /**
     * Maps each ranger name to that ranger's records and is rebuilt by initData; LinkedHashMap
     * keeps names in the order they first appear in the incoming list.
     */
    private Map<String, List<HotspotFeedBackInfo>> map;
    private ListView list_name;
    private NameListAdapter  nameListAdapter;
    private List<String> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspotfeedback);
        showProgress();

        init();
        initView();
        initToolBar();
        initData();
    }


    private void initData() {
        hideProgress();

        map = new LinkedHashMap<>();
        // Example: records from rangers A, B, A give {A=[first, third], B=[second]}, so repeated
        // names share one bucket in arrival order.
        for (HotspotFeedBackInfo item : hotspotFeedBackInfos) {
            String rangerName = item.getRangerName();
            if (map.containsKey(rangerName)) {
                List<HotspotFeedBackInfo> listInfos = map.get(rangerName);
                listInfos.add(item);
                map.put(rangerName, listInfos);
            } else {
                ArrayList<HotspotFeedBackInfo> listInfos = new ArrayList<>();
                listInfos.add(item);
                map.put(rangerName, listInfos);
            }
        }

        // A single ranger needs no selector, so the full list is shown directly. Empty input gives
        // a size of zero and takes the else branch, where the name list gets no adapter and
        // nothing is shown.
        if (map.size() == 1) {
            list_name.setVisibility(View.GONE);
            setRecyclerViewAdaper(hotspotFeedBackInfos);
        } else {
            list_name.setVisibility(View.VISIBLE);
            List<String> mList = new ArrayList<>();
            for (Map.Entry<String, List<HotspotFeedBackInfo>> entry : map.entrySet()) {
                String key = entry.getKey();
                mList.add(key);
            }
            //展示listName
            if (mList.size() > 0) {
                nameListAdapter = new NameListAdapter(this, mList);
                list_name.setAdapter(nameListAdapter);
                nameListAdapter.setData(mList);
                list_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String rangeName = (String) parent.getAdapter().getItem(position);
                        // Highlights the tapped name before reloading the detail list for it.
                        nameListAdapter.setSelectItem(position);
                        getList(rangeName);
                    }
                });

                // Selects the first ranger's records on entry, so a list is visible as soon as
                // several rangers exist.
                getList(mList.get(0));
            }
        }
    }

    /**
     * Shows the bucket whose key equals the given name, refilling mList with every ranger name in
     * map order along the way. A name that is not in the map leaves the current detail list
     * unchanged.
     */
    private void getList(String item) {
        mList = new ArrayList<>();
        for (Map.Entry<String, List<HotspotFeedBackInfo>> entry : map.entrySet()) {
            String key = entry.getKey();
            mList.add(key);
            if (item.equals(key)) {
                setRecyclerViewAdaper(entry.getValue());
            }
        }
    }

    /**
     * 开启查看附件的Activity
     */
    private void doStartOpenAttachment(AlarmAttachment alarmAttachment, int requestCode) {
        Intent intent = new Intent(this, ShowNoticeAttachmentActivity.class);
        intent.putExtra("noticereplyattachment", alarmAttachment);
        startActivityForResult(intent, requestCode);
    }


    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            // Reports every toolbar menu click as handled, not only the home button.
            return true;
        }
    }

    /**
     * Builds a fresh adapter on each selection instead of updating the old one, so the attachment
     * listener is attached again on every call.
     */
    public void setRecyclerViewAdaper(List<HotspotFeedBackInfo> feedBackInfos) {
        hotspotFeedBackAdapter = new HotspotFeedBackAdapter(this, feedBackInfos);
        list.setAdapter(hotspotFeedBackAdapter);
        hotspotFeedBackAdapter.setData(feedBackInfos);
        hotspotFeedBackAdapter.setOnAttachmentItemClick(new HotspotFeedBackAdapter.OnAttachmentItemClickListener() {
            @Override
            public void onAttachmentItemClick(AlarmAttachment alarmAttachment) {
                try {

                    doStartOpenAttachment(alarmAttachment, REQUEST_CODE_FOR_UPDATE_ATTACHE);
                    //点击附件后更新ListView
                    hotspotFeedBackAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the serialized list stored under hotspotFeedBackInfos. Without extras the field stays
     * null, and any exception is printed and swallowed.
     */
    private void init() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                //noinspection unchecked
                hotspotFeedBackInfos = (List<HotspotFeedBackInfo>) bundle.getSerializable("hotspotFeedBackInfos");
                if (hotspotFeedBackInfos == null) return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        toolbar = (RtlToolbar) findViewById(R.id.toolbar);
        list = (ListView) findViewById(R.id.list);
        list_name = (ListView) findViewById(R.id.list_name);
    }
}
