// Stand-in for XPopup 2.x (com.lxj.xpopup): callback for the confirm button of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
