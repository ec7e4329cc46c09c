/*
 * Pairs the list of drivers to draw with the list of TypeBean entries, each of which couples a
 * display name with an int type code. Both lists are exposed only through getters.
 */
package com.ralrerex.customer.bean;

import java.util.List;

/**
 * Answer of /api/location/getdriverPosition/{type}: the drivers and the type buttons.
 */
public class DriverLocationResp {
    private List<DriverBean> conArr;
    private List<TypeBean> type;

    public List<DriverBean> getConArr() {
        return conArr;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean {
        private String name;
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
