/*
 * Closes the splash screen without storing consent, so the next launch shows the agreement again.
 */
package com.app.support;

import android.view.View;

import com.bribetec.fanglian.SplashActivity;

public class DisagreeListener implements View.OnClickListener {

    public SplashActivity activity;

    public DisagreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
