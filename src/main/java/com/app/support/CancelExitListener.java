/*
 * Stateless dialog button handler, kept as a single enum instance, that only dismisses the dialog.
 */
package com.app.support;

import android.content.DialogInterface;

public enum CancelExitListener implements DialogInterface.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
