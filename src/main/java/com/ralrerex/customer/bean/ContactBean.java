package com.ralrerex.customer.bean;

import java.io.Serializable;

/**
 * A sender or receiver contact, kept only on the device (JSON under KEY_CONTACT).
 * topTime 0 means not pinned; both times are milliseconds.
 */
public class ContactBean implements Serializable {
    private String name;
    private String phone;
    private long topTime;
    private long createTime;

    public ContactBean() {
    }

    public ContactBean(String name, String phone, long createTime) {
        this.name = name;
        this.phone = phone;
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
