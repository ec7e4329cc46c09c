// Stand-in for XPopup 2.x (com.lxj.xpopup): callback for the confirm button of an input popup, with the typed text.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
