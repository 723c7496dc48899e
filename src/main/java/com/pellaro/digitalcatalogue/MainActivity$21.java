package com.pellaro.digitalcatalogue;

/*synthetic*/ class MainActivity$21 implements Runnable {
    final MainActivity activity;

    MainActivity$21(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mProductAuto.dismissDropDown();
    }
}
