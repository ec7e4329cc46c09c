// Stand-in for XPopup 2.x (com.lxj.xpopup): a popup is a FrameLayout that inflates getImplLayoutId(),
// runs onCreate() once before it is first shown, and is shown in a real Dialog sized from
// getPopupWidth/getMaxWidth/getPopupHeight (0 = wrap content).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public View atView;
    private boolean created;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Window gravity; BottomPopupView and AttachPopupView change it. */
    int gravity() {
        return Gravity.CENTER;
    }

    /** Width used when getPopupWidth() is 0. */
    int defaultWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Moves the window before it shows; AttachPopupView places it under atView. */
    void place(WindowManager.LayoutParams params) {
    }

    /**
     * Shows the popup at once in a plain Dialog, with no open animation and no onShow hook; the
     * library animates the popup in and calls onShow once it is shown.
     */
    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            int width = getPopupWidth() > 0 ? getPopupWidth() : defaultWidth();
            if (getMaxWidth() > 0 && width > getMaxWidth()) {
                width = getMaxWidth();
            }
            int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.setContentView(this, new ViewGroup.LayoutParams(width, height));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
            window.setGravity(gravity());
            if (!hasShadowBg) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            place(params);
            window.setAttributes(params);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * Closes the dialog at once; the library animates the popup out and calls its onDismiss hook,
     * and neither happens here.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isDestroyOnDismiss && dialog != null) {
            dialog.setContentView(new View(getContext()));
            dialog = null;
        }
    }
}
