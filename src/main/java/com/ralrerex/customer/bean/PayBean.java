package com.ralrerex.customer.bean;

/**
 * A pay type offered on the pay screen: alias is "wechat", "alipay" or "balancepay".
 */
public class PayBean {
    private String alias;
    private boolean enabled;

    public String getAlias() {
        return alias;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
