/*
 * Click handler for the consent screen's agree button: it stores consent in private shared
 * preferences, then opens MainActivity and finishes the splash screen.
 */
package com.app.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bribetec.fanglian.MainActivity;
import com.bribetec.fanglian.SplashActivity;
import com.bribetec.fanglian.app.App;

public class AgreeListener implements View.OnClickListener {

    public SplashActivity activity;

    public AgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tests expect a later splash launch to go straight to MainActivity once this value is
        // stored.
        App.getInstance().getSharedPreferences("com.bribetec.fanglian.sp", Context.MODE_PRIVATE)
                .edit().putString("appAgreement", "agreed").apply();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash from the back stack.
        activity.finish();
    }
}
