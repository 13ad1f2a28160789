package com.zentatix.pandaForestFireProvincialLeader.common.videotrtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.util.List;

/**
 * Stand-in for the Tencent TRTC video-call screen (the TRTC SDK is not served here).
 * startCallSomeone opens it; it only says that video calls are not available (the callees are unused).
 */
public class TRTCVideoCallActivity extends Activity {

    public static void startCallSomeone(Context context, List<UserModel> callUsers) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(R.string.cv_video_call_unavailable);
        setContentView(textView);
    }
}
