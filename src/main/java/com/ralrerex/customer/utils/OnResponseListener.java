/*
 * Callback with three outcomes: success, failure with message, cancellation.
 */
package com.ralrerex.customer.utils;

public interface OnResponseListener {
    void onSuccess();

    void onFail(String msg);

    void onCancel();
}
