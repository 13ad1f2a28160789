// Stand-in for AndroidUtilCode 1.x: starts activities from the top live activity (or the Application, as a new task)
// and finishes live activities, using the list Utils keeps.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean startActivity(Intent intent) {
        Context context = Utils.ACTIVITIES.isEmpty() ? Utils.getApp() : Utils.ACTIVITIES.getLast();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Finishes every live activity that is not an instance of exactly this class.
     */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        List<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (Activity activity : activities) {
            if (!activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
