package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.dclist.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

class CouponRedeemCallback implements Callback<MessageResponse> {
    final Button cancelBtn;
    final LinearLayout fieldsLayout;
    final TextView messageTv;
    final Button okButton;
    final Button redeemBtn;

    CouponRedeemCallback(TextView messageTv, LinearLayout fieldsLayout, Button redeemBtn, Button cancelBtn, Button okButton) {
        this.messageTv = messageTv;
        this.fieldsLayout = fieldsLayout;
        this.redeemBtn = redeemBtn;
        this.cancelBtn = cancelBtn;
        this.okButton = okButton;
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        this.messageTv.setText("failed");
        this.fieldsLayout.setVisibility(View.GONE);
        this.redeemBtn.setVisibility(View.GONE);
        this.cancelBtn.setVisibility(View.GONE);
        this.okButton.setVisibility(View.VISIBLE);
        this.messageTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        MessageResponse messageResponse = response.body();
        if (messageResponse != null) {
            this.messageTv.setText(messageResponse.getMessage());
            this.fieldsLayout.setVisibility(View.GONE);
            this.redeemBtn.setVisibility(View.GONE);
            this.cancelBtn.setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            this.messageTv.setVisibility(View.VISIBLE);
        } else {
            // an error status has no body: shown as a failed call
            onFailure(call, new HttpException(response));
        }
    }
}
