/*
 * Holds only the wallet balance, as an unparsed string that is null until set.
 */
package com.ralrerex.customer.bean;

public class WalletBean {
    private String wallet_balance;

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }
}
