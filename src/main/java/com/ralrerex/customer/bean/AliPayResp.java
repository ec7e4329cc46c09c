package com.ralrerex.customer.bean;

/**
 * Alipay's synchronous pay result (the "result" JSON of PayResult). Nothing in it is read.
 */
public class AliPayResp {
}
