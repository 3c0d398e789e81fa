/*
 * Singleton that tracks activities through Application lifecycle callbacks once init registers it.
 * activities holds the live ones in creation order, and each resumed one moves to the end, so
 * getTopActivity returns the most recently resumed live activity. activeActivity is the one that
 * is resumed and not yet paused.
 */
package com.android.sns.sdk.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.sns.sdk.base.constants.BaseJniConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: the live ones, the last one in front first, and the resumed one.
 */
public class ContextManager implements Application.ActivityLifecycleCallbacks {

    private Application application;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Null between a pause and the next resume.
     */
    private Activity activeActivity;

    public static class InstanceHolder {
        private static volatile ContextManager INSTANCE = new ContextManager();
    }

    public static ContextManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ContextManager() {
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Context getApplicationContext() {
        return application;
    }

    public Activity getTopActivity() {
        // Null when no activity is alive, e.g. before init or after all have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getActiveActivity() {
        return activeActivity;
    }

    public Activity getGameActivity() {
        for (Activity activity : activities) {
            // Matches the exact class name, so a subclass of the Unity activity is not found.
            if (activity.getClass().getName().equals(BaseJniConstants.UNITY_ACTIVITY_NAME)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activeActivity = activity;
        // Remove then add moves the activity to the end; e.g. with [A, B], resuming A gives [B,
        // A].
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is still the active one, so a late pause does not
        // undo another activity's resume.
        if (activeActivity == activity) {
            activeActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
