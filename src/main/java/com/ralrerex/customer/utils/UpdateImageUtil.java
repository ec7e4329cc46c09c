/*
 * Calls run in a fixed chain: startSelectorWithCrop opens the picker, the pick callback passes the
 * cropped path to compressImage, and Luban's success callback passes the smaller file to
 * uploadPic. uploadPic reports the returned URL and the local file to the listener. compressImage
 * shows a loading popup that stays up until compression fails or the upload finishes. uploadPic is
 * also public and can be called directly. In that case no popup exists, and the request's own
 * loading dialog is used instead.
 */
package com.ralrerex.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrerex.customer.App;
import com.ralrerex.customer.bean.UrlBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.WeChatPresenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Picks and crops one image, compresses it, uploads it to /common/uploads and reports the stored
 * image's URL through OnUpdateImgListener.
 */
public class UpdateImageUtil {

    /**
     * Created lazily by compressImage and reused by later flows on the same object. A null value
     * means uploadPic was called without compressImage.
     */
    private LoadingPopupView popupView;

    /**
     * Returns a new object each call, so each flow owns its own loading popup.
     */
    public static UpdateImageUtil getInstance() {
        return new UpdateImageUtil();
    }

    /**
     * The type is not used here; it is only passed along as the upload's form field.
     */
    public void startSelectorWithCrop(Activity mContext, String type, OnUpdateImgListener listener) {
        // Single pick with automatic completion, GIFs filtered out, and a square crop.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(true)
                .setPreview(false)
                .setSelectMode(0)
                .setSinglePickWithAutoComplete(true)
                .cropSaveInDCIM(false)
                .setCropRatio(1, 1)
                .cropStyle(1)
                .cropGapBackgroundColor(0)
                .crop(mContext, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item is used, and its cropped file rather than the
                        // original.
                        compressImage(mContext, items.get(0).getCropUrl(), type, listener);
                    }
                });
    }

    private void compressImage(Activity mContext, String path, String type, OnUpdateImgListener listener) {
        // The popup stays up through compression and upload.
        if (popupView == null) {
            // Built once per object; a second flow on the same object shows the same popup again.
            popupView = new XPopup.Builder(mContext)
                    .asLoading();
        }
        popupView.show();

        // Luban leaves files under the ignoreBy threshold of 100 KB uncompressed, and writes its
        // output into App.ImageDir.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(App.ImageDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for an empty path or a name ending in .gif in any letter
                        // case, so Luban does not compress those.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The popup stays visible, and the upload's onFinish takes it down.
                        uploadPic(mContext, file, type, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On compression failure the listener is never called. The user sees the
                        // message in a toast and the popup closes.
                        LogUtil.e(e.getMessage());
                        ToastUtil.show("压缩失败: " + e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();
    }

    /**
     * Uploads the file as "file" with the type ("face", "auth") as a form field; the answer's data
     * is {"url": "..."}.
     */
    public void uploadPic(Activity mContext, File file, String type, OnUpdateImgListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The file is sent under the multipart field name "file".
        OkUtil.upload(HttpConst.UPLOADS, map, "file", file, new JsonCallback<ResponseBean<UrlBean>>() {
            @Override
            public void onSuccess(ResponseBean<UrlBean> response) {
                // The listener is called only from this success path, with the server's URL and
                // the compressed local file.
                listener.onSuccess(response.getData().getUrl(), file);
            }

            @Override
            public Context showLoadingDialog() {
                // The popup already shows when the upload follows compressImage.
                return popupView == null ? mContext : null;
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike. dismiss() does nothing when no popup was
                // created.
                super.onFinish();
                dismiss();
            }
        });
    }

    /**
     * Guards against a null popup when uploadPic was called on its own.
     */
    private void dismiss() {
        if (popupView != null) {
            popupView.smartDismiss();
        }
    }
}
