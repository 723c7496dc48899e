package com.pellaro.digitalcatalogue;

import com.pellaro.async.LoadCustomersCheckout;

class CustomersLoadedCallback implements LoadCustomersCheckout.LoadData {

    @Override
    public void onResult(String jsonString) {
    }
}
