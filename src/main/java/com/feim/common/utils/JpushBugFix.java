package com.feim.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * Push SDKs run parts of the app in a second process; from Android 9 two processes may not share a
 * WebView data directory, so every process other than the main one gets its own.
 */
public class JpushBugFix {

    public static void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String process = Application.getProcessName();
        if (process != null && !process.equals(context.getPackageName())) {
            try {
                WebView.setDataDirectorySuffix(process);
            } catch (IllegalStateException e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
