// Stand-in for XPopup 2.x (com.lxj.xpopup): callback for a chosen entry of an attach list.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
