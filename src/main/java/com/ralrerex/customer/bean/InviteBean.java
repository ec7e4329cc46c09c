/*
 * Collects invitation data: a QR code string, an award setting, an invite link, two invite counts
 * and an award total.
 */
package com.ralrerex.customer.bean;

public class InviteBean {
    private String qrcode;
    private String award_set;
    private String invite_url;
    /**
     * The two counts are ints and read 0 when never set, so a missing value and a real zero look
     * the same. invite_success is stored on its own, and nothing here keeps it at or below
     * invite_sum.
     */
    private int invite_sum;
    private int invite_success;
    private String award_total;//累计成功邀请，活动将发放奖励

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getAward_set() {
        return award_set;
    }

    public void setAward_set(String award_set) {
        this.award_set = award_set;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getInvite_sum() {
        return invite_sum;
    }

    public void setInvite_sum(int invite_sum) {
        this.invite_sum = invite_sum;
    }

    public int getInvite_success() {
        return invite_success;
    }

    public void setInvite_success(int invite_success) {
        this.invite_success = invite_success;
    }

    public String getAward_total() {
        return award_total;
    }

    public void setAward_total(String award_total) {
        this.award_total = award_total;
    }
}
