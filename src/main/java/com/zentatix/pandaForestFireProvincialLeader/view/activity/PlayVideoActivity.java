/*
 * Plays one video, passed as the "videoPath" string extra, in a VideoView with the standard media
 * controls. When playback ends it finishes with result code 21001, and a playback error shows a
 * toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.zentatix.pandaForestFireProvincialLeader.R;

/**
 * 专门用来视频的播放
 */
public class PlayVideoActivity extends Activity {
    private VideoView playVideoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo_layout);

        playVideoView = (VideoView) findViewById(R.id.playVideo);
        String stringExtra = getIntent().getStringExtra("videoPath");

        playVideoView.setVideoPath(stringExtra);

        //创建播放控制条
        MediaController mediaController = new MediaController(this);
        //让用户能控制视频的播放
        playVideoView.setMediaController(mediaController);
        //播放
        playVideoView.start();
        //请求获得焦点
        playVideoView.requestFocus();

        // On normal end, returns result code 21001 with an empty Intent to the caller's
        // onActivityResult, then closes.
        playVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent i = new Intent();
                setResult(21001,i);
                finish();
            }
        });

        playVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(PlayVideoActivity.this, "播放失败", Toast.LENGTH_LONG).show();

                // Returning false lets VideoView go on to its own error dialog, and dismissing
                // that dialog runs the completion listener, so a failed video also ends with
                // result 21001.
                return false;
            }
        });
    }

    //接管返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes as soon as the back key goes down; the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
