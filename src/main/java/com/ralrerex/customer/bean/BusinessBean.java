package com.ralrerex.customer.bean;

/**
 * Enterprise certification details (BusinessResp.details). No field of it is read.
 */
public class BusinessBean {
}
