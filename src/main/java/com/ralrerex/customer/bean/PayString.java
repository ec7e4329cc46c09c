/*
 * Carries two payment order strings, alipayOrderString and wxpayOrderString, plus an int
 * balancePay value.
 */
package com.ralrerex.customer.bean;

public class PayString {
    private String alipayOrderString;
    private String wxpayOrderString;
    /**
     * balancePay reads 0 until set and the two order strings stay null, so a caller can tell which
     * one was filled by checking for non-null.
     */
    private int balancePay;

    public int getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(int balancePay) {
        this.balancePay = balancePay;
    }

    public String getAlipayOrderString() {
        return alipayOrderString;
    }

    public void setAlipayOrderString(String alipayOrderString) {
        this.alipayOrderString = alipayOrderString;
    }

    public String getWxpayOrderString() {
        return wxpayOrderString;
    }

    public void setWxpayOrderString(String wxpayOrderString) {
        this.wxpayOrderString = wxpayOrderString;
    }
}
