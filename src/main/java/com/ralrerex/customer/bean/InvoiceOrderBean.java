/*
 * Holds one paid order's data for invoicing, read-only through getters: order number, total, pay
 * time, origin and destination as separate city and province texts, distance and vehicle type.
 */
package com.ralrerex.customer.bean;

/**
 * An order shown for invoicing. total is a numeric string, paytime is in seconds.
 */
public class InvoiceOrderBean {
    private String orderno;
    /**
     * This is text, so parse it before any arithmetic; concatenating "10" and "5" gives "105", not
     * 15.
     */
    private String total;
    /**
     * Multiply by 1000 for millisecond time APIs, so 60 becomes 60000.
     */
    private long paytime;
    private String originCity;
    private String originProvince;
    private String destinationCity;
    private String destinationProvince;
    private String distance;
    private String cartype;

    public String getOrderno() {
        return orderno;
    }

    public String getTotal() {
        return total;
    }

    public long getPaytime() {
        return paytime;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginProvince() {
        return originProvince;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationProvince() {
        return destinationProvince;
    }

    public String getDistance() {
        return distance;
    }

    public String getCartype() {
        return cartype;
    }
}
