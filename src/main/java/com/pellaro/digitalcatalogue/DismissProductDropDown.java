/*
 * Closes the drop-down list of the activity's mProductAuto view whenever this Runnable runs.
 */
package com.pellaro.digitalcatalogue;

class DismissProductDropDown implements Runnable {
    final MainActivity activity;

    DismissProductDropDown(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mProductAuto.dismissDropDown();
    }
}
