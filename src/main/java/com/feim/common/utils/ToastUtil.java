/*
 * Shows a short toast with the application context, running directly on the main thread or posting
 * to the main Looper from other threads.
 */
package com.feim.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.feim.common.CommonApp;

/**
 * Short toasts through the application context, from any thread.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        // Empty text, or an application not yet created, shows nothing.
        if (TextUtils.isEmpty(text) || CommonApp.mInstance == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonApp.mInstance, text, Toast.LENGTH_SHORT).show();
            }
        };
        // A toast needs a Looper thread, so background callers post to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MAIN.post(toast);
        }
    }
}
