/*
 * Centered popup listing the coupons it is given, 340dp wide with a 360dp maximum. The close icon
 * and the OK button both only dismiss it; no result is returned. The list height is fixed from the
 * coupon count: 80dp per row plus 10dp gaps, capped at four rows so longer lists scroll inside it.
 */
package com.ralrerex.customer.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.CouponAdapter;
import com.ralrerex.customer.bean.CouponBean;
import com.feim.common.widget.Divider;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CouponPopup extends CenterPopupView {

    Context context;
    List<CouponBean> couponList;


    public CouponPopup(Context context, List<CouponBean> couponList) {
        super(context);
        this.context = context;
        this.couponList = couponList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The 10dp divider matches the gap used in the height formula below, so rows and dividers
        // fill the computed height exactly.
        recyclerView.addItemDecoration(Divider.builder().color(getResources().getColor(R.color.translate))
                .height(AutoSizeUtils.dp2px(context, 10)).build());
        //设置数据
        CouponAdapter mAdapter = new CouponAdapter(couponList);
        //创建布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 列表高度最多按4项计算
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Example: 2 coupons give 2*80 + 1*10 = 170dp; 6 coupons are capped at 4, giving 4*80 +
        // 3*10 = 350dp.
        int size = couponList.size();

        if (size > 4) {
            size = 4;
        }
        // There are size - 1 gaps because a divider sits only between rows.
        layoutParams.height = size * AutoSizeUtils.dp2px(context, 80)
                + (size - 1) * AutoSizeUtils.dp2px(context, 10);
        recyclerView.setLayoutParams(layoutParams);
        //设置适配器
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getPopupWidth() {
        // Fixed at 340dp; getMaxWidth allows up to 360dp.
        return AutoSizeUtils.dp2px(context, 340);
    }

    @Override
    protected int getMaxWidth() {
        return AutoSizeUtils.dp2px(context, 360);
    }

    @Override
    protected int getPopupHeight() {

        // Keeps the library default height; only the list height is set explicitly.
        return super.getPopupHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_coupon;
    }

}
