package com.ralrerex.customer.bean;

/**
 * A rich text from /api/text/textInfo; content is HTML.
 */
public class HtmlBean {
    private String content;

    public String getContent() {
        return content;
    }
}
