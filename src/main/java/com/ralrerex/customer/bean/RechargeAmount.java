/*
 * Pairs a recharge number with its total. Both are kept as strings, are null until set, and the
 * total is not parsed here.
 */
package com.ralrerex.customer.bean;

public class RechargeAmount {

    private String rechargeno;
    private String total;

    public String getRechargeno() {
        return rechargeno;
    }

    public void setRechargeno(String rechargeno) {
        this.rechargeno = rechargeno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
