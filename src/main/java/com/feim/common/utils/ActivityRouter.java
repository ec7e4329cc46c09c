/*
 * Builds explicit Intents and starts activities, either from a Class or from a class name resolved
 * by reflection. The Context overloads add FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity, while the for-result overloads require an Activity so the result comes back to it.
 * Name-based routing goes through activityClass, which yields null for unknown names or
 * non-Activity classes; toPoint then logs and stops, and getIntent falls back to the main activity
 * from CommonApp.
 */
package com.feim.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.feim.common.CommonApp;

/**
 * Starts screens by class or by full class name.
 */
public class ActivityRouter {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context such as the application or a service
        // needs a new task, otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the activity of that name; does nothing when there is none. */
    public static void toPoint(Context context, String className) {
        Class<?> cls = activityClass(className);
        if (cls == null) {
            LogUtil.e("no activity " + className);
            return;
        }
        startActivity(context, cls);
    }

    /** An Intent for the activity of that name, or for the home screen when there is none. */
    public static Intent getIntent(Context context, String className) {
        Class<?> cls = activityClass(className);
        return new Intent(context, cls != null ? cls : CommonApp.mInstance.getMainActivity());
    }

    private static Class<?> activityClass(String className) {
        try {
            Class<?> cls = Class.forName(className);
            // A class that exists but is not an Activity, such as a helper class, is treated the
            // same as a missing one.
            return Activity.class.isAssignableFrom(cls) ? cls : null;
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
