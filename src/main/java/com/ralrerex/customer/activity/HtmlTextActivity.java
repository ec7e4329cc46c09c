/*
 * Loads one rich-text page. initView puts the title in the title bar, and initData posts that same
 * title as the type and shows the returned HTML in one TextView.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.HtmlBean;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Rich-text page (运输协议, 定金规则, 服务协议, 隐私政策, 使用规则). The title passed under "title" is
 * also the text type asked of the server.
 */
public class HtmlTextActivity extends BaseActivity {

    TextView tv_content;
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Defaults to empty when the extra is missing, and then an empty type is also sent.
        title = extras.getString("title", "");
        mTitleBar.getCenterTextView().setText(title);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", title);
        OkUtil.post(HttpConst.TEXT_INFO, params, new JsonCallback<ResponseBean<HtmlBean>>() {
            @Override
            public void onSuccess(ResponseBean<HtmlBean> bean) {
                // A missing body or content leaves the text view empty instead of failing.
                if (bean.getData() != null && bean.getData().getContent() != null) {
                    // Html.fromHtml converts the HTML into styled spans for the TextView.
                    tv_content.setText(Html.fromHtml(bean.getData().getContent()));
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
