/*
 * One page of orders: infos holds the OrderBean items and allPage the total page count, which
 * reads 0 until set.
 */
package com.ralrerex.customer.bean;

import java.util.List;

public class OrderResp {
    private List<OrderBean> infos;
    private int allPage;

    public List<OrderBean> getInfos() {
        return infos;
    }

    public void setInfos(List<OrderBean> infos) {
        this.infos = infos;
    }

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }
}
