package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the text typed in the feedback box to the server and closes the screen when the request
 * succeeds. A click on the confirm view passes through ClickUtils.isFastClick before report runs,
 * and empty input shows a prompt and sends nothing.
 */
public class ReportActivity extends BaseActivity {


    @BindView(R.id.et_content)
    EditText et_content;
    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // report runs only when isFastClick returns true.
                if (ClickUtils.isFastClick()) {
                    report();
                }
                break;
        }
    }


    private void report() {

        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtil.show("请输入反馈内容");
            return;
        }

        Map<String, String> p = new HashMap<>();
        // The trimmed text is the only field posted.
        p.put("content", content);
        OkUtil.post(HttpConst.FEEDBACK, p, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onSuccess(final ResponseBean<Object> data) {
                ToastUtil.show("成功");
                // finish runs only on success, so after a failed post the typed text stays for
                // another try.
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }
}
