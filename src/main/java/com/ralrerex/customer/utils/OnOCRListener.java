/*
 * Receives OCR data and the compressed file once OCRUtil's checks pass.
 */
package com.ralrerex.customer.utils;

import com.ralrerex.customer.bean.OCRBean;

import java.io.File;

public interface OnOCRListener {
    void onSuccess(OCRBean data, File file);
}
