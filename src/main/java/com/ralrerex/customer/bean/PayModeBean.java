package com.ralrerex.customer.bean;

/**
 * A payment mode (1 full, 2 deposit, 3 on arrival) with the amount it asks for.
 */
public class PayModeBean {
    private int id;
    private String money;
    private String title;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }
}
