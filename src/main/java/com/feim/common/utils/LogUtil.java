/*
 * Writes to Logcat under one tag; d and o print only when CommonApp.isDebug is set, e always
 * prints.
 */
package com.feim.common.utils;

import android.util.Log;

import com.feim.common.CommonApp;

/**
 * Logging; debug output only in debuggable builds.
 */
public class LogUtil {
    private static final String TAG = "feim";

    public static void d(String msg) {
        if (CommonApp.isDebug) {
            // String.valueOf prints a null message as the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void o(Object obj) {
        if (CommonApp.isDebug) {
            Log.d(TAG, String.valueOf(obj));
        }
    }
}
