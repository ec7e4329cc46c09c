/*
 * Lets the user top up a wallet, either by tapping a preset amount in a three-column grid or by
 * typing an amount. Tapping a preset fills the amount box and the bonus text from that preset.
 * Typing drops the preset choice and asks the server for the bonus on the typed amount. initData
 * loads the balance and the preset list. The confirm view creates a recharge order and opens
 * PayActivity with its number, and the screen finishes when a pay-success event arrives on the
 * event bus.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.RechargeAdapter;
import com.ralrerex.customer.bean.DonateBean;
import com.ralrerex.customer.bean.RechargeBean;
import com.ralrerex.customer.bean.RechargeNoBean;
import com.ralrerex.customer.bean.WalletBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_account)
    TextView tv_account;

    RechargeAdapter mAdapter;

    /**
     * Set by a preset tap so the text watcher can tell the setText call from user typing; the
     * watcher resets it after one change.
     */
    boolean isSelected = false;
    /**
     * Value of the tapped preset, sent to rechargeSave in place of the typed amount; empty when
     * the amount was typed.
     */
    String selectRecharge = "";

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        mAdapter = new RechargeAdapter(new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is the RechargeBean list set in getData, so the cast matches.
                RechargeBean bean = (RechargeBean) adapter.getData().get(position);
                isSelected = true;
                mAdapter.setIndex(position);
                selectRecharge = bean.getRecharge();
                et_count.setText(bean.getRecharge_money());
                // A donate of "0" clears the bonus text; any other value, such as "50", shows
                // 赠送50元.
                if(bean.getRecharge_donate().equals("0")){
                    tv_gift.setText("");
                }else{
                    tv_gift.setText("赠送"+bean.getRecharge_donate()+"元");
                }
            }
        });

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first change after a preset tap comes from setText in the item listener, so
                // it only clears the flag and keeps the preset. Any later change is user input,
                // which clears selectRecharge, passes -1 to setIndex and fetches the bonus for the
                // new amount.
                if(isSelected){
                    isSelected=false;
                }else{
                    selectRecharge="";
                    mAdapter.setIndex(-1);
                    getDonate(editable.toString().trim());
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The two requests run independently, and only getTopData overrides showLoadingDialog.
        getTopData();
        getData();
    }


    @OnClick({R.id.tv_ok,R.id.tv_mingxi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                submit();
                break;
            case R.id.tv_mingxi:
                Bundle bundle = new Bundle();
                // The list endpoint and title go to MingxiActivity as extras.
                bundle.putString("url", HttpConst.MINGXI_LIST);
                bundle.putString("title", "明细");
                ActivityRouter.startActivity(mContext, MingxiActivity.class, bundle);
                break;
        }
    }

    private void getTopData() {
        HashMap<String, String> p = new HashMap<>();
        OkUtil.get(HttpConst.WALLET_INFO, p, new JsonCallback<ResponseBean<WalletBean>>() {

            @Override
            public void onSuccess(final ResponseBean<WalletBean> data) {
                tv_account.setText(data.getData().getWallet_balance());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

        });
    }

    private void getData() {
        HashMap<String, String> p = new HashMap<>();
        OkUtil.get(HttpConst.RECHARGE_INFO, p, new JsonCallback<ResponseBean<ListBean<RechargeBean>>>() {
            @Override
            public void onSuccess(ResponseBean<ListBean<RechargeBean>> data) {
                mAdapter.setList(data.getData().getInfos());
            }
        });
    }

    /**
     * Asks the server for the bonus on a typed amount placed in the path; typing 100 requests
     * /api/customer/rechargeDonate/100. An empty amount sends nothing and leaves tv_gift as it
     * was.
     */
    private void getDonate(String count) {
        if(TextUtils.isEmpty(count)){
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        OkUtil.get("/api/customer/rechargeDonate/"+count, p, new JsonCallback<ResponseBean<DonateBean>>() {

            @Override
            public void onSuccess(final ResponseBean<DonateBean> data) {
                // A reply for an amount no longer in the box is dropped.
                if(!count.equals(et_count.getText().toString().trim())){
                    return;
                }
                // A donate of 0 clears the text; 30 shows 赠送30元.
                if(data.getData().getDonate()==0){
                    tv_gift.setText("");
                }else{
                    tv_gift.setText("赠送"+data.getData().getDonate()+"元");
                }
            }

        });
    }

    private void submit() {

        String count = et_count.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            ToastUtil.show("请选择或填写充值金额");
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        // A tapped preset sends its recharge value, otherwise the typed amount is sent; typing 88
        // requests /api/customer/rechargeSave/88.
        OkUtil.get("/api/customer/rechargeSave/"+(!TextUtils.isEmpty(selectRecharge)?selectRecharge:count), p, new JsonCallback<ResponseBean<RechargeNoBean>>() {
            @Override
            public void onSuccess(ResponseBean<RechargeNoBean> data) {
                Bundle bundle=new Bundle();
                // The order number is the only extra PayActivity receives.
                bundle.putString("rechargeno",data.getData().getRechargeno());
                ActivityRouter.startActivity(mContext, PayActivity.class,bundle);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Returning true lets onEventComing receive bus events.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Other event codes are left to the base handling called above.
        if (event.getCode() == Constants.ACTION_PAY_SUCCESS) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
