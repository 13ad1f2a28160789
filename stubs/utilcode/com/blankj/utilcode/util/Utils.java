// Stand-in for AndroidUtilCode 1.x: holds the Application given to init() and keeps the list of live activities
// (oldest first, the one last created or resumed at the end) through activity lifecycle callbacks.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {

    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application application) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        ACTIVITIES.clear();
        app = application;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * The Application given to init(); null before init() has been called.
     */
    public static Application getApp() {
        return app;
    }

    private static void moveToTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
