/*
 * Shows one agreement page in a WebView with a back button and a title. The "route" extra supplies
 * the title and picks the f2 query value: 2 for UserAgreement, 3 for PrivacyPolicy. Without a
 * route, nothing is loaded. WebPageClient handles page navigation and BackClickListener handles
 * the back button.
 */
package com.bribetec.fanglian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.support.BackClickListener;
import com.app.support.WebPageClient;
import com.app.support.base.BaseActivity;

import java.io.Serializable;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    /**
     * Declared Serializable so that a route can travel as an intent extra and be read back with
     * getSerializableExtra.
     */
    public enum WebRoute implements Serializable {
        UserAgreement("示例用户协议"), PrivacyPolicy("示例隐私政策");

        public String title;

        WebRoute(String title) {
            this.title = title;
        }
    }


    public WebView webView;

    public ImageView backButton;

    public TextView titleView;

    public WebRoute route;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        c.e.a.a_2.c(this, 0, null);
        c.e.a.a_2.b(this);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebPageClient(this));
        backButton.setOnClickListener(new BackClickListener(this));
        // A missing extra gives null, which leaves both the title and the page empty.
        route = (WebRoute) getIntent().getSerializableExtra("route");
        if (route != null) {
            titleView.setText(route.title);
            int f;
            switch (route) {
                case UserAgreement:
                    f = 2;
                    break;
                case PrivacyPolicy:
                    f = 3;
                    break;
                // Neither current constant reaches this branch. A future constant with no case
                // returns here without loading anything.
                default:
                    return;
            }
            // For example, PrivacyPolicy gives f = 3, so the URL ends in f2=3.
            String url = "https://app.example/mcontent.php?f1=0&f2=" + f;
            webView.loadUrl(url);
        }

    }
}
