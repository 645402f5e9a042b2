/*
 * Hosts the app's main web page in a WebView and carries native results into it. On create it
 * registers a non-exported broadcast receiver, configures the WebView, exposes a JsInterface to
 * page script and attaches clients built around a MainController, then loads the start page.
 * Broadcast codes, picked files and scan results reach the page through evaluateJavascript calls,
 * and every string argument passes through escapeJs first. Back presses walk the WebView history
 * before asking to exit. onDestroy tears down the WebView and unregisters the receiver that
 * onCreate registered.
 */
package com.bribetec.fanglian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.support.CancelExitListener;
import com.app.support.ExitConfirmListener;
import com.app.support.base.BaseActivity;
import com.app.support.bridge.JsInterface;
import com.app.support.manager.AppManager;
import com.app.support.web.MainController;
import com.app.support.web.MainWebChromeClient;
import com.app.support.web.MainWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends BaseActivity {

    public FrameLayout frameContainer;

    public WebView webView;

    public AppManager manager;

    public MainController controller;

    public JsInterface jsInterface;

    /**
     * Pending file-chooser callback. For request 1001, onActivityResult hands it the picked Uri,
     * or null when the pick was cancelled, so it must be set before that result arrives.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public Activity activity;

    public static final int DEFAULT_CODE = 0;

    /**
     * Passes the "code" extra of the two registered actions to page functions. It ignores intents
     * with no action, any other action, and anything that arrives while webView is null.
     */
    public BroadcastReceiver wxReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent || null == intent.getAction()) return;
            switch (intent.getAction()) {
                case "BroadCastMessage.wxAuth":
                    String authCode = intent.getStringExtra("code");
                    if (null == webView) return;
                    webView.evaluateJavascript("javascript:onWxLoginCode('" + escapeJs(authCode) + "')", null);
                    break;
                case "BroadCastMessage.wxPay":
                    String payResult = intent.getStringExtra("code");
                    if (null == webView) return;
                    webView.evaluateJavascript("javascript:onWxPayResult('" + escapeJs(payResult) + "')", null);
                    break;
            }
        }
    };

    /**
     * Escapes text for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJs(String text) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not doubled again: it's becomes it\'s. A null text becomes the word null through
        // String.valueOf.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes must match the ones used to start the picker and scanner activities.
        // Any other code is ignored.
        switch (requestCode) {
            case 1001: //文件上传
                if (resultCode == RESULT_OK && data != null) {
                    Uri result = data.getData();
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    // Answering null on cancel or missing data still completes the chooser
                    // request, with no file chosen.
                    filePathCallback.onReceiveValue(null);
                }
                break;
            case 1002:  //扫一扫
                if (resultCode == RESULT_OK && data != null) {
                    String code = data.getStringExtra("SCAN_RESULT");
                    // If the scanner returns no SCAN_RESULT, the page receives the text null,
                    // because escapeJs turns the missing value into that word.
                    webView.evaluateJavascript("javascript:getCodeInfo('" + escapeJs(code) + "')", null);
                }
                break;

        }

    }


    @Override
    public void onBackPressed() {
        // Page history takes precedence. The exit dialog appears only when the WebView has nothing
        // left to go back to.
        if (webView.canGoBack()) {
            // 返回上一页面
            webView.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定退出应用？");
            builder.setPositiveButton("确定", new ExitConfirmListener(this));
            builder.setNegativeButton("取消", CancelExitListener.INSTANCE);
            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //注册微信广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BroadCastMessage.wxAuth");
        intentFilter.addAction("BroadCastMessage.wxPay");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. The receiver is
        // registered before any content exists, and onDestroy always unregisters it.
        ContextCompat.registerReceiver(this, wxReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        frameContainer = findViewById(R.id.frameContainer);

        controller = new MainController(this);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setGeolocationEnabled(true);
        // Pages loaded over https cannot pull in http sub-resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        jsInterface = new JsInterface(this);
        // This replaces the whole user agent rather than appending to it, so the page sees only
        // this string.
        settings.setUserAgentString("exampleappAndroid");
        // Page script reaches jsInterface through the global name Android.
        webView.addJavascriptInterface(jsInterface, "Android");

        //自动适配屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        WebView.setWebContentsDebuggingEnabled(true); //Chrome调试WebView
        webView.setWebViewClient(new MainWebViewClient(controller));
        webView.setWebChromeClient(new MainWebChromeClient(this));
        // The load runs last so that the first page already goes through both clients and the
        // bridge.
        webView.loadUrl("https://app.example/mindex.php");

    }

    /**
     * Reads the current orientation on every call, so each call flips it. Anything other than
     * portrait switches to portrait.
     */
    public void toggleOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes fullscreen and portrait goes back to normal. Each flag is cleared before
        // its opposite is added so the two never coexist. An undefined orientation leaves the
        // flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy. Any exception from destroy is swallowed so
            // the receiver is still unregistered below.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }

            // Clearing the field makes any late broadcast return early instead of touching a
            // destroyed view.
            webView = null;
        }
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }
}
