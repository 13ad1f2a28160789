/*
 * Screen with a text view and a toolbar bound through ButterKnife; pressing the toolbar's home
 * item closes it.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.DeviceAdapter;

public class ImageViewActivity extends BaseActivity {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the content view.
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == android.R.id.home){
                    finish();
                }
                // Returns true for every menu item, so all clicks count as handled.
                return true;
            }
        });

    }

    private void initData() {

    }

}
