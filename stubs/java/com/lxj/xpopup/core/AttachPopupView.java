// Stand-in for XPopup 2.x (com.lxj.xpopup): a popup placed just below the view given to Builder.atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int gravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    void place(WindowManager.LayoutParams params) {
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1] + atView.getHeight();
        }
    }
}
