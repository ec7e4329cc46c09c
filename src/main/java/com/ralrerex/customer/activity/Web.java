/*
 * Loads the "url" extra into a WebView and drives the title bar from the title field, which
 * initView sets once and the WebChromeClient callback checks on every page. initView must run
 * before any other method here, since it assigns web_view that onBackPressed and onDestroy use.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrerex.customer.R;
import com.feim.common.base.BaseActivity;

/**
 * Web page for the "url" extra. The title bar shows the "title" extra, or the page title when
 * none is given.
 */
public class Web extends BaseActivity {

    WebView web_view;
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The "" default means a missing extra is treated the same as an empty one by the check in
        // onReceivedTitle.
        title = extras.getString("title", "");
        mTitleBar.getCenterTextView().setText(title);
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView, not in a browser.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true marks the URL as handled, because loadUrl on the line above has
                // already started loading it.
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This runs on each title callback, so with no title extra the bar follows every
                // page reached, including through goBack.
                if (TextUtils.isEmpty(title)) {
                    mTitleBar.getCenterTextView().setText(pageTitle);
                }
            }
        });
        // This runs last, after both clients are installed, so the first page's links and title
        // already go through them.
        web_view.loadUrl(extras.getString("url", ""));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and only leaves the screen once no
        // earlier page remains.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
