/*
 * Shows a fixed two-column grid of thirteen video sources and opens DeviceControlActivity for the
 * tapped one. onCreate calls initView first, which inflates the layout, binds the rv and toolbar
 * fields and makes the home item close the screen. It then calls initData, which builds the entry
 * list, hands it to a DeviceAdapter and installs the click listener. The list built in initData is
 * the only record of the entries. The click handler reads from it by adapter position, so its
 * order must match what the grid shows.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.DeviceAdapter;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DeviceEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    /**
     * Created in initData, so it stays null until onCreate has run that method.
     */
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData uses rv, which is only set once
        // ButterKnife.bind has run.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_device);
        ButterKnife.bind(this);
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the home item closes the screen, but every item click is reported as
                // handled by returning true.
                int itemId = item.getItemId();
                if (itemId == android.R.id.home) {
                    finish();
                }
                return true;
            }
        });

    }

    private void initData() {
        // Two columns: with the thirteen entries below that gives seven rows, and the last row
        // holds one card.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DeviceAdapter();
        List<DeviceEntity> list = new ArrayList<>();
        DeviceEntity d1 = new DeviceEntity();
        d1.setUrl("http://203.0.113.1/live/EO-TB-EO/hls.m3u8");
        d1.setImage("2131231331");
        d1.setTitle("无人机-吊舱");

        DeviceEntity d2 = new DeviceEntity();
        d2.setUrl("http://203.0.113.1/live/FWR-TB-FWR/hls.m3u8");
        d2.setImage("2131231332");
        d2.setTitle("无人机-前视");

        DeviceEntity d3 = new DeviceEntity();
        // The url field carries either a stream address or a keyword. DeviceControlActivity checks
        // its prefix, so "local" plays in a VideoView, and anything starting with "flv" (this
        // "flv1" and the "flv" below) loads an asset page of that name in a WebView.
        d3.setUrl("local");
        d3.setImage("2131231330");
        d3.setTitle("无人机（香格里拉）");

        DeviceEntity d4 = new DeviceEntity();
        d4.setUrl("flv1");
        d4.setImage("2131231109");
        d4.setTitle("宁南-大同乡庆华村");

        DeviceEntity d6=new DeviceEntity();
        d6.setUrl("flv");
        d6.setImage("2131231108");
        d6.setTitle("冕宁县-松林乡幸福村");
        DeviceEntity d5 = new DeviceEntity();
        d5.setUrl("http://203.0.113.1/live/tjh2/hls.m3u8");
        d5.setImage("2131231306");
        d5.setTitle("唐家河-关虎");


        DeviceEntity d7 = new DeviceEntity();
        d7.setUrl("http://203.0.113.1/live/tjh1/hls.m3u8");
        d7.setImage("2131231305");
        d7.setTitle("唐家河-白果坪");

        DeviceEntity d8 = new DeviceEntity();
        d8.setUrl("http://203.0.113.1/live/wol1/hls.m3u8");
        d8.setImage("2131230726");
        d8.setTitle("卧龙-云中牧场");

        DeviceEntity d9 = new DeviceEntity();
        d9.setUrl("http://203.0.113.1/live/wol2/hls.m3u8");
        d9.setImage("2131230727");
        d9.setTitle("卧龙-花岩");

        DeviceEntity d10 = new DeviceEntity();
        d10.setUrl("http://203.0.113.1/live/wol3/hls.m3u8");
        d10.setImage("2131230728");
        d10.setTitle("卧龙-邓生");

        DeviceEntity d11 = new DeviceEntity();
        d11.setUrl("http://203.0.113.1/live/yajiang1/hls.m3u8");
        d11.setImage("2131230729");
        d11.setTitle("雅江-帕姆岭");


        DeviceEntity d12 = new DeviceEntity();
        d12.setUrl("http://203.0.113.1/live/yajiang2/hls.m3u8");
        d12.setImage("2131231110");
        d12.setTitle("雅江-通太");


        DeviceEntity d13 = new DeviceEntity();
        d13.setUrl("http://203.0.113.1/live/yajiang3/hls.m3u8");
        d13.setImage("2131231333");
        d13.setTitle("雅江-普巴绒");


        // Insertion order, not the variable numbering, sets the grid order: d6 is added before d7,
        // and d5 after d7, so d5 lands at position 6, the seventh card.
        list.add(d1);
        list.add(d2);
        list.add(d3);
        list.add(d4);
        list.add(d6);
        list.add(d7);
        list.add(d5);
        list.add(d8);
        list.add(d9);
        list.add(d10);
        list.add(d11);
        list.add(d12);
        list.add(d13);
        adapter.setNewData(list);
        rv.setAdapter(adapter);
        // position indexes the local list directly, so it matches the tapped card only while the
        // adapter shows the entries in this list's order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(DeviceActivity.this, DeviceControlActivity.class);
                // The cast only succeeds if DeviceEntity implements Serializable; otherwise the
                // click throws ClassCastException. DeviceControlActivity reads the entry back
                // under the same "data" key.
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
            }
        });


    }


}
