/*
 * Keeps process-wide handles to the application and its context, and tracks live activities so
 * they can all be closed together. onCreate publishes the static fields first. It then registers
 * an ActivityTracker that adds each created Activity to a shared list and removes it on destroy.
 * Setup for sharing, PushAliasUtils and ImManager runs last, and exitApp drains the same list.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telderex.phonelive.utils.PushAliasUtils;
import com.telderex.phonelive.utils.ShareHelper;
import com.telderex.phonelive.utils.im.ImManager;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Stays null until onCreate runs, so getInstance and getContext return null if called earlier
     * in the process.
     */
    private static MyApplication instance;
    /**
     * Both are the application context, set in onCreate before any Activity runs.
     */
    public static Context context;
    public static Context appContext;

    // 当前存活的Activity，退出应用时逐个关闭
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        // Registered before any Activity exists, so every Activity created later in this process
        // passes through the tracker.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // 分享、推送、IM
        ShareHelper.getInstance().init(this);
        PushAliasUtils.init();
        // The returned instance is discarded, so the call is made only for its own effect.
        ImManager.getInstance();
    }

    /**
     * 退出应用：关闭所有Activity
     */
    public void exitApp() {
        // The loop runs over a copy, and the shared list is emptied first, so removals from
        // onActivityDestroyed cannot change the list being looped over.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            // Activities already closing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
    }
}
