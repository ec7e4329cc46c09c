/*
 * Holds a notification's extras, read-only through getters: an int type, a gopage text, an order
 * number and an int status.
 */
package com.ralrerex.customer.bean;

/**
 * Extras of a push notification.
 */
public class MessageExtraBean {
    private int type;
    private String gopage;
    private String orderno;
    private int status;

    public int getType() {
        return type;
    }

    public String getGopage() {
        return gopage;
    }

    public String getOrderno() {
        return orderno;
    }

    public int getStatus() {
        return status;
    }
}
