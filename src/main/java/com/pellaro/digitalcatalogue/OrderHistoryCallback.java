/*
 * Retrofit callback for the order history request; it reaches the fragment's context and its
 * dialog through the adapter it is built with.
 */
package com.pellaro.digitalcatalogue;

import android.widget.Toast;

import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the order history call: shows the dialog for a non-empty list, otherwise a toast, as
 * does a failed call.
 */
class OrderHistoryCallback implements Callback<OrderHistoryResponse> {
    final TabFragment.OrdersAdapter adapter;

    OrderHistoryCallback(TabFragment.OrdersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
        // Retrofit's body() is null for an unsuccessful HTTP response, so an error status also
        // ends in the "No data found" toast rather than the connection message.
        OrderHistoryResponse orderHistoryResponse = response.body();
        if (orderHistoryResponse != null && orderHistoryResponse.getData() != null && orderHistoryResponse.getData().size() > 0)
            adapter.tabFragment.showOrderHistoryDialog(orderHistoryResponse.getData());
        else
            Toast.makeText(adapter.tabFragment.mContext, "No data found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
        // Runs for network errors and for failures building the request or reading the response,
        // never for an HTTP error status.
        Toast.makeText(adapter.tabFragment.mContext, MessageList.msgErrorinConn, Toast.LENGTH_SHORT).show();
    }
}
