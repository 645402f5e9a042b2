/*
 * Decides where a link from MainActivity's WebView goes: http and https stay in the WebView, and
 * any other scheme goes to the system.
 */
package com.app.support.web;

import android.content.Intent;
import android.net.Uri;

import com.bribetec.fanglian.MainActivity;

public class MainController {

    public MainActivity activity;

    public MainController(MainActivity activity) {
        this.activity = activity;
    }

    //http/https 留在WebView内，其它协议交给系统
    public boolean overrideUrl(Uri uri) {
        String scheme = uri.getScheme();
        // Returning false lets the WebView load it; a null scheme fails both checks and goes to
        // the system.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) return false;
        // startActivity throws ActivityNotFoundException if no app handles the scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
