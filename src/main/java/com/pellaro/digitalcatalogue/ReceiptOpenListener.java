/*
 * Once the awaited action succeeds, removes the progress dialog and opens ReceiptActivity for the
 * order at the captured row, passing its registered client id and a voucher type.
 */
package com.pellaro.digitalcatalogue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.listner.ActionListner;
import com.milalor.util.Util;

class ReceiptOpenListener implements ActionListner {
    final TabFragment.OrdersAdapter adapter;
    final int position;

    ReceiptOpenListener(TabFragment.OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(JsonObject request) {
        Util.removeProgressDialog();
        Intent i = new Intent(adapter.tabFragment.getActivity(), ReceiptActivity.class);
        i.putExtra("customer_id", adapter.tabFragment.QR_Result.get(position).getRegisteredClientId());
        // The order status becomes the voucher type only when AppProperty.voucherLIst contains it;
        // any other status falls back to "Sales Order".
        i.putExtra("voucher_type", AppProperty.voucherLIst.contains(adapter.tabFragment.QR_Result.get(position).getStatus()) ? adapter.tabFragment.QR_Result.get(position).getStatus() : "Sales Order");
        adapter.tabFragment.startActivity(i);
    }

    @Override
    public void onResult() {
    }
}
