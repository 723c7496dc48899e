package com.milalor.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.pellaro.listner.AlertWarning;

/**
 * Ready-made dialogs.
 */
public class DialogUtil {

    /**
     * Shows a question with a positive and a negative button; the listener gets the dialog and
     * true for the positive button, false for the negative one.
     */
    public static AlertDialog getConfirmDialog(Activity activity, String title, String message, String positive,
                                               String negative, boolean cancelable, final AlertWarning listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> listener.onButtonClicked(dialog, true))
                .setNegativeButton(negative, (dialog, which) -> listener.onButtonClicked(dialog, false))
                .show();
    }
}
