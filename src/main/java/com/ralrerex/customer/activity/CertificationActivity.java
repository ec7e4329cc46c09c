/*
 * Runs identity verification. Two ID-card photos go through OCR, which fills the name, number and
 * validity date. The form is then checked, and the server is asked whether the number is already
 * used. If it is free, a face-liveness screen opens with request code 3. On return, the base64
 * face image is saved to a file and uploaded, and its url is posted with the form fields.
 * auth_status starts from the "auth_status" extra and is replaced by the server's value after
 * authInfo and after a submit; initAuth redraws the status panel each time.
 */
package com.ralrerex.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.ralrerex.customer.App;
import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.AuthBean;
import com.ralrerex.customer.bean.IDCardStateBean;
import com.ralrerex.customer.bean.OCRBean;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.ImageUtil;
import com.ralrerex.customer.utils.OCRUtil;
import com.ralrerex.customer.utils.OnOCRListener;
import com.ralrerex.customer.utils.OnUpdateImgListener;
import com.ralrerex.customer.utils.UpdateImageUtil;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.iv_idcard1)
    ImageView iv_idcard1;

    @BindView(R.id.iv_idcard2)
    ImageView iv_idcard2;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;

    @BindView(R.id.tv_name_ok)
    TextView tv_name_ok;

    @BindView(R.id.tv_code_ok)
    TextView tv_code_ok;

    /**
     * Last AuthBean from the server, set by authInfo or customerSubmit; it is null until the first
     * reply, which is why initAuth checks it before filling the name and number.
     */
    AuthBean authBean;

    /**
     * Only the value 1 hides the status panel; every other value, including the -1 default, shows
     * it.
     */
    int auth_status;

    /**
     * idCardFrontUrl and idCardBackUrl come from the OCR callbacks and must both be non-empty
     * before checkFace goes on; faceUrl is set only by the face upload callback.
     */
    private String faceUrl, idCardFrontUrl, idCardBackUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // Falls back to -1 when the extra is missing, so initAuth shows the status panel until the
        // server answers.
        auth_status = bundle.getInt("auth_status", -1);


    }

    @Override
    protected void initData() {
        // initAuth runs first so the panel matches the passed-in status at once; authInfo is
        // asynchronous and calls initAuth again with the server's value.
        initAuth();
        authInfo();
        initFace();
    }

    @OnClick({R.id.iv_idcard1,R.id.iv_idcard2,R.id.tv_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_idcard1:
                // Side "A" fills name and number and sets idCardFrontUrl. Side "B" (below) sets
                // idCardBackUrl and the validity date. checkFace refuses to go on until both urls
                // are set.
                OCRUtil.getInstance().startSelector((Activity) mContext, "A", new OnOCRListener() {
                    @Override
                    public void onSuccess(OCRBean ocrBean, File file) {
                        idCardFrontUrl=ocrBean.getImgUrl();
                        GlideUtil.showImg(mContext,file,iv_idcard1);
                        et_name.setText(ocrBean.getOcr().getName());
                        et_code.setText(ocrBean.getOcr().getNumber());
                    }
                });
                break;
            case R.id.iv_idcard2:
                OCRUtil.getInstance().startSelector((Activity) mContext, "B", new OnOCRListener() {
                    @Override
                    public void onSuccess(OCRBean ocrBean, File file) {
                        idCardBackUrl=ocrBean.getImgUrl();
                        GlideUtil.showImg(mContext,file,iv_idcard2);
                        tv_time.setText(ocrBean.getOcr().getTimelimit());
                    }
                });
                break;
            case R.id.tv_ok:
                // checkFace runs only when ClickUtils.isFastClick() returns true; the binding's
                // debouncing listener also filters repeated clicks.
                if (ClickUtils.isFastClick()) {
                    //检查用户填写是否完善，然后人脸识别
                   checkFace();
                }
                break;
        }
    }

    private void initFace(){
        //百度 人脸识别初始化
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Settings are read from the manager after initialize, changed, then written back with
        // setFaceConfig, so the write-back must stay last.
        FaceSDKManager.getInstance().initialize(mContext, "YOUR_FACE_LICENSE_ID", "ralrerex");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // The liveness list holds two actions, Eye and Mouth.
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);

        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(true);
        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40.0F);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        config.setOcclusionValue(0.5F);
        config.setCheckFaceQuality(true);

        config.setFaceDecodeNumberOfThreads(2);
        config.setSound(false);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: front photo, back
     * photo, name, number, validity date.
     */
    private void checkFace(){
        if (TextUtils.isEmpty(idCardFrontUrl)){
            ToastUtil.show("请上传身份证人像照片");
            return;
        }
        if (TextUtils.isEmpty(idCardBackUrl)){
            ToastUtil.show("请上传身份证国徽照片");
            return;
        }

        if (TextUtils.isEmpty(et_name.getText().toString())){
            ToastUtil.show("请填写姓名");
            return;
        }

        String number=et_code.getText().toString();
        if (TextUtils.isEmpty(number)){
            ToastUtil.show("请填写身份证号");
            return;
        }

        if (TextUtils.isEmpty(tv_time.getText().toString())){
            ToastUtil.show("请填写身份证有效期");
            return;
        }

        // Only the number is sent; a reply with getIsNumberUsed() equal to 1 shows a notice and
        // stops, and any other value goes on to the permission request.
        Map<String, String> params = new HashMap<>();
        params.put("number",number);
        OkUtil.post(HttpConst.CHECK_NUMBER, params, new JsonCallback<ResponseBean<IDCardStateBean>>() {
            @Override
            public void onSuccess(ResponseBean<IDCardStateBean> response) {
                if (response.getData().getIsNumberUsed()==1){
                    new XPopup.Builder(mContext).asConfirm("","该身份证已被其他账号提交审核或者认证，请更换身份证再操作","","确定",null,null,true).show();
                }else{
                    // Camera and both storage permissions are requested together; onDenied is
                    // empty, so a refusal leaves the screen as it is.
                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};

                    requestRuntimePermisssions(permissions, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // Request code 3 must match the check in onActivityResult, or the face
                            // image is never handled.
                            ActivityRouter.startActivityForResult((Activity) mContext, FaceLiveActivity.class,3);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the current auth record with no parameters. The status is written to the local user
     * only when it differs from the stored one, then initAuth redraws.
     */
    private void authInfo(){
        Map<String, String> params = new HashMap<>();
        OkUtil.get(HttpConst.AUTH_INFO, params, new JsonCallback<ResponseBean<AuthBean>>() {
            @Override
            public void onSuccess(ResponseBean<AuthBean> response) {
                authBean=response.getData();
                auth_status = authBean.getAuth_status();
                UserBean userBean = UserUtil.getInstance().getUserBean();
                if (auth_status != userBean.getAuth_status()) {
                    UserUtil.getInstance().setAuth_status(auth_status);//保存到本地
                }
               initAuth();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * For any status other than 1 the panel is shown, and it is filled from authBean only once a
     * server reply has arrived.
     */
    private void initAuth() {
        if (auth_status != 1) {
            ll_status.setVisibility(View.VISIBLE);
            if (authBean!=null) {
                tv_name_ok.setText(authBean.getName());
                tv_code_ok.setText(authBean.getNumber());
            }
        } else {
            ll_status.setVisibility(View.GONE);
        }
    }

    /**
     * Only reached from the upload success callback, so faceUrl holds the uploaded face image at
     * this point.
     */
    private void customerSubmit(){
        // Fields are read from the widgets at submit time, so any edits made after OCR are what
        // get sent.
        Map<String, String> params = new HashMap<>();
        params.put("name", et_name.getText().toString());
        params.put("number", et_code.getText().toString());
        params.put("numberValidDate", tv_time.getText().toString());
        params.put("head_portrait", faceUrl);
        OkUtil.post(HttpConst.CUSTOMER_SUBMIT, params, new JsonCallback<ResponseBean<AuthBean>>() {
            @Override
            public void onSuccess(ResponseBean<AuthBean> response) {
                authBean=response.getData();
                auth_status = authBean.getAuth_status();
                // Unlike authInfo, the local status is always overwritten here, with no comparison
                // first.
                UserUtil.getInstance().setAuth_status(auth_status);//保存到本地

                initAuth();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 3 is handled; all other results are ignored, and the
        // image is read from the "image" extra as base64.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The millisecond timestamp keeps each saved face image's file name distinct.
                String savePath = App.ImageDir + "/" + System.currentTimeMillis() + ".jpg";
                // If the base64 cannot be written to the file, a toast is shown and nothing is
                // uploaded.
                if (ImageUtil.base64ToFile(data.getStringExtra("image"), savePath)) {
                    //上传图片
                    UpdateImageUtil.getInstance().uploadPic((Activity) mContext, new File(savePath), "auth", new OnUpdateImgListener() {
                        @Override
                        public void onSuccess(String fileUrl, File file) {
                            // faceUrl must be set before customerSubmit, because that method reads
                            // it for "head_portrait".
                            faceUrl=fileUrl;
                            customerSubmit();
                        }
                    });
                } else {
                    ToastUtil.show("获取图片失败");
                }
            }
        }
    }
}
