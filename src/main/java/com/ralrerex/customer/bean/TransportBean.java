package com.ralrerex.customer.bean;

/**
 * An entry of an order's transport log (TransportResp.order_log). No field of it is read.
 */
public class TransportBean {
}
