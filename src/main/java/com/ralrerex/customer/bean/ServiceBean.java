/*
 * Collects customer service contact details as strings: a number in two forms, service time, a
 * verification phone, a web URL and an invoice hotline.
 */
package com.ralrerex.customer.bean;

public class ServiceBean {
    /**
     * number and number_digital are kept apart, and nothing here derives one from the other, so
     * setting one leaves the other null.
     */
    private String number;
    private String number_digital;
    private String time;
    private String car_service_verifyphone;
    /**
     * web_url is stored as given, with no check that it is a valid URL.
     */
    private String web_url;
    private String invoice_service_phone;//发票开具热线

    public String getInvoice_service_phone() {
        return invoice_service_phone;
    }

    public void setInvoice_service_phone(String invoice_service_phone) {
        this.invoice_service_phone = invoice_service_phone;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCar_service_verifyphone() {
        return car_service_verifyphone;
    }

    public void setCar_service_verifyphone(String car_service_verifyphone) {
        this.car_service_verifyphone = car_service_verifyphone;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_digital() {
        return number_digital;
    }

    public void setNumber_digital(String number_digital) {
        this.number_digital = number_digital;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
