/*
 * Clickable span in the consent text that opens WebActivity on one agreement page, chosen by its
 * index into WebActivity.WebRoute.
 */
package com.app.support;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bribetec.fanglian.SplashActivity;
import com.bribetec.fanglian.WebActivity;

public class AgreementSpan extends ClickableSpan {

    public SplashActivity activity;

    /**
     * Position in WebRoute.values(); an index outside that range throws
     * ArrayIndexOutOfBoundsException on click.
     */
    public int index;

    public AgreementSpan(SplashActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("route", WebActivity.WebRoute.values()[index]);
        activity.startActivity(intent);
    }
}
