package com.pellaro.digitalcatalogue;

import com.pellaro.async.LoadCustomersCheckout;

/*synthetic*/ class MainActivity$6 implements LoadCustomersCheckout.LoadData {
    final MainActivity activity;

    MainActivity$6(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonString) {
    }
}
