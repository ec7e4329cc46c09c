/*
 * Lists fee items passed in through the "fee_set" extra, one inflated row per item with its name
 * and value, and shows the service phone read from shared preferences under a label.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.FeeBean;
import com.ralrerex.customer.utils.Constants;
import com.feim.common.base.BaseActivity;
import com.feim.common.utils.SpUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PriceStandardActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    List<FeeBean> feeBeanList;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // The extra must be a List of FeeBean; a missing extra makes the loop below throw.
        feeBeanList = (List<FeeBean>) bundle.getSerializable("fee_set");

        for (FeeBean feeBean : feeBeanList) {
            // Inflating with a null parent leaves the row without layout parameters, so addView
            // below supplies them.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_fee_biaozhun, null);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            tv_title.setText(feeBean.getName());
            TextView tv_value = inflate.findViewById(R.id.tv_value);
            tv_value.setText(feeBean.getVal());

            // Each row gets a fixed size of 360 by 42 dp, converted to pixels with AutoSizeUtils.
            ll_content.addView(inflate, AutoSizeUtils.dp2px(this, 360), AutoSizeUtils.dp2px(this, 42));
        }
    }

    @Override
    protected void initData() {
        // Reads the number stored under KEY_SERVICE_PHONE and puts a consulting-phone label in
        // front of it.
        tv_phone.setText("咨询电话：" + SpUtil.getInstance().getStringValue(Constants.KEY_SERVICE_PHONE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_standard;
    }
}
