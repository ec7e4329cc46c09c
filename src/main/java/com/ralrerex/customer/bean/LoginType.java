package com.ralrerex.customer.bean;

/**
 * Which login a phone number uses: "sjyzmLogin" (SMS code) or "sjmmLogin" (password).
 */
public class LoginType {
    private String login;

    public String getLogin() {
        return login;
    }
}
