/*
 * Holds one temperature zone, read-only through getters: an int id, a name, a temperation text and
 * a logo reference.
 */
package com.ralrerex.customer.bean;

/**
 * A temperature zone from /api/vehicle/temperateInfo.
 */
public class TempBean {
    private int id;
    private String name;
    private String temperation;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTemperation() {
        return temperation;
    }

    public String getLogo() {
        return logo;
    }
}
