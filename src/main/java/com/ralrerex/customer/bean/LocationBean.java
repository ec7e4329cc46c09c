/*
 * Mutable holder for one place: title and snippet texts, city, two coordinates and a saved flag,
 * each with a getter and a setter. Being Serializable, with only Strings and primitives as fields,
 * it can be put into an Intent or Bundle as it is.
 */
package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * A place picked on the map or in the search; saved marks an entry from the history.
 */
public class LocationBean implements Serializable {
    private String title;
    private String snippet;
    private String city;
    /**
     * Longitude is declared before latitude; pass lat first to constructors such as LatLng(lat,
     * lng). Both stay 0 until they are set.
     */
    private double lon;
    private double lat;
    private boolean saved;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
