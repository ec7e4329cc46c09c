/*
 * Collects the server address and the relative API paths the client calls. Each path starts with a
 * slash and carries no host; OCRUtil, for one, passes OCR plus a suffix straight to OkUtil. Paths
 * group by the segment after /api, such as user, order, invoice, coupon and customer. Several
 * similar names point at different groups.
 */
package com.ralrerex.customer.utils;

public class HttpConst {

    /**
     * This is a full base address with scheme, unlike the relative paths below.
     */
    public static final String HOST = "https://www.app-host.example/apis";


    //更新
    public static final String NEW_VERSION = "/api/update/updateInfo";
    //注册
    public static final String REGISTER = "/api/user/register";

    //验证码 登录
    public static final String SJYZM_LOGIN = "/api/user/sjyzmLogin";
    //密码 登录
    public static final String SJMM_LOGIN = "/api/user/sjmmLogin";
    //发送验证码
    public static final String SEND_YZM = "/api/user/sendYzm";
    //修改密码
    public static final String CHANGE_PASSWORD = "/api/user/changePassword";
    //忘记密码
    public static final String FORGET_PASSWORD = "/api/user/forgetPassword";
    //订单价格
    public static final String ORDER_FEE = "/api/order/orderFee";
    //加价
    public static final String ADD_FEE = "/api/order/orderTipSave";
    //获得钱包数据 司机
    public static final String DRIVER_WALLET_INFO = "/api/order/driverWalletInfo";
    //获得钱包数据 客户
    public static final String WALLET_INFO = "/api/customer/walletInfo";

    //系统消息
    public static final String SYSTEM_MESSAGE = "/api/message/messageInfo";
    //修改头像
    public static final String PIC_SUBMIT = "/api/user/picSubmit";
    //修改昵称
    public static final String NICKNAME = "/api/user/nicknameSubmit";
    //修改手机号
    public static final String PHONE_SUBMIT = "/api/user/phoneSubmit";

    //司机位置
    public static final String DRIVER_LOCATION = "/api/location/getdriverPosition";

    //中心点位置信息
    public static final String POSITION_INFO = "/api/position/positionInfo";

    //上传文件
    public static final String UPLOADS = "/common/uploads";

    //订单列表
    public static final String HOME_ORDER = "/api/order/customerHomeList";

    //首页广告
    public static final String HOME_AD = "/api/ad/adInfo";

    //公告 滚动 ROLL_NOTICE_LIST
    public static final String ROLL_NOTICE_LIST = "/api/notice/getRollNoticeList";

    //用户信息
    public static final String USER_INFO = "/api/user/profileCustomer";

    //删除订单
    public static final String DELETE_ORDER = "/api/order/customerHideOrder";

    //车辆信息
    public static final String BAN_CHE_INFO = "/api/vehicle/vehicleInfo";


    //服务信息
    public static final String SERVICE_INFO = "/api/service/serviceInfo";

    //邀请人信息
    public static final String INVITE_INFO = "/api/invite/inviteInfo";

    /**
     * Award details path in the same /api/invite/ group as INVITE_INFO.
     */
    public static final String INVITE_LIST = "/api/invite/awardDetails";

    // 联盟商家 AllianceMerchants
    public static final String AMLIST = "/api/AlliedMerchants/amList";


    // 温度信息
    public static final String temperateInfo = "/api/vehicle/temperateInfo";
    // 文本信息
    public static final String TEXT_INFO = "/api/text/textInfo";

    // 发票 INVOICE_HISTORY
    public static final String INVOICE_HISTORY = "/api/invoice/history";

    // 发票申请 APPLY_INVOICE
    public static final String APPLY_INVOICE = "/api/order/applyInvoice";

    /**
     * INVOICE_INFO and INVOICE_SUBMIT are the read and submit steps under /api/invoice/, while
     * APPLY_INVOICE sits under /api/order/.
     */
    public static final String INVOICE_INFO = "/api/invoice/applyInvoiceInfo";

    public static final String INVOICE_SUBMIT = "/api/invoice/applyInvoiceSubmit";

    /**
     * Order payment paths here live under /api/order/. The similarly named ORDERPAY, ORDERPAYINFO
     * and ORDERCANCEL further down live under /api/coupon/.
     */
    public static final String ORDER_PAY_MODE = "/api/order/orderPaymode";

    public static final String PAY_INFO = "/api/order/orderPayInfo";

    /**
     * INVOICE_ORDER and INVOICE_ORDER_SELECT address details and orderSelect in /api/invoice/.
     */
    public static final String INVOICE_ORDER = "/api/invoice/details";

    public static final String INVOICE_ORDER_SELECT = "/api/invoice/orderSelect";

    // 抬头列表
    public static final String TAI_TOU_LIST = "/api/invoice/riseList";

    /**
     * The TAI_TOU_ constants share the /api/invoice/rise prefix with TAI_TOU_LIST: add, edit
     * submit, delete and default.
     */
    public static final String TAI_TOU_ADD = "/api/invoice/riseAdd";

    public static final String TAI_TOU_EDIT = "/api/invoice/riseEditSubmit";

