package com.ralrerex.customer.bean;

/**
 * ID card fields read by OCR: name and number from the front, authority and timelimit from the back.
 */
public class OCRDetailBean {
    private String name;
    private String number;
    private String authority;
    private String timelimit;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTimelimit() {
        return timelimit;
    }
}
