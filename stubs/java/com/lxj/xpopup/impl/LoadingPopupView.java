// Stand-in for XPopup 2.x (com.lxj.xpopup): the loading popup, a spinner built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // Only a spinner; the library inflates a layout that can also show a title.
        ProgressBar progressBar = new ProgressBar(getContext());
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        progressBar.setPadding(pad, pad, pad, pad);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void smartDismiss() {
        dismiss();
    }
}
