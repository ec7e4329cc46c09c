/*
 * Holds an order_log list of TransportBean entries with an int status and a long goloadtime.
 */
package com.ralrerex.customer.bean;

import java.util.List;

public class TransportResp {
    private List<TransportBean> order_log;
    private int status;
    /**
     * Both status and goloadtime read 0 when never set, and no time unit for goloadtime is defined
     * here.
     */
    private long goloadtime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getGoloadtime() {
        return goloadtime;
    }

    public void setGoloadtime(long goloadtime) {
        this.goloadtime = goloadtime;
    }

    public List<TransportBean> getOrder_log() {
        return order_log;
    }

    public void setOrder_log(List<TransportBean> order_log) {
        this.order_log = order_log;
    }
}
