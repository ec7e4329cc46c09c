package com.feim.common.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class AllUtils {

    /** Sets the window's alpha, e.g. 0.5f to dim it behind a popup and 1f to restore it. */
    public static void backgroundAlpha(float alpha, Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