    public static final String TAI_TOU_DEL = "/api/invoice/riseDelete";
    public static final String TAI_TOU_DEFAULT = "/api/invoice/riseDefault";


    /**
     * These recharge payment steps are under /api/customer/, separate from RECHARGE_INFO,
     * RECHARGE_SAVE and RECHARGE_DONATE further down in the same group.
     */
    public static final String RECHARGE_PAY_INFO = "/api/customer/rechargePayInfo";

    public static final String RECHARGE_PAY_SUBMIT = "/api/customer/rechargePaySubmit";

    /**
     * Money details path under /api/customer/, beside WALLET_INFO.
     */
    public static final String MINGXI_LIST = "/api/customer/moneyDetails";

    // 实名认证
    public static final String AUTH_INFO = "/api/auth/customerInfo";
    // 实名认证提交

    public static final String CUSTOMER_SUBMIT = "/api/auth/customerSubmit";

    // OCR

    public static final String OCR = "/api/auth/idCard";
    // 验证码验证
    public static final String checkNumber = "/api/auth/checkNumber";

    /**
     * Same path as checkNumber above; both names reach one endpoint.
     */
    public static final String CHECK_NUMBER = "/api/auth/checkNumber";

    /**
     * DECIDE_LOGIN and CHECK_PHONE_REGISTER sit in /api/user/ with the login and register paths
     * near the top.
     */
    public static final String DECIDE_LOGIN = "/api/user/decideLogin";

    public static final String CHECK_PHONE_REGISTER = "/api/user/checkPhoneInfo";

    /**
     * Its path, sendSmsCodeAfterLogin, differs from SEND_YZM's sendYzm; both are in /api/user/.
     */
    public static final String SEND_YZM_LOGINED = "/api/user/sendSmsCodeAfterLogin";

    /**
     * BUSINESS_INFO and BUSINESS_SUBMIT are under /api/auth/, alongside AUTH_INFO and
     * CUSTOMER_SUBMIT.
     */
    public static final String BUSINESS_INFO = "/api/auth/enterpriseInfo";

    public static final String BUSINESS_SUBMIT = "/api/auth/enterpriseSubmit";

    public static final String NEW_COUPON = "/api/coupon/newRegisterCoupon";

    /**
     * ORDER_SAVE and ORDER_PAY_SUBMIT are under /api/order/, with COUPON_SELECT between them under
     * /api/coupon/.
     */
    public static final String ORDER_SAVE = "/api/order/orderSave";
    public static final String COUPON_SELECT = "/api/coupon/couponInfo";
    public static final String ORDER_PAY_SUBMIT = "/api/order/orderPaySubmit";

    public static final String ORDER_INFO = "/api/order/customerOrderInfo";

    /**
     * Cancellation goes through /api/orderTrans/, as does RECEIVED below, not /api/order/.
     */
    public static final String ORDER_CANCEL = "/api/orderTrans/customerCancel";

    public static final String ORDER_CHANGE = "/api/order/orderEdit";

    public static final String TRANSPORT_INFO = "/api/order/statusDetails";

    public static final String BUYRECORDS = "/api/coupon/buyRecords";

    public static final String MY_COUPON = "/api/coupon/myCouponInfo";

    public static final String COUPONSELLLIST = "/api/coupon/couponSellList";

    public static final String RECEIVED = "/api/orderTrans/received";
    public static final String MY_ORDER = "/api/order/customerOrderList";
    public static final String FEEDBACK = "/api/feedback/feedbackSubmit";

    public static final String ORDERPAY = "/api/coupon/orderPay";

    public static final String ORDERPAYINFO = "/api/coupon/orderPayInfo";

    public static final String ORDERCANCEL = "/api/coupon/orderCancel";

    public static final String GETORDERSTATE = "/api/coupon/getOrderState";

    public static final String SAVEORDERINFO = "/api/coupon/saveOrderInfo";

    public static final String RECHARGE_INFO = "/api/customer/rechargeInfo";

    public static final String RECHARGE_SAVE = "/api/customer/rechargeSave";

    public static final String RECHARGE_DONATE = "/api/customer/rechargeDonate";

    /**
     * DRIVER_SEARCH and DRIVER_HISTORY are in different groups, /api/search/ and /api/driver/.
     */
    public static final String DRIVER_SEARCH = "/api/search/driver";

    public static final String DRIVER_HISTORY = "/api/driver/info";

    public static final String CANCEL_INFO = "/api/order/cancelInfo";

    public static final String GETCOMMENTORDERINFO = "/api/order/getCommentOrderInfo";

    public static final String COMMENTORDER = "/api/order/commentOrder";

    /**
     * The driver score and comment list are in /api/user/, while the order comment paths above are
     * in /api/order/.
     */
    public static final String DRIVERCOMMENTSCORE = "/api/user/driverCommentScore";

    public static final String DRIVERCOMMENTLIST = "/api/user/driverCommentList";
    /**
     * Account cancellation under /api/user/, distinct from ORDER_CANCEL and ORDERCANCEL.
     */
    public static final String CANCEL_ACCOUNT = "/api/user/cancelAccount";
}
