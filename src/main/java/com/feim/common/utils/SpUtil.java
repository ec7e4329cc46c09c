/*
 * Single access point for the "common_sp" preferences file: getters return false, 0 or "" for
 * missing keys, and setters commit with apply(). The file is looked up through CommonApp.mInstance
 * on each call, so the application must exist before first use.
 */
package com.feim.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.feim.common.CommonApp;

/**
 * Settings stored in the app's SharedPreferences.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CommonApp.mInstance.getSharedPreferences("common_sp", Context.MODE_PRIVATE);
    }

    /** "" when absent. */
    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key) {
        return prefs().getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void removeValue(String... keys) {
        // All given keys are removed in one edit, applied once.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
