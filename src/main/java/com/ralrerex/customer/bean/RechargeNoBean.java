/*
 * Holds only a recharge number string, which is null until setRechargeno runs.
 */
package com.ralrerex.customer.bean;

public class RechargeNoBean {

    private String rechargeno;

    public String getRechargeno() {
        return rechargeno;
    }

    public void setRechargeno(String rechargeno) {
        this.rechargeno = rechargeno;
    }
}
