/*
 * Holds one order as a single flat object: names, addresses, cities and coordinates for origin and
 * destination, plus a current position. It also covers sender and receiver contacts, cargo,
 * temperature and vehicle codes with their names, load and pay times, driver and customer totals,
 * the pay mode, and driver, plate and insurance details. Only orderno has a setter, so every other
 * field can only be read. Because it is Serializable and holds only Strings and primitives, a
 * whole order can be passed in an Intent.
 */
package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * A customer order. Places are "lon,lat" strings, times are seconds, totalDriver and total are
 * numeric strings.
 */
public class OrderBean implements Serializable {
    private String orderno;
    private int status;
    private String origin;
    private String originAddress;
    private String originCity;
    /**
     * The longitude comes first in this string: splitting "121.47,31.23" on the comma gives lon
     * 121.47 and lat 31.23.
     */
    private String originLola;
    private String destination;
    private String destinationAddress;
    private String destinationCity;
    private String destinationLola;
    /**
     * This has the same lon-first form as originLola.
     */
    private String currentLola;
    private String startman;
    private String startphone;
    private String pickman;
    private String pickphone;
    private String cartype;
    private String cargoDes;
    private int temprate;
    private String temprateName;
    private String weight;
    private String capital;
    private int vehicle;
    private String vehicleName;
    /**
     * Multiply this, and every other long time here, by 1000 for millisecond APIs, so 60 becomes
     * 60000.
     */
    private long carloadTimeStart;
    private long carloadTimeEnd;
    private long goloadtime;
    private String distance;
    /**
     * Parse this before arithmetic, with BigDecimal if decimals must stay exact; adding the
     * strings "10" and "5" gives "105".
     */
    private String totalDriver;
    private String total;
    private int paymode;
    /**
     * A long that was never set stays 0, so check for 0 before formatting this or reachPaytime as
     * a time.
     */
    private long earnestPaytime;
    private long reachPaytime;
    private String pic;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String driverRespectful;
    /**
     * This is text, so convert it before using it as a number, for example in a rating bar.
     */
    private String driverScore;
    private String plateNumber;
    private String number;
    private String zrInsurance;
    private String needpickDriverName;
    private String needpickDriverPhone;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getStatus() {
        return status;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginLola() {
        return originLola;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationLola() {
        return destinationLola;
    }

    public String getCurrentLola() {
        return currentLola;
    }

    public String getStartman() {
        return startman;
    }

    public String getStartphone() {
        return startphone;
    }

    public String getPickman() {
        return pickman;
    }

    public String getPickphone() {
        return pickphone;
    }

    public String getCartype() {
        return cartype;
    }

    public String getCargoDes() {
        return cargoDes;
    }

    public int getTemprate() {
        return temprate;
    }

    public String getTemprateName() {
        return temprateName;
    }

    public String getWeight() {
        return weight;
    }

    public String getCapital() {
        return capital;
    }

    public int getVehicle() {
        return vehicle;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public long getCarloadTimeStart() {
        return carloadTimeStart;
    }

    public long getCarloadTimeEnd() {
        return carloadTimeEnd;
    }

    public long getGoloadtime() {
        return goloadtime;
    }

    public String getDistance() {
        return distance;
    }

    public String getTotalDriver() {
        return totalDriver;
    }

    public String getTotal() {
        return total;
    }

    public int getPaymode() {
        return paymode;
    }

    public long getEarnestPaytime() {
        return earnestPaytime;
    }

    public long getReachPaytime() {
        return reachPaytime;
    }

    public String getPic() {
        return pic;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverRespectful() {
        return driverRespectful;
    }

    public String getDriverScore() {
        return driverScore;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getZrInsurance() {
        return zrInsurance;
    }

    public String getNeedpickDriverName() {
        return needpickDriverName;
    }

    public String getNeedpickDriverPhone() {
        return needpickDriverPhone;
    }
}
