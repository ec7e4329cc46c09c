package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.ServiceBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.SpUtil;

import java.util.HashMap;

/**
 * Shows the customer-service phone number and hours and dials the number when confirm is tapped.
 * initData first fills the views from values saved in SpUtil, then fetches fresh info. On success
 * the views, serviceBean and the saved values are all replaced, so the next visit starts from the
 * latest data.
 */
public class ServiceActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Until the fetch succeeds this bean has only setNumber applied, while the call button reads
     * getNumber_digital.
     */
    ServiceBean serviceBean=new ServiceBean();

    @Override
    protected void initData() {
        // The saved values show at once, so the views are filled while the request runs.
        tv_phone.setText("客服电话："+SpUtil.getInstance().getStringValue(Constants.KEY_SERVICE_PHONE));
        tv_time.setText(SpUtil.getInstance().getStringValue(Constants.KEY_SERVICE_TIME));
        serviceBean.setNumber(SpUtil.getInstance().getStringValue(Constants.KEY_SERVICE_PHONE));
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Dials whatever number the current serviceBean holds.
                PhoneUtil.call(mContext,serviceBean.getNumber_digital());
                break;
        }
    }


    private void getData() {

        HashMap<String, String> p = new HashMap<>();
        OkUtil.get(HttpConst.SERVICE_INFO, p, new JsonCallback<ResponseBean<ServiceBean>>() {

            @Override
            public void onSuccess(final ResponseBean<ServiceBean> data) {
                // Replaces the bean filled in initData, so the call button then dials from the
                // server's data.
                serviceBean=data.getData();
                tv_phone.setText("客服电话："+serviceBean.getNumber());
                tv_time.setText(serviceBean.getTime());
                // Saving here supplies the values shown first on the next open.
                SpUtil.getInstance().setStringValue(Constants.KEY_SERVICE_PHONE,serviceBean.getNumber());
                SpUtil.getInstance().setStringValue(Constants.KEY_SERVICE_TIME,serviceBean.getTime());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }
}
