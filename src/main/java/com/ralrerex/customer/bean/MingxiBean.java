/*
 * Mutable row of the money-detail list: a title, an amount text and a time, each with a getter and
 * a setter. The amount stays a string, so its sign and decimals are shown exactly as received.
 */
package com.ralrerex.customer.bean;

/**
 * One wallet money movement from /api/customer/moneyDetails.
 */
public class MingxiBean {

    private String title;
    /**
     * Signed amount as shown, e.g. "+100.00" or "-20.00".
     */
    private String money;
    /**
     * Seconds.
     */
    private long ctime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Multiply by 1000 for millisecond APIs, so 1 becomes 1000.
     */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
