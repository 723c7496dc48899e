package com.pellaro.listner;

import android.content.DialogInterface;

/**
 * Button of a confirm dialog: status is true for the positive button, false for the negative one.
 */
public interface AlertWarning {
    void onButtonClicked(DialogInterface dialog, boolean status);
}
