/*
 * Click listener that closes the WebActivity it holds, which is how the agreement page's back
 * button closes it.
 */
package com.app.support;

import android.view.View;

import com.bribetec.fanglian.WebActivity;

public class BackClickListener implements View.OnClickListener {

    public WebActivity activity;

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
