package com.ralrerex.customer.bean;

/**
 * State of a coupon purchase order; 1 = still unpaid.
 */
public class CouponToBuyBean {
    private int state;

    public int getState() {
        return state;
    }
}
