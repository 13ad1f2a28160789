/*
 * Shows a fixed remote page in a WebView, reusing the layout of WebViewActivity. initView sets the
 * layout, binds views and writes the title before initData configures the WebView and starts
 * loading. The toolbar's home item finishes the activity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.DeviceAdapter;

//隐私协议
public class WebViewCommonActivity extends BaseActivity {

    @BindView(R.id.wv)
    WebView webView;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv)
    TextView tv;
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because webView stays null until binding.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        tv.setText("隐私协议");
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == android.R.id.home) {
                    finish();
                }
                // Every menu item is reported as handled; only home has an effect.
                return true;
            }
        });
    }

    private void initData() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        // Loading is asynchronous and needs network access, so onCreate returns before the page
        // arrives.
        webView.loadUrl("http://www.forest-portal.example/index.php?c=news&m=detail&column_id=45&news_id=52");
        // Without this client, links tapped in the page would go to an external browser instead of
        // staying here.
        webView.setWebViewClient(new WebViewClient());
    }
}
