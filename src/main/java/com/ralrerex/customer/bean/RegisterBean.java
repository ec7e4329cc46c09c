/*
 * Holds one int is_registered value, which reads 0 when it was never set.
 */
package com.ralrerex.customer.bean;

public class RegisterBean {

    private int is_registered;

    public int getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(int is_registered) {
        this.is_registered = is_registered;
    }
}
