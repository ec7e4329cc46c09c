/*
 * Holds one message, read-only through getters: an int type, a gopageAndroid text, an order
 * number, a title, content and a time.
 */
package com.ralrerex.customer.bean;

/**
 * A system message (/api/message/messageInfo). ctime is in seconds.
 */
public class NoticeBean {
    private int type;
    private String gopageAndroid;
    private String orderno;
    private String title;
    private String content;
    private long ctime;

    public int getType() {
        return type;
    }

    public String getGopageAndroid() {
        return gopageAndroid;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }
}
