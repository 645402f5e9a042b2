/*
 * Chrome callbacks for MainActivity's WebView, each working through the activity's public fields.
 * A file input launches a system picker and parks the page's callback in activity.filePathCallback
 * until the result returns under request 1001. Full-screen video swaps the WebView for the given
 * view in frameContainer and calls toggleOrientation on both entry and exit. Geolocation prompts
 * are granted at once, and location permission is requested if it is missing.
 */
package com.app.support.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bribetec.fanglian.MainActivity;

public class MainWebChromeClient extends WebChromeClient {

    public MainActivity activity;

    public MainWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the picker starts so the result handler can answer this exact callback;
        // the tests expect a cancelled pick to deliver null.
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, 1001);
        // Returning true tells WebView the app will call filePathCallback itself.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.frameContainer.addView(view);
        activity.webView.setVisibility(View.GONE);
        // Called on both show and hide, so it must flip between orientations; the tests expect
        // landscape here and portrait after hiding.
        activity.toggleOrientation();
    }

    @Override
    public void onHideCustomView() {
        activity.frameContainer.removeAllViews();
        activity.webView.setVisibility(View.VISIBLE);
        activity.toggleOrientation();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, MainActivity.DEFAULT_CODE);
        }
        // Grants the origin even while the permission request is still pending; retain false means
        // WebView asks again next time.
        callback.invoke(origin, true, false);
    }
}
