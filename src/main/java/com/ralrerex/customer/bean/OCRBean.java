/*
 * Pairs an OCR result, nested as an OCRDetailBean, with an image URL.
 */
package com.ralrerex.customer.bean;

import com.google.gson.annotations.SerializedName;

public class OCRBean {
    /**
     * Gson maps these fields from the JSON keys "ocr" and "imgUrl", and the annotations keep that
     * mapping if the Java fields are renamed.
     */
    @SerializedName("ocr")
    private OCRDetailBean ocr;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public OCRDetailBean getOcr() {
        return ocr;
    }

    public void setOcr(OCRDetailBean ocr) {
        this.ocr = ocr;
    }
}
