/*
 * One page of notices: infos holds the NoticeBean items and allPage the page count, which reads 0
 * until set while infos stays null.
 */
package com.ralrerex.customer.bean;

import java.util.List;

public class NoticeResp {
    private int allPage;
    private List<NoticeBean> infos;

    public List<NoticeBean> getInfos() {
        return infos;
    }

    public void setInfos(List<NoticeBean> infos) {
        this.infos = infos;
    }

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }
}
