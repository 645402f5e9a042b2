/*
 * Object exposed to page JavaScript; scan opens the barcode CaptureActivity, and its result
 * returns to MainActivity under request code 1002.
 */
package com.app.support.bridge;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.bribetec.fanglian.MainActivity;
import com.journeyapps.barcodescanner.CaptureActivity;

public class JsInterface {

    public MainActivity activity;

    public JsInterface(MainActivity activity) {
        this.activity = activity;
    }

    //扫一扫
    @JavascriptInterface
    public void scan() {
        // JavaScript-interface calls arrive off the UI thread, so starting the activity is posted
        // to it.
        activity.runOnUiThread(() -> activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 1002));
    }
}
