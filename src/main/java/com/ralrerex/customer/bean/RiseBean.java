package com.ralrerex.customer.bean;

/**
 * An invoice title (抬头): items of /api/invoice/riseList, and the form defaults of
 * /api/invoice/applyInvoiceInfo (the default title plus the last email; rise_id "" when none).
 */
public class RiseBean {
    private String rise_id;
    private String title;
    private String tax_number;
    private String email;

    public String getRise_id() {
        return rise_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTax_number() {
        return tax_number;
    }

    public String getEmail() {
        return email;
    }
}
