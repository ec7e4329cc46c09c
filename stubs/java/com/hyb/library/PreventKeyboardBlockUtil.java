// Stand-in for PreventKeyboardBlock (com.hyb.library): the helper that keeps a button above the soft keyboard.
// The app never registers a view, so unRegister() only lets go of the activity.
package com.hyb.library;

import android.app.Activity;

public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil instance;
    private Activity activity;

    public static synchronized PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new PreventKeyboardBlockUtil();
        }
        instance.activity = activity;
        return instance;
    }

    public void unRegister() {
        activity = null;
    }
}
