/*
 * Wraps one list of PayModeBean payment modes, which stays null until setPaymode runs.
 */
package com.ralrerex.customer.bean;

import java.util.List;

public class PayModeResp {
    private List<PayModeBean> paymode;

    public List<PayModeBean> getPaymode() {
        return paymode;
    }

    public void setPaymode(List<PayModeBean> paymode) {
        this.paymode = paymode;
    }

}
