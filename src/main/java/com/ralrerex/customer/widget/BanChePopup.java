/*
 * Bottom sheet that collects a cargo description, a temperature zone, a weight and a volume, and
 * hands them to a SelectListener. The zones are fetched from HttpConst.temperateInfo into a
 * three-column grid. The fetch starts in onCreate and again from show or showView while no adapter
 * exists yet. showView stores values to prefill, and setUi writes them into the fields and selects
 * the zone whose id matches temprate once the list has loaded. The OK button checks the inputs in
 * a fixed order, passes the selected zone's id and name to the listener, then closes the sheet.
 */
package com.ralrerex.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.TempAdapter;
import com.ralrerex.customer.bean.TempBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class BanChePopup extends BottomPopupView {

    SelectListener listener;
    RecyclerView rv;
    TempAdapter mAdapter;

    EditText et_goods_info;
    EditText et_goods_weight;
    EditText et_goods_capital;

    private Context context;

    String cargoDes;
    /**
     * Holds the zone id to preselect; -1 means none. It stays 0 unless showView sets it, and setUi
     * skips matching only for -1.
     */
    int temprate;
    String weight;
    String capital;

    public BanChePopup(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rv = findViewById(R.id.rv);
        et_goods_info = findViewById(R.id.et_goods_info);
        et_goods_weight = findViewById(R.id.et_goods_weight);
        et_goods_capital = findViewById(R.id.et_goods_capital);

        // Checks run in the order info, zone, weight, volume, so the first missing input decides
        // which toast shows.
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_goods_info.getText().toString())) {
                    ToastUtil.show("请输入货品信息");
                    return;
                }
                // the temperature list may still be loading
                if (mAdapter == null || mAdapter.getSelectPosition() == -1) {
                    ToastUtil.show("请选择温区范围");
                    return;
                }
                if (TextUtils.isEmpty(et_goods_weight.getText().toString())) {
                    ToastUtil.show("请输入货品重量");
                    return;
                }
                if (TextUtils.isEmpty(et_goods_capital.getText().toString())) {
                    ToastUtil.show("请输入货品体积");
                    return;
                }
                // The selected zone is passed twice: its id as temprate and its name as
                // temprateStr.
                listener.selectOK(et_goods_info.getText().toString(),
                        mAdapter.getItem(mAdapter.getSelectPosition()).getId(),
                        mAdapter.getItem(mAdapter.getSelectPosition()).getName(),
                        et_goods_weight.getText().toString(),
                        et_goods_capital.getText().toString());
                dismiss();
            }
        });

        getTemp();
    }

    public void getTemp() {
        OkUtil.get(HttpConst.temperateInfo, null, new JsonCallback<ResponseBean<List<TempBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<TempBean>> responseBean) {
                // Every successful response builds a new adapter and replaces any earlier one,
                // dropping its selection until setUi applies the prefill again.
                mAdapter = new TempAdapter(responseBean.getData());
                rv.setLayoutManager(new GridLayoutManager(context, 3));
                rv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // A tap only moves the selection; nothing here clears it once it is set.
                        mAdapter.setSelectPosition(position);
                    }
                });
                setUi();
            }
        });
    }

    @Override
    public BasePopupView show() {
        // Runs the fetch again only while no response has produced an adapter yet.
        if (mAdapter == null) {
            getTemp();
        }
        return super.show();
    }

    /**
     * Calls super.show() directly, bypassing the override, so the fetch is decided once below,
     * after the prefill values are stored. Pass -1 as temprate to preselect no zone.
     */
    public void showView(String cargoDes, int temprate, String weight, String capital) {
        super.show();
        this.cargoDes = cargoDes;
        this.temprate = temprate;
        this.weight = weight;
        this.capital = capital;
        // If the zones have not loaded, onSuccess calls setUi once they arrive; otherwise the
        // prefill is applied right away.
        if (mAdapter == null) {
            getTemp();
        } else {
            setUi();
        }

    }

    private void setUi() {
        // Empty values are skipped, so text already in a field stays there.
        if (!TextUtils.isEmpty(cargoDes))
            et_goods_info.setText(cargoDes);
        if (!TextUtils.isEmpty(weight))
            et_goods_weight.setText(weight);
        if (!TextUtils.isEmpty(capital))
            et_goods_capital.setText(capital);
        if (temprate != -1) {
            // The loop does not break, so if two zones shared an id the later one would end up
            // selected.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getId() == temprate) {
                    mAdapter.setSelectPosition(i);
                }
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_ban_che;
    }

    public interface SelectListener {
        /**
         * temprate is the zone's id and temprateStr its display name.
         */
        void selectOK(String cargoDes, int temprate, String temprateStr, String weight, String capital);
    }

}
