package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * One fee line of a price quote (OrderFeeBean.fee_val / fee_set).
 */
public class FeeBean implements Serializable {
    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
