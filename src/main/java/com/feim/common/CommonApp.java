package com.feim.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.AppManager;
import com.feim.common.utils.CommonConst;
import com.feim.common.widget.state.ErrorCallback;
import com.feim.common.widget.state.LoadingCallback;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base application of the common module. The app names its server, home and login screens through
 * the hooks below; this class keeps the activity stack, the shared static state and the load-state
 * views.
 */
public abstract class CommonApp extends Application {
    /** The logged-in user's token, sent with every request; "" when logged out. */
    public static String token = "";
    /** Directory for pictures taken or compressed by the app. */
    public static String ImageDir;
    public static CommonApp mInstance;
    public static boolean isDebug;
    public static String phoneModel;

    /** Set while the login screen is being opened after a rejected token, so it opens once. */
    private boolean loginPending;

    /** Server base address; relative request paths are appended to it. */
    public abstract String getHOST();

    /** Home screen, opened by the launcher activities. */
    public abstract Class<?> getMainActivity();

    /** Login screen, opened when the server rejects the token. */
    public abstract Class<?> getLoginActivity();

    /** True for screens that need a logged-in user; they are closed when the token is rejected. */
    public abstract boolean onFilter(Activity activity);

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        phoneModel = Build.MODEL;
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .commit();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
                if (getLoginActivity().isInstance(activity)) {
                    loginPending = false;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed screen is the current one.
                AppManager.getAppManager().addActivity(activity);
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
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * On a rejected token (posted by JsonCallback) the screens that need a login are closed and the
     * login screen is opened, unless it is already open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalid(MessageEvent event) {
        if (event.getCode() != CommonConst.ACTION_TOKEN_INVALID || mInstance != this) {
            return;
        }
        Class<?> login = getLoginActivity();
        boolean loginOpen = loginPending;
        for (Activity activity : AppManager.getAppManager().getActivities()) {
            if (login.isInstance(activity)) {
                loginOpen = true;
            } else if (onFilter(activity)) {
                activity.finish();
            }
        }
        if (!loginOpen) {
            loginPending = true;
            startActivity(new Intent(this, login).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
