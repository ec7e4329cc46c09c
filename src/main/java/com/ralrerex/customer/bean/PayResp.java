/*
 * Gathers what a payment step needs: the payment types, the prepayment's payment modes, its number
 * and amount, and the related OrderBean.
 */
package com.ralrerex.customer.bean;

import java.util.List;

public class PayResp {
    private List<PayBean> paytype;//支付方式
    private List<PayModeBean> paymode;//预付款单支付方式
    private String rechargeno;//预付款单号
    /**
     * The prepayment amount is a string. Any field that is never set stays null, so the lists and
     * the order need null checks before use.
     */
    private String total;//预付款单金额
    private OrderBean order;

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

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<PayBean> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayBean> paytype) {
        this.paytype = paytype;
    }

    public List<PayModeBean> getPaymode() {
        return paymode;
    }

    public void setPaymode(List<PayModeBean> paymode) {
        this.paymode = paymode;
    }
}
