package com.ralrerex.customer.widget;

/**
 * Receives the two int scroll values l and t from an ObservableScrollable.
 */
public interface OnScrollChangedCallback {

    void onScroll(int l, int t);
}
