/*
 * A single text-input screen that returns the trimmed text as the "content" extra with RESULT_OK.
 * The caller's bundle sets the title, hint, starting text and flag. With flag 1 the text is first
 * posted as "number" to HttpConst.CHECK_NUMBER and is returned only if the response's
 * getIsNumberUsed() is 0.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.IDCheckBean;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ContentActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;

    String title;
    String hint;
    /**
     * 1 turns on the server check in submit. Any other value, including the default 0, returns the
     * text directly.
     */
    int flag = 0;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        title = bundle.getString("title", "");
        hint = bundle.getString("hint", "");
        flag = bundle.getInt("flag", 0);
        mTitleBar.getCenterTextView().setText(title);
        et_content.setHint(hint);
        et_content.setText(bundle.getString("text", ""));
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                check();
                break;
            default:
        }
    }

    private void check() {
        String content = et_content.getText().toString().trim();
        // Input that is blank after trimming shows the hint itself as the toast, so the hint also
        // serves as the error message.
        if (!TextUtils.isEmpty(content)) {
            if (flag == 1) {
                submit(content);
            } else {
                finishResult(content);
            }
        } else {
            ToastUtil.show(hint);
        }
    }

    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("number", content);
        OkUtil.post(HttpConst.CHECK_NUMBER, params, new JsonCallback<ResponseBean<IDCheckBean>>() {
            @Override
            public void onSuccess(ResponseBean<IDCheckBean> response) {
                // Any non-zero value shows a message that this ID number is already bound to
                // another account, and the screen stays open.
                if (response.getData().getIsNumberUsed() == 0) {
                    finishResult(content);
                } else {
                    ToastUtil.show("该身份证号已绑定其他账号，暂不支持解绑、更换。");
                }
            }

            @Override
            public Context showLoadingDialog() {
                return ContentActivity.this.mContext;
            }
        });
    }

    private void finishResult(String content) {
        setResult(RESULT_OK, new Intent().putExtra("content", content));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initData() {

    }
}
