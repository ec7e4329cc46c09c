package com.ralrerex.customer.bean;

/**
 * The coupon purchase order created by /api/coupon/saveOrderInfo.
 */
public class CouponBuyDetailBean {
    private String orderno;

    public String getOrderno() {
        return orderno;
    }
}
