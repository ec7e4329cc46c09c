/*
 * Holds a lone int flag, isNumberUsed, which defaults to 0 when it is never set.
 */
package com.ralrerex.customer.bean;

public class IDCheckBean {
    private int isNumberUsed;

    public int getIsNumberUsed() {
        return isNumberUsed;
    }

    public void setIsNumberUsed(int isNumberUsed) {
        this.isNumberUsed = isNumberUsed;
    }
}
