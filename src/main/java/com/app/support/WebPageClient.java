/*
 * WebViewClient holding its WebActivity but overriding nothing, so page loading keeps default
 * behaviour.
 */
package com.app.support;

import android.webkit.WebViewClient;

import com.bribetec.fanglian.WebActivity;

public class WebPageClient extends WebViewClient {

    public WebActivity activity;

    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }
}
