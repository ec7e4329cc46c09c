/*
 * Holds a single int flag, isNumberUsed, which reads 0 until its setter runs.
 */
package com.ralrerex.customer.bean;

public class IDCardStateBean {
    private int isNumberUsed;

    public int getIsNumberUsed() {
        return isNumberUsed;
    }

    public void setIsNumberUsed(int isNumberUsed) {
        this.isNumberUsed = isNumberUsed;
    }
}
