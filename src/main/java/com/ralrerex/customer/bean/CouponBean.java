package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * A coupon the user owns. time is the expiry in seconds; isUsed / isUsable are 0 or 1.
 */
public class CouponBean implements Serializable {
    private String money;
    private String amount;
    private String limit;
    private long time;
    private int isUsed;
    private int isUsable;

    public String getMoney() {
        return money;
    }

    public String getAmount() {
        return amount;
    }

    public String getLimit() {
        return limit;
    }

    public long getTime() {
        return time;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public int getIsUsable() {
        return isUsable;
    }
}
