/*
 * Holds a user's profile: id, jwt, display names, phone numbers, auth statuses, VIP data, role and
 * tag. Most members are plain properties, but setRealPhone also saves a non-empty phone through
 * SpUtil under Constants.KEY_PHONE.
 */
package com.ralrerex.customer.bean;

import com.ralrerex.customer.utils.Constants;
import android.text.TextUtils;

import com.feim.common.utils.SpUtil;

public class UserBean {
    /**
     * userid has no default, so it stays null until set, unlike the string fields below.
     */
    private String userid;
    /**
     * These strings start as empty text, so their getters return "" rather than null until a
     * setter runs, though a setter can still store null.
     */
    private String jwt = "";
    private String pic = "";
    private String showname = "";
    private String nickname = "";
    /**
     * auth_status has no documented values here. Like the other ints it reads 0 when never set,
     * which for enterprise_auth_status and user_role falls on the uncertified and personal values.
     */
    private int auth_status;
    private int enterprise_auth_status;//企业实名认证状态，0未认证，1待审核，2已认证
    private String phone = "";
    private String realPhone = "";
    private VipBean vip;
    private int is_service_staff;//是否是客服人员，1-是0-不是
    private String tag = "";//标签
    private int user_role;//0 个人 1 业务员 2 代理人

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIs_service_staff() {
        return is_service_staff;
    }

    public void setIs_service_staff(int is_service_staff) {
        this.is_service_staff = is_service_staff;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        // The field is always assigned, but the preference is written only for a non-empty value.
        // Passing null or "" clears the field while the saved phone keeps its last value, and
        // assigning the field directly skips the save entirely.
        this.realPhone = realPhone;
        if (!TextUtils.isEmpty(realPhone)) {
            SpUtil.getInstance().setStringValue(Constants.KEY_PHONE, realPhone);
        }
    }

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public int getEnterprise_auth_status() {
        return enterprise_auth_status;
    }

    public void setEnterprise_auth_status(int enterprise_auth_status) {
        this.enterprise_auth_status = enterprise_auth_status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
