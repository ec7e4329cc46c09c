/*
 * Describes an order's fees: a deposit, a fee used for coupon choice, two lists of FeeBean
 * entries, an int distance and a fee, with the amounts kept as strings.
 */
package com.ralrerex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so it can be written with Java serialization. The list objects and
 * every FeeBean in them must then be serializable too, or writing throws NotSerializableException.
 */
public class OrderFeeBean implements Serializable {
    private String deposit;
    private String fee_for_couponchoose;
    private List<FeeBean> fee_val; //费用类别
    private List<FeeBean> fee_set; //费用类别
    /**
     * No unit for distance is defined here, and it reads 0 when never set.
     */
    private int distance;
    private String fee;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFee_for_couponchoose() {
        return fee_for_couponchoose;
    }

    public void setFee_for_couponchoose(String fee_for_couponchoose) {
        this.fee_for_couponchoose = fee_for_couponchoose;
    }

    public List<FeeBean> getFee_val() {
        return fee_val;
    }

    public void setFee_val(List<FeeBean> fee_val) {
        this.fee_val = fee_val;
    }

    public List<FeeBean> getFee_set() {
        return fee_set;
    }

    public void setFee_set(List<FeeBean> fee_set) {
        this.fee_set = fee_set;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
