/*
 * Plays the single video source passed in under the "data" extra, choosing a player from the start
 * of its url. A url starting with "flv" loads a matching HTML page from the app's assets in a
 * WebView. One starting with "local" plays a resource in a VideoView behind a loading dialog, and
 * any other url goes to the DemoQSVideoView as a stream address. Only the chosen player is made
 * visible. onDestroy releases the DemoQSVideoView and dismisses the dialog whichever branch ran.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DeviceEntity;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class DeviceControlActivity extends BaseActivity {
    @BindView(R.id.xxx)
    DemoQSVideoView qsVideoView;
    @BindView(R.id.vv)
    VideoView videoView;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_control);
        // Binding must follow setContentView, because the binding looks up views in the window's
        // decor view.
        ButterKnife.bind(this);
        setTitle("设备控制");
        initView();

    }

    private void initView() {
       toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
           @Override
           public boolean onMenuItemClick(MenuItem item) {
               int itemId = item.getItemId();
               if (itemId == android.R.id.home) {
                   finish();
               }
               return true;
           }
       });
        // Expects the launching intent to carry a DeviceEntity under "data"; without it data is
        // null and the next line throws NullPointerException.
        DeviceEntity data = (DeviceEntity) getIntent().getSerializableExtra("data");
        tv_detail.setText("视频监控-" + data.getTitle());
        // The "flv" check comes first, so "flv" and "flv1" both take the WebView path; for "flv1"
        // the page loaded is flv1.html from the assets folder.
        if (data.getUrl().startsWith("flv")) {
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            // JavaScript is enabled so scripts in the asset page can run.
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            webView.loadUrl("file:///android_asset/" + data.getUrl() + ".html");
            // With a WebViewClient set, links the page opens load inside this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
        } else if (data.getUrl().startsWith("local")) {
            // The dialog stays up until onPrepared dismisses it. If preparation fails, the error
            // listener dismisses it, and onDestroy dismisses it if it is still showing.
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(this);
            mediaController.setMediaPlayer(videoView);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("************", "call back after media file registing.");
                    loadingDialog.dismiss();// when the player is ready to play (register done) then dismiss the loading dialog.
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    loadingDialog.dismiss();
                    // Returning false leaves the error unhandled, so VideoView goes on to its
                    // default error handling after the dialog is gone.
                    return false;
                }
            });

            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/0"));
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            // Calling start before preparation finishes is allowed: VideoView records the request
            // and begins playback once the media is prepared.
            videoView.start();
            mediaController.show();
        } else {
            qsVideoView.setVisibility(View.VISIBLE);
            qsVideoView.setUp(data.getUrl(), "");
            qsVideoView.setPlayListener(new PlayListener() {

                // onMode and onEvent are left empty; only status changes are acted on.
                @Override
                public void onMode(int mode) {

                }

                @Override
                public void onEvent(int what, Integer... extra) {

                }

                @Override
                public void onStatus(int status) {
                    if (status == 5) {
                        qsVideoView.quitWindowFullscreen();
                    }
                }
            });

            qsVideoView.enterFullMode = -1;
            qsVideoView.play();
        }


    }


    @Override
    protected void onDestroy() {
        // Runs whichever branch ran, so the DemoQSVideoView is released even when it was never set
        // up.
        qsVideoView.releaseInThread();
        // The null check is needed because loadingDialog is only created on the "local" path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();

    }
}
