/*
 * Holds only the rise_id string, which is null until set.
 */
package com.ralrerex.customer.bean;

public class TaiTouAddBean {
    private String rise_id;

    public String getRise_id() {
        return rise_id;
    }

    public void setRise_id(String rise_id) {
        this.rise_id = rise_id;
    }
}
