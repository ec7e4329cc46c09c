package com.feim.common.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick = -1;

    /** True when the tap is allowed: none was allowed in the last 500 ms. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick < 0 || now < lastClick || now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            return true;
        }
        return false;
    }
}
