package com.cs.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the game SDK core (com.cs.master): the progress dialog of a request. */
public class DialogUtil {
    public static ProgressDialog showProgress(Context context, String msg, DialogInterface.OnDismissListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
