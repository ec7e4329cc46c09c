/*
 * Reports a recharge: the amount, the balance afterwards and a donate value, all as strings.
 */
package com.ralrerex.customer.bean;

public class RechargeBean {

    /**
     * recharge : 等于--充值金额
     * recharge_money : 充值后余额（N元）
     */

    private String recharge;
    private String recharge_money;
    /**
     * recharge_donate is not covered by the comment above, and like the other two it is stored as
     * unparsed text.
     */
    private String recharge_donate;

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public void setRecharge_money(String recharge_money) {
        this.recharge_money = recharge_money;
    }

    public String getRecharge_donate() {
        return recharge_donate;
    }

    public void setRecharge_donate(String recharge_donate) {
        this.recharge_donate = recharge_donate;
    }
}
