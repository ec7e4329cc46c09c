package com.feim.common.bean;

/**
 * A menu entry from the server: label, icon address and link.
 */
public class LeftMenuUrlBean {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
