/*
 * Full-width bottom PopupWindow offering three ways to sort coupons. Each option passes a display
 * label and a sort key ("money", "price" or "time") to OnItemSelectListener, then closes the
 * window. Showing dims the host window to 0.5 alpha, and the dismiss listener restores 1, so every
 * way of closing undoes the dim. Both calls cast the context to Activity, so the popup needs an
 * Activity context. setItemListener must be called before any option is tapped, because the taps
 * call the listener without a null check.
 */
package com.ralrerex.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrerex.customer.R;
import com.feim.common.utils.AllUtils;

public class CouponBuyTypePop extends PopupWindow {

    private Context context;

    //自定义选中监听
    private OnItemSelectListener mItemSelectListener;

    /**
     * Inflated once in the constructor; it is also the anchor view passed to showAtLocation.
     */
    private View conentView;

    public CouponBuyTypePop(final Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the XML root's layout size is not applied, which is why width and
        // height are set in code below.
        conentView = inflater.inflate(R.layout.pop_couponbuy, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Focusable and outside-touchable together let a tap outside the window dismiss it.
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.dialogAnim);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissal from cancel, from an option or from an outside touch all pass through
                // here, so the alpha is restored in every case.
                AllUtils.backgroundAlpha(1f, ((Activity) context).getWindow());
            }
        });

        conentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        conentView.findViewById(R.id.youhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the text to display; the second is the key the caller uses
                // to sort.
                mItemSelectListener.onItemSelect("按照优惠额度排列", "money");
                dismiss();
            }
        });

        conentView.findViewById(R.id.jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.onItemSelect("按照价格排列", "price");
                dismiss();
            }
        });

        conentView.findViewById(R.id.time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemSelectListener.onItemSelect("按照有效时间排列", "time");
                dismiss();
            }
        });
    }

    public void setItemListener(OnItemSelectListener itemSelectListener) {
        this.mItemSelectListener = itemSelectListener;
    }

    public void showPopupWindow() {
        //显示窗口
        if (!this.isShowing()) {
            this.showAtLocation(conentView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
            //设置背景透明度
            AllUtils.backgroundAlpha(0.5f, ((Activity) context).getWindow());
        }
    }

    public interface OnItemSelectListener {
        /**
         * sortType is always one of "money", "price" or "time".
         */
        void onItemSelect(String text, String sortType);
    }


}
