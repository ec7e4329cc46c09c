/*
 * Holds a real-name status code with a name and ID number; the class has getters and no setters.
 */
package com.ralrerex.customer.bean;

/**
 * Personal real-name state from /api/auth/customerInfo and /api/auth/customerSubmit.
 */
public class AuthBean {
    private int auth_status;
    private String name;
    private String number;

    public int getAuth_status() {
        return auth_status;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
