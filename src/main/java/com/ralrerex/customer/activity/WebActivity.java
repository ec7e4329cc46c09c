package com.ralrerex.customer.activity;

/**
 * Web page for an outside link ("url" extra, no title): the title bar shows the page title.
 */
public class WebActivity extends Web {
}
