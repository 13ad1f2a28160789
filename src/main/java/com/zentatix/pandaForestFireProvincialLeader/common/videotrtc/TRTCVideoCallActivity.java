package com.zentatix.pandaForestFireProvincialLeader.common.videotrtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent TRTC video-call screen (the TRTC SDK and its cloud are not served here).
 * startCallSomeone opens it with the callees; it shows whom it calls (name and number of each), and connects nothing.
 */
public class TRTCVideoCallActivity extends Activity {

    private static final String EXTRA_USERS = "users";

    public static void startCallSomeone(Context context, List<UserModel> callUsers) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_USERS, new ArrayList<>(callUsers));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder callees = new StringBuilder();
        for (UserModel user : (List<UserModel>) getIntent().getSerializableExtra(EXTRA_USERS)) {
            callees.append(callees.length() == 0 ? "" : "\n").append(user.userName).append(" ").append(user.phone);
        }
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(getString(R.string.cv_video_calling, callees));
        setContentView(textView);
    }
}
