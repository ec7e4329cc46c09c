/*
 * Groups the data of the rating screen: the order's route, the driver's name and phone, a list of
 * tags and a list of score categories. The outer object, OrderInfoBean and DriverInfoBean are
 * read-only. In contrast, TagInfoBean.select and CategoryInfoBean.pingfen have setters, so the
 * screen can record the user's choices in these same lists.
 */
package com.ralrerex.customer.bean;

import java.util.List;

/**
 * What the rating screen shows for an order (/api/order/getCommentOrderInfo). select and pingfen
 * are set on the device.
 */
public class PingJiaBean {
    private OrderInfoBean orderInfo;
    private DriverInfoBean driverInfo;
    private List<TagInfoBean> tagInfo;
    private List<CategoryInfoBean> categoryInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public DriverInfoBean getDriverInfo() {
        return driverInfo;
    }

    public List<TagInfoBean> getTagInfo() {
        return tagInfo;
    }

    public List<CategoryInfoBean> getCategoryInfo() {
        return categoryInfo;
    }

    /**
     * The order's route, with snake_case field names kept in its getters.
     */
    public static class OrderInfoBean {
        private String origin;
        private String origin_address;
        private String destination;
        private String destination_address;
        private String distance;

        public String getOrigin() {
            return origin;
        }

        public String getOrigin_address() {
            return origin_address;
        }

        public String getDestination() {
            return destination;
        }

        public String getDestination_address() {
            return destination_address;
        }

        public String getDistance() {
            return distance;
        }
    }

    public static class DriverInfoBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * A tag the user can toggle; select is false unless the parsed data or setSelect sets it.
     */
    public static class TagInfoBean {
        private int id;
        private String title;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A rating category; pingfen holds the score as text and stays null until the parsed data or
     * setPingfen sets it.
     */
    public static class CategoryInfoBean {
        private int id;
        private String title;
        private String pingfen;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPingfen() {
            return pingfen;
        }

        public void setPingfen(String pingfen) {
            this.pingfen = pingfen;
        }
    }
}
