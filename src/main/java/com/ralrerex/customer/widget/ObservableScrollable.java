package com.ralrerex.customer.widget;

/**
 * Lets a scrollable view accept an OnScrollChangedCallback to which it reports scroll changes.
 */
public interface ObservableScrollable {

    void setOnScrollChangedCallback(final OnScrollChangedCallback callback);
}
