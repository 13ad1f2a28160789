/*
 * Shows a local HTML notice page, chosen by an integer intent extra, in a WebView under a titled
 * toolbar. onCreate sets the layout and binds views before initData reads the extra and loads the
 * matching asset. The toolbar's home item closes the screen.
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

public class WebViewActivity extends BaseActivity {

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
        // Order matters: initData uses views that initView binds.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == android.R.id.home) {
                    finish();
                }
                // Returning true marks every menu item as handled, not only home.
                return true;
            }
        });
    }

    private void initData() {
        // A missing extra defaults to 0; the value picks the asset, so 0 loads a1.html and 2 loads
        // a3.html.
        int type = getIntent().getIntExtra("data", 0);
        if (type == 0) {
            tv.setText("通告");
        } else {
            tv.setText("通告");
        }
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        webView.loadUrl("file:///android_asset/a" + (type+1) + ".html");
        // A plain WebViewClient keeps link navigations inside this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
