// Stand-in for YImagePicker (com.ypx.imagepicker): a picked image, copied to a local file, and its crop.
package com.ypx.imagepicker.bean;

public class ImageItem {
    private final String path;
    private final String cropUrl;

    public ImageItem(String path, String cropUrl) {
        this.path = path;
        this.cropUrl = cropUrl;
    }

    public String getPath() {
        return path;
    }

    /** The cropped file, or the picked file when no crop was asked for. */
    public String getCropUrl() {
        return cropUrl;
    }
}
