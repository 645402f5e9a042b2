/*
 * WebViewClient that hands each navigation request's URL to MainController, whose boolean answer
 * decides whether WebView loads it.
 */
package com.app.support.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainWebViewClient extends WebViewClient {

    public MainController controller;

    public MainWebViewClient(MainController controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // true cancels the WebView load because the controller has handled it.
        return controller.overrideUrl(request.getUrl());
    }
}
