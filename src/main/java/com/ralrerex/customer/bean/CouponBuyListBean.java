/*
 * Holds one coupon purchase record, read-only through getters: money, price and count as strings,
 * an order number, an expired flag and two time texts.
 */
package com.ralrerex.customer.bean;

/**
 * A coupon purchase record (/api/coupon/buyRecords). use_time and payTime are display texts.
 */
public class CouponBuyListBean {
    private String money;
    private String price;
    private String orderNo;
    /**
     * This is a boolean, unlike the 0/1 int flags of CouponBean.
     */
    private boolean expired;
    private String use_time;
    private String payTime;
    private String count;

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCount() {
        return count;
    }
}
