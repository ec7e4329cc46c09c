/*
 * Holds a distance with its unit, plus origin, current and destination positions, each as a single
 * string.
 */
package com.ralrerex.customer.bean;

public class PositionBean {

    /**
     * distance and unit are separate strings and nothing here converts between units, so a reader
     * must apply unit itself. The three _lola strings are stored unparsed, so splitting them into
     * coordinates is left to the caller.
     */
    private String distance;
    private String unit;
    private String origin_lola;
    private String current_lola;
    private String destination_lola;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrigin_lola() {
        return origin_lola;
    }

    public void setOrigin_lola(String origin_lola) {
        this.origin_lola = origin_lola;
    }

    public String getCurrent_lola() {
        return current_lola;
    }

    public void setCurrent_lola(String current_lola) {
        this.current_lola = current_lola;
    }

    public String getDestination_lola() {
        return destination_lola;
    }

    public void setDestination_lola(String destination_lola) {
        this.destination_lola = destination_lola;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
