/*
 * Shows the enterprise certification status and, when allowed, a form to submit the name, credit
 * code and a licence picture. initView shows the status from the extras first. initData replaces
 * it with the server's status, and a submit replaces it again. saveStatus writes each status to
 * the field and to UserUtil, and showStatus redraws the page from that field. The picker uploads
 * the licence first, and only the URL it returns is submitted.
 */
package com.ralrerex.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.BusinessResp;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.OnUpdateImgListener;
import com.ralrerex.customer.utils.UpdateImageUtil;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Enterprise certification. Extra "auth_status" is the enterprise status held by the caller
 * (1 未认证, 2 待审核, 3 认证通过, 4 认证失败, 5 已提交; 0 when unknown); the server's status
 * replaces it. The form shows while nothing is pending or passed.
 */
public class BusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the extras, and after that only by saveStatus; showStatus reads it.
     */
    int auth_status;
    /**
     * URL of the uploaded licence. It stays empty until an upload succeeds, and while empty it
     * blocks submit.
     */
    String license = "";

    View ll_status;
    TextView tv_status;
    TextView tv_reason;
    View ll_form;
    EditText et_name;
    EditText et_code;
    ImageView iv_license;
    View tv_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A missing extra falls back to 0, which keeps the form open until the server answers.
        auth_status = extras.getInt("auth_status", 0);
        ll_status = findViewById(R.id.ll_status);
        tv_status = findViewById(R.id.tv_status);
        tv_reason = findViewById(R.id.tv_reason);
        ll_form = findViewById(R.id.ll_form);
        et_name = findViewById(R.id.et_name);
        et_code = findViewById(R.id.et_code);
        iv_license = findViewById(R.id.iv_license);
        tv_ok = findViewById(R.id.tv_ok);
        iv_license.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // No reason is known yet, so the failure reason stays hidden until the server replies.
        showStatus("");
    }

    @Override
    protected void initData() {
        OkUtil.get(HttpConst.BUSINESS_INFO, new HashMap<String, String>(), new JsonCallback<ResponseBean<BusinessResp>>() {
            @Override
            public void onSuccess(ResponseBean<BusinessResp> bean) {
                // Assumes the data is present. The status is stored before showStatus reads the
                // field.
                saveStatus(bean.getData().getAuth_status());
                showStatus(bean.getData().getReason());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_license) {
            // The picker crops and uploads the picture. The preview uses the local file, while the
            // URL is kept for submit.
            UpdateImageUtil.getInstance().startSelectorWithCrop((Activity) mContext, "license", new OnUpdateImgListener() {
                @Override
                public void onSuccess(String httpUrl, File file) {
                    license = httpUrl;
                    GlideUtil.showImg(mContext, file, iv_license);
                }
            });
        } else if (v.getId() == R.id.tv_ok && ClickUtils.isFastClick()) {
            submit();
        }
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The checks run in order and stop at the first blank one: name, credit code, then licence
        // URL.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写企业名称");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请填写统一社会信用代码");
            return;
        }
        if (TextUtils.isEmpty(license)) {
            ToastUtil.show("请上传营业执照");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("credit_code", code);
        params.put("license", license);
        OkUtil.post(HttpConst.BUSINESS_SUBMIT, params, new JsonCallback<ResponseBean<BusinessResp>>() {
            @Override
            public void onSuccess(ResponseBean<BusinessResp> bean) {
                ToastUtil.show("提交成功");
                // The reply carries the new status, so the form hides at once if the server moves
                // to a status without a form.
                saveStatus(bean.getData().getAuth_status());
                showStatus(bean.getData().getReason());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Stores a changed status, which posts event ACTION_BUSINESS_CHANGE for PersonalActivity.
     */
    private void saveStatus(int status) {
        auth_status = status;
        // Skipped when no user is stored, and when the stored status already matches, so repeated
        // loads write nothing.
        if (UserUtil.getInstance().getUserBean() != null
                && UserUtil.getInstance().getUserBean().getEnterprise_auth_status() != status) {
            UserUtil.getInstance().setEnterprise_auth_status(status);
        }
    }

    private void showStatus(String reason) {
        String text = "";
        // Statuses 0 and 1, and any value not listed, leave the text empty, which hides the status
        // row.
        switch (auth_status) {
            case 2:
                text = "待审核";
                break;
            case 3:
                text = "认证通过";
                break;
            case 4:
                text = "认证失败";
                break;
            case 5:
                text = "已提交";
                break;
        }
        ll_status.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv_status.setText(text);
        // The reason shows only for status 4 with a non-empty reason, after the 失败原因 label.
        boolean failed = auth_status == 4 && !TextUtils.isEmpty(reason);
        tv_reason.setVisibility(failed ? View.VISIBLE : View.GONE);
        tv_reason.setText(failed ? "失败原因：" + reason : "");
        // Nothing submitted yet (0, 1) or rejected (4): the form is open.
        boolean editable = auth_status == 0 || auth_status == 1 || auth_status == 4;
        ll_form.setVisibility(editable ? View.VISIBLE : View.GONE);
        tv_ok.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
