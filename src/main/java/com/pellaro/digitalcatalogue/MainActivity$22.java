package com.pellaro.digitalcatalogue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.dclist.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/*synthetic*/ class MainActivity$22 implements Callback<MessageResponse> {
    final MainActivity activity;
    final Button cancelBtn;
    final LinearLayout fieldsLayout;
    final TextView messageTv;
    final Button okButton;
    final Button redeemBtn;

    MainActivity$22(MainActivity activity, TextView textView, LinearLayout linearLayout, Button button, Button button2, Button button3) {
        this.activity = activity;
        this.messageTv = textView;
        this.fieldsLayout = linearLayout;
        this.redeemBtn = button;
        this.cancelBtn = button2;
        this.okButton = button3;
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        this.messageTv.setText("failed");
        this.fieldsLayout.setVisibility(8);
        this.redeemBtn.setVisibility(8);
        this.cancelBtn.setVisibility(8);
        this.okButton.setVisibility(0);
        this.messageTv.setVisibility(0);
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        MessageResponse messageResponse = response.body();
        if (messageResponse != null) {
            messageResponse.getStatus();
            String message = messageResponse.getMessage();
            this.messageTv.setText(message);
            this.fieldsLayout.setVisibility(8);
            this.redeemBtn.setVisibility(8);
            this.cancelBtn.setVisibility(8);
            this.okButton.setVisibility(0);
            this.messageTv.setVisibility(0);
        } else {
            // an error status has no body: shown as a failed call
            onFailure(call, new HttpException(response));
        }
    }
}
