/*
 * Wraps a business authentication result: a numeric status, a reason string and a nested
 * BusinessBean with the details.
 */
package com.ralrerex.customer.bean;

public class BusinessResp {
    /**
     * This is an int, so it reads 0 when never set, while reason and details stay null.
     */
    private int auth_status;
    private String reason;
    private BusinessBean details;

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BusinessBean getDetails() {
        return details;
    }

    public void setDetails(BusinessBean details) {
        this.details = details;
    }
}
