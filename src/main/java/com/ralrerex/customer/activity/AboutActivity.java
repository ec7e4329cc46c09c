/*
 * Screen that shows the installed version name and fetches the about-us text from the server,
 * rendering it as HTML. initView fills the version label, and initData starts the request.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.HtmlBean;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void initData() {
        getHtml();
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A version name of 1.0.0 is shown as V1.0.0.
        tv_version.setText("V" + AppUtil.getVersionName(this));
    }

    private void getHtml() {
        Map<String, String> params = new HashMap<>();
        // The type value tells the TEXT_INFO endpoint which text to return.
        params.put("type", "about_us");
        OkUtil.post(HttpConst.TEXT_INFO, params, new JsonCallback<ResponseBean<HtmlBean>>() {
            @Override
            public void onSuccess(ResponseBean<HtmlBean> bean) {
                // Runs once the server answers; the returned HTML content becomes styled text in
                // the view.
                tv_content.setText(Html.fromHtml(bean.getData().getContent()));
            }

            @Override
            public Context showLoadingDialog() {
                // Hands the activity context to the callback's loading-dialog hook.
                return mContext;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
