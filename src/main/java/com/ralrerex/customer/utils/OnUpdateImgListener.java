/*
 * Callback receiving a URL string together with its local file.
 */
package com.ralrerex.customer.utils;

import java.io.File;

public interface OnUpdateImgListener {
    void onSuccess(String httpUrl, File file);

}
