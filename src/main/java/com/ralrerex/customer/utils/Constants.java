/*
 * Holds the app's shared keys and codes on top of CommonConst. The string keys have values equal
 * to their names; KEY_NEW_VERSION_UPDATE is read and written through SpUtil. The int codes from
 * 3001 up travel inside MessageEvent objects posted on EventBus. The codes from 501 up are the
 * sequence arguments that PushUtil passes to the push SDK's alias and tag calls.
 */
package com.ralrerex.customer.utils;

import com.feim.common.utils.CommonConst;

public class Constants extends CommonConst {

    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_SERVICE_PHONE = "KEY_SERVICE_PHONE";
    public static final String KEY_USER = "KEY_USER";
    public static final String KEY_CONTACT = "KEY_CONTACT";
    public static final String KEY_NEW_VERSION_UPDATE = "KEY_NEW_VERSION_UPDATE";
    public static final String KEY_NO_CHECK_NOTIFICATION = "KEY_NO_CHECK_NOTIFICATION";
    public static final String KEY_SERVICE_TIME = "KEY_SERVICE_TIME";
    public static final String KEY_READ_TIME = "KEY_READ_TIME";
    public static final String KEY_COUPON_ORDER = "KEY_COUPON_ORDER";

    /**
     * Follows the same scheme as the KEY_ strings above. Editing the literal changes the key
     * wherever it is used; renaming the constant does not.
     */
    public static final String KEY_LOCATION_LIST = "KEY_LOCATION_LIST";

    // 广播类型  登录成功
    public static final int ACTION_LOGIN = 3001;
    // 广播类型 退出登录
    public static final int ACTION_LOGIN_OUT = 3002;
    // 认证改变
    public static final int ACTION_AUTH_CHANGE = 3003;
    // 订单改变
    public static final int ACTION_ORDER_CHANGE = 3004;
    // 支付成功
    public static final int ACTION_PAY_SUCCESS = 3005;
    // 新消息
    public static final int ACTION_NEW_MSG = 3006;
    // VIP 变更
    public static final int ACTION_VIP_CHANGE = 3007;
    // 企业信息变更
    public static final int ACTION_BUSINESS_CHANGE = 3008;
    // 头像变更
    public static final int ACTION_AVATAR_CHANGE = 3009;
    // 昵称变更
    public static final int ACTION_NAME_CHANGE = 3010;
    // 手机号变更
    public static final int ACTION_PHONE_CHANGE = 3011;
    // 支付 失败
    public static final int ACTION_PAY_FAIL = 3012;
    // 修改密码
    public static final int ACTION_PSWD_CHANGE = 3013;
    // 推送通知 订单改变
    public static final int ACTION_NOTIFY_ORDER_CHANGE = 3014;

    /**
     * Continues the 30xx event series after ACTION_NOTIFY_ORDER_CHANGE. A new code must not reuse
     * a value already taken in this series.
     */
    public static final int ACTION_IS_SERVICE_CHANGE = 3015;

    public static final int ACTION_TAITOU_DELETE = 3016;

    // 标签 设置
    public static final int TAG_SET = 501;
    // 标签 添加
    public static final int TAG_ADD = 502;
    // 标签 删除
    public static final int TAG_DEL = 503;
    // 标签 查询
    public static final int TAG_GET = 504;

    // 标签 校验
    public static final int TAG_CHECK = 505;

    /**
     * TAG_CLEAN and ALIAS_CLEAN below are the sequence numbers that PushUtil.cleanAliasAndTags
     * passes to cleanTags and deleteAlias.
     */
    public static final int TAG_CLEAN = 506;

    public static final int ALIAS_CLEAN = 507;

    /**
     * PushUtil.initAlias passes this as the sequence of setAlias; TAG_SET plays the same part for
     * setTags in initTags.
     */
    public static final int ALIAS_SET = 508;

    public static final String LOCAL_CITY_ARRAY = "LOCAL_CITY_ARRAY";


}
