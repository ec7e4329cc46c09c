package com.ralrerex.customer.bean;

/**
 * An ad or notice item. link_type 2 opens the app screen link_inside_android, 3 the web page
 * link_outside.
 */
public class UrlBean {
    private String url;
    private String title;
    private int link_type;
    private String link_inside_android;
    private String link_outside;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_inside_android() {
        return link_inside_android;
    }

    public String getLink_outside() {
        return link_outside;
    }
}
