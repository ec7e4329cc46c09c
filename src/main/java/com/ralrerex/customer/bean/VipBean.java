package com.ralrerex.customer.bean;

/**
 * The user's VIP membership (UserBean.vip). Only whether it is null is read.
 */
public class VipBean {
}
