/*
 * Holds one vehicle type, read-only through getters: an int id, a name, a logo reference, and the
 * loadWeight, capital and size texts. There are no setters, so the values come only from how the
 * object is filled.
 */
package com.ralrerex.customer.bean;

/**
 * Vehicle type from /api/vehicle/vehicleInfo. The size texts are only displayed.
 */
public class BanCheBean {
    private int id;
    private String name;
    private String logo;
    private String loadWeight;
    private String capital;
    private String size;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public String getCapital() {
        return capital;
    }

    public String getSize() {
        return size;
    }
}
