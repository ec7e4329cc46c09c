package com.feim.common.utils;

import android.app.Activity;

import com.feim.common.CommonApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, kept by CommonApp's lifecycle callbacks; the last is the current one.
 */
public class AppManager {
    private static AppManager instance;
    private final CommonApp app;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager(CommonApp app) {
        this.app = app;
    }

    /** One manager per application instance. */
    public static synchronized AppManager getAppManager() {
        if (instance == null || instance.app != CommonApp.mInstance) {
            instance = new AppManager(CommonApp.mInstance);
        }
        return instance;
    }

    /** Adds the activity, or moves it to the top. */
    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** Closes every activity. */
    public void AppExit() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        activities.clear();
    }
}
