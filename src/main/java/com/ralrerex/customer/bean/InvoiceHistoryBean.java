package com.ralrerex.customer.bean;

/**
 * One applied invoice from /api/invoice/history.
 */
public class InvoiceHistoryBean {
    private int invoice_id;
    private String title;
    /**
     * Sum of the orders' totals.
     */
    private String money;
    /**
     * Number of orders on the invoice.
     */
    private int num;
    /**
     * Seconds.
     */
    private long ctime;

    public int getInvoice_id() {
        return invoice_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getNum() {
        return num;
    }

    public long getCtime() {
        return ctime;
    }
}
