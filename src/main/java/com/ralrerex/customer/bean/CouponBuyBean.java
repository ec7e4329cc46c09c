package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * A coupon package on sale (/api/coupon/couponSellList). time is the number of valid days after
 * purchase; totalStock is a numeric string.
 */
public class CouponBuyBean implements Serializable {
    private int id;
    private String money;
    private String limit;
    private String time;
    private String price;
    private String amount;
    private String description;
    private String totalStock;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getLimit() {
        return limit;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getTotalStock() {
        return totalStock;
    }
}
