/*
 * Runs a pick, compress, upload and check flow for OCR. An image picked through ImagePicker,
 * optionally cropped, is compressed by Luban into App.ImageDir. The file is then uploaded to the
 * OCR path with the type as suffix. The result reaches OnOCRListener only if the fields required
 * for that type are present. getInstance returns a fresh instance per call, so the loading popup
 * is never shared between calls.
 */
package com.ralrerex.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ralrerex.customer.App;
import com.ralrerex.customer.bean.OCRBean;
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

public class OCRUtil {


    /**
     * Created lazily in compressImage and reused by later calls on the same instance; null means
     * no compression has started on it.
     */
    private LoadingPopupView popupView;


    public static OCRUtil getInstance() {
        return new OCRUtil();
    }

    /**
     * Single-image pick with a 1:1 crop; the cropped file's path, not the original, goes to
     * compression.
     */
    public void startSelectorWithCrop(Activity mContext, String type, OnOCRListener onOCRListener) {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1) //设置可选原图或视频最大数
                .mimeTypes(MimeType.ofImage()) //设置可选取类型，不选择默认为全选
                .filterMimeTypes(MimeType.GIF) //设置过滤类型
                .showCamera(true) //是否有拍照选项
                .setPreview(false) //设置跳过预览
                .setSelectMode(0)
                .setSinglePickWithAutoComplete(true) //自动完成单选
                //设置是否裁剪后保存路径为DCIM
                .cropSaveInDCIM(false)
                //设置裁剪比例为1:1
                .setCropRatio(1, 1)
                //设置裁剪样式
                .cropStyle(1)
                //设置裁剪非裁剪区域的颜色
                .cropGapBackgroundColor(Color.TRANSPARENT)
                .crop(mContext, new OnImagePickCompleteListener() { //图片裁剪完成回调
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        compressImage(mContext, items.get(0).getCropUrl(), type, onOCRListener);
                    }
                });
    }


    /**
     * Same single-image pick without cropping; the original path is compressed.
     */
    public void startSelector(Activity mContext, String type, OnOCRListener onOCRListener) {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1) //设置可选原图或视频最大数
                .mimeTypes(MimeType.ofImage()) //设置可选取类型，不选择默认为全选
                .filterMimeTypes(MimeType.GIF) //设置过滤类型
                .showCamera(true) //是否有拍照选项
                .setPreview(false) //设置跳过预览
                .setSelectMode(0)
                .setSinglePickWithAutoComplete(true) //自动完成单选
                .pick(mContext, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        compressImage(mContext, items.get(0).getPath(), type, onOCRListener);
                    }
                });

    }


    /**
     * Shows the popup before compressing. It stays up through the upload, because only the error
     * callback and uploadPic's onFinish dismiss it.
     */
    public void compressImage(Activity mContext, String path, String type, OnOCRListener onOCRListener) {
        if (popupView == null) {
            popupView = new XPopup.Builder(mContext)
                    .asLoading();
        }
        popupView.show();

        // Luban leaves files under 100 KB uncompressed, and the filter below also excludes empty
        // paths and .gif files.
        Luban.with(mContext)
                .load(path)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(App.ImageDir)                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));      //设置启用压缩条件
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onSuccess(File file) {
                        uploadPic(mContext, file, type, onOCRListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the popup closes and the listener is never called.
                        LogUtil.e(e.getMessage());
                        ToastUtil.show("压缩失败: " + e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();    //启动压缩
    }


    /**
     * Can also be called directly with an existing file.
     */
    public void uploadPic(Activity mContext, File file, String type, OnOCRListener onOCRListener) {
        Map<String, String> map = new HashMap<>();
        // The type becomes a path segment, e.g. type A posts the file as form field file to
        // /api/auth/idCard/A.
        OkUtil.upload(HttpConst.OCR + "/" + type, map, "file", file, new JsonCallback<ResponseBean<OCRBean>>() {
            @Override
            public void onSuccess(ResponseBean<OCRBean> ocrBeanResponseBean) {

                if (ocrBeanResponseBean.getData().getOcr() != null) {
                    if ("A".equals(type)) {
                        String number = ocrBeanResponseBean.getData().getOcr().getNumber();
                        // Type A passes only with a non-empty number exactly 18 characters long.
                        if (!TextUtils.isEmpty(number) && number.length() == 18) {
                            onOCRListener.onSuccess(ocrBeanResponseBean.getData(), file);
                            return;
                        }
                    } else if ("B".equals(type)) {
                        // Type B passes only when authority and timelimit are both non-empty; any
                        // other type never passes.
                        if (!TextUtils.isEmpty(ocrBeanResponseBean.getData().getOcr().getAuthority())
                                && !TextUtils.isEmpty(ocrBeanResponseBean.getData().getOcr().getTimelimit())) {
                            onOCRListener.onSuccess(ocrBeanResponseBean.getData(), file);
                            return;
                        }
                    }
                }
                // Every rejected case lands here, including a missing OCR part; the listener is
                // not called.
                ToastUtil.show("OCR识别失败，请确保上传照片正确且清晰");
            }

            @Override
            public Context showLoadingDialog() {
                // Returns the activity only when this instance has no popup, as on a direct
                // uploadPic call; after compressImage it returns null.
                return popupView == null ? mContext : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in onFinish closes the popup whatever the upload outcome.
                dismiss();
            }
        });

    }


    private void dismiss() {
        if (popupView != null) {
            popupView.smartDismiss();
        }
    }
}
