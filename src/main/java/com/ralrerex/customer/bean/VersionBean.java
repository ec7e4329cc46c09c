/*
 * Describes a customer Android release: version name, change log, version number, download
 * location and a force-update flag, all as strings.
 */
package com.ralrerex.customer.bean;

public class VersionBean {
    private String customerAndroidVersionName;
    private String customerAndroidLog;
    /**
     * The version number is a string, so comparing it with an installed version needs parsing. A
     * plain string comparison puts "10" before "9".
     */
    private String customerAndroidVersionNum;
    private String customerAndroidDownload;
    /**
     * The force-update flag is also a string, not a boolean, so callers must compare it against
     * expected text. It is null until set.
     */
    private String customerAndroidIsForceupdate;

    public String getCustomerAndroidVersionName() {
        return customerAndroidVersionName;
    }

    public void setCustomerAndroidVersionName(String customerAndroidVersionName) {
        this.customerAndroidVersionName = customerAndroidVersionName;
    }

    public String getCustomerAndroidLog() {
        return customerAndroidLog;
    }

    public void setCustomerAndroidLog(String customerAndroidLog) {
        this.customerAndroidLog = customerAndroidLog;
    }

    public String getCustomerAndroidVersionNum() {
        return customerAndroidVersionNum;
    }

    public void setCustomerAndroidVersionNum(String customerAndroidVersionNum) {
        this.customerAndroidVersionNum = customerAndroidVersionNum;
    }

    public String getCustomerAndroidDownload() {
        return customerAndroidDownload;
    }

    public void setCustomerAndroidDownload(String customerAndroidDownload) {
        this.customerAndroidDownload = customerAndroidDownload;
    }

    public String getCustomerAndroidIsForceupdate() {
        return customerAndroidIsForceupdate;
    }

    public void setCustomerAndroidIsForceupdate(String customerAndroidIsForceupdate) {
        this.customerAndroidIsForceupdate = customerAndroidIsForceupdate;
    }
}
