/*
 * Keeps one current ProgressDialog holder: a non-null context replaces it after hiding the old
 * one, and the initial holder has no dialog, so its calls do nothing.
 */
package com.elriren.exing.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框。getInstance(context) 在该界面上准备一个新的；getInstance(null) 取当前的，从不返回 null。
 */
public class LoadingDialog {
    private static LoadingDialog current = new LoadingDialog(null);
    private final ProgressDialog dialog;

    private LoadingDialog(Context context) {
        dialog = context == null ? null : new ProgressDialog(context);
    }

    public static synchronized LoadingDialog getInstance(Context context) {
        if (context != null) {
            current.hidePD();
            current = new LoadingDialog(context);
        }
        return current;
    }

    public void showPD(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
            // Not cancelable, so the back key does not close it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void hidePD() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
