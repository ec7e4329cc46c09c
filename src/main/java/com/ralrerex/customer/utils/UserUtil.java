/*
 * Keeps the logged-in user in memory for the whole process and mirrors it as Gson JSON in SpUtil
 * under Constants.KEY_USER, so a later launch can restore it. initUserUtil reloads that JSON at
 * startup, copies its JWT into CommonApp.token and registers the push alias; setUserBean performs
 * login or logout. Each field setter changes one field on the cached bean, rewrites the whole
 * JSON, and some also post an EventBus MessageEvent so open screens can refresh. The field setters
 * all dereference the cached bean, so they expect a logged-in state.
 */
package com.ralrerex.customer.utils;

import android.text.TextUtils;

import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.bean.VipBean;
import com.feim.common.CommonApp;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class UserUtil {
    /**
     * volatile is needed for the double-checked locking below, so a thread that skips the lock
     * never sees a partly built instance.
     */
    private static volatile UserUtil sInstance = null;

    public static UserUtil getInstance() {
        if (sInstance == null) {
            synchronized (UserUtil.class) {
                // The second check matters when two threads both pass the first one: only the
                // first to get the lock creates the instance.
                if (sInstance == null) {
                    sInstance = new UserUtil();
                }
            }
        }
        return sInstance;
    }

    private UserUtil() {
    }

    /**
     * Null means logged out; isLogin and every caller of getUserBean rely on this.
     */
    private UserBean userBean;


    /**
     * Until this runs, a session saved by an earlier launch stays unloaded and isLogin returns
     * false.
     */
    public void initUserUtil() {
        String userJson = SpUtil.getInstance().getStringValue(Constants.KEY_USER);
        // Missing or empty JSON leaves the bean null and leaves CommonApp.token as it was.
        if (!TextUtils.isEmpty(userJson)) {
            userBean = new Gson().fromJson(userJson, UserBean.class);
            CommonApp.token = userBean.getJwt();
            PushUtil.getInstance().initAlias(userBean.getUserid());
        }
    }

    public boolean isLogin() {
        return userBean != null;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Null logs out: push alias and tags are cleared, the stored user and "KEY_READ_TIME" are
     * removed, ACTION_LOGIN_OUT is posted, and the token is blanked. Non-null stores the bean and
     * its token, then posts ACTION_LOGIN, so the subscribers' requests carry the new token.
     */
    public void setUserBean(UserBean userBean) {
        if (userBean == null) {
            PushUtil.getInstance().cleanAliasAndTags();
            this.userBean = null;
            // Both keys are removed in one call, so the saved user and the read-time value are
            // cleared together.
            SpUtil.getInstance().removeValue(Constants.KEY_USER, Constants.KEY_READ_TIME);
            EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_LOGIN_OUT));
            CommonApp.token = "";
        } else {
            this.userBean = userBean;
            PushUtil.getInstance().initAlias(this.userBean.getUserid());
            PushUtil.getInstance().initTags();
            SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(this.userBean));
            CommonApp.token = this.userBean.getJwt();
            EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_LOGIN, this.userBean));
        }
    }

    /**
     * Precondition for this and the setters below: a user must be logged in, because userBean is
     * dereferenced without a null check.
     */
    public void setRealPhone(String realPhone) {
        userBean.setRealPhone(realPhone);
        // The whole bean is serialized again, so the stored copy always matches memory and the
        // next initUserUtil restores the change.
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
    }

    public void setVip(VipBean vipBean) {
        userBean.setVip(vipBean);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        // Subscribers get the VipBean itself as the event payload, not the whole user.
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_VIP_CHANGE, vipBean));
    }

    public void setEnterprise_auth_status(int enterprise_auth_status) {
        userBean.setEnterprise_auth_status(enterprise_auth_status);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_BUSINESS_CHANGE, enterprise_auth_status));
    }

    public void setPic(String pic) {
        userBean.setPic(pic);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_AVATAR_CHANGE, pic));
    }

    /**
     * No event is posted here, so only code that reads getUserBean again sees the new role.
     */
    public void setUser_role(int user_role) {
        userBean.setUser_role(user_role);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
    }

    public void setNickname(String nickname) {
        userBean.setNickname(nickname);
        // Like setUser_role and setRealPhone, this posts no event; only setShowname notifies name
        // listeners.
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
    }

    public void setShowname(String showname) {
        userBean.setShowname(showname);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_NAME_CHANGE, showname));
    }

    public void setAuth_status(int auth_status) {
        userBean.setAuth_status(auth_status);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_AUTH_CHANGE, auth_status));
    }

    public void setPhone(String phone) {
        userBean.setPhone(phone);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_PHONE_CHANGE, phone));
    }

    public void setIsService(int isService) {
        // The value is stored in the bean's is_service_staff field.
        userBean.setIs_service_staff(isService);
        SpUtil.getInstance().setStringValue(Constants.KEY_USER, new Gson().toJson(userBean));
        EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_IS_SERVICE_CHANGE, isService));
    }
}
