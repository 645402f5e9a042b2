/*
 * Dialog button handler that finishes the activity it holds, unlike CancelExitListener, which only
 * dismisses the dialog.
 */
package com.app.support;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public Activity activity;

    public ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
