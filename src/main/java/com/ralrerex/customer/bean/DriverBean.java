/*
 * Carries one driver's id, name, phone, type, vehicle and order status. It also implements the
 * Tencent map ClusterItem, so a list of drivers can be grouped into clusters on the map.
 */
package com.ralrerex.customer.bean;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.io.Serializable;

/**
 * A driver from the driver lists and the driver map. lat/lng place it on the map.
 */
public class DriverBean implements Serializable, ClusterItem {
    private String driver_id;
    private String name;
    private String phone;
    private int type;
    private String vehicle;
    private int order_status;
    private double lat;
    private double lng;

    public String getDriver_id() {
        return driver_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public String getVehicle() {
        return vehicle;
    }

    public int getOrder_status() {
        return order_status;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built from the private lat and lng fields on every call; when neither
        // was set, the position is 0,0.
        return new LatLng(lat, lng);
    }
}
