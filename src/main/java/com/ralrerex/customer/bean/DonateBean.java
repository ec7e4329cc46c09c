/*
 * Holds one donate amount as a boxed Double that is null until set, so unboxing it earlier throws
 * a NullPointerException.
 */
package com.ralrerex.customer.bean;

public class DonateBean {
    private Double donate;

    public Double getDonate() {
        return donate;
    }

    public void setDonate(Double donate) {
        this.donate = donate;
    }
}
