package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen, opened on logout and when MainActivity's re-login is refused or the role changed.
 * The login id and password are checked by the server (validateAndroidLogin); on success the user
 * becomes the buyer (Util.setLoginData, also kept for offline login and in the user profile) and
 * MainActivity starts afresh. The saved credentials are filled in when logout kept them.
 */
public class Login extends BaseActivity {

    /** Login was opened from the cart; MainActivity clears it on start. */
    public static boolean isFromCart = false;
    /** Login was opened after signing up; MainActivity clears it on start. */
    public static boolean isFromSignUp = false;

    CheckBox mTermsAndConditionsCheckBox;
    TextView mTermsAndConditionsTv;
    TextView mPoweredByTv;

    private EditText mUserNameEdt;
    private EditText mPasswordEdt;
    private final WebServices wsObj = new WebServices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        mUserNameEdt = findViewById(R.id.username_edt);
        mPasswordEdt = findViewById(R.id.password_edt);
        mUserNameEdt.setText(PreferenceManager.getUserPreference(this, "loginid", ""));
        mPasswordEdt.setText(PreferenceManager.getUserPreference(this, "password", ""));
        mPoweredByTv.setText(String.format("Powered by %s", ClientConfig.developerName));

        // The terms open on the same screen as the drawer's terms of use item.
        mTermsAndConditionsTv.setOnClickListener(v -> {
            MainActivity.clickedOn = "tou";
            startActivity(new Intent(this, ExpandableListForTermsOfUseAndFAQ.class));
        });
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        final String uname = mUserNameEdt.getText().toString().trim();
        final String pwd = mPasswordEdt.getText().toString().trim();
        if (uname.isEmpty() || pwd.isEmpty()) {
            wsObj.displayMessage(null, "Please enter the login ID and password", Toast.LENGTH_SHORT);
            return;
        }
        if (!mTermsAndConditionsCheckBox.isChecked()) {
            wsObj.displayMessage(null, "Please accept the Terms of Use", Toast.LENGTH_SHORT);
            return;
        }
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return;
        }
        Util.hideKeyboard(this);
        Util.showProgressDialog(this);

        // The device id is sent only when the IMEI restriction feature is on, as in MainActivity.
        long imei = 0;
        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction()) {
            imei = Util.getImei();
        }
        APIInterface apiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        apiInterface.loginValidation(uname, pwd, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""),
                "Android", String.valueOf(Util.getVersionCode()), 0, imei).enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                Util.removeProgressDialog();
                ValidateResponse loginResponse = response.body();
                Util.setSession(response.headers());
                if (loginResponse != null && "success".equalsIgnoreCase(loginResponse.getStatus())) {
                    onLoginSuccess(loginResponse, uname, pwd);
                } else {
                    String message = loginResponse != null ? loginResponse.getMessage() : null;
                    wsObj.displayMessage(null, message == null || message.isEmpty() ? "Invalid ID / Password!" : message, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                Util.removeProgressDialog();
                wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_LONG);
            }
        });
    }

    private void onLoginSuccess(ValidateResponse loginResponse, String uname, String pwd) {
        Util.setLoginData(loginResponse, pwd);
        Util.saveLoginDataOffline(uname, pwd, new Gson().toJson(loginResponse));
        PreferenceManager.saveUserProfile();
        // The user who logged in is the one the catalogue is shown for, until another customer is
        // picked (logout set these to -1).
        AppProperty.logout = false;
        AppProperty.selected_userId = AppProperty.buyerUserID;
        AppProperty.billing_customer_id = AppProperty.buyerUserID;
        AppProperty.selected_userRole = AppProperty.buyerRole;

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
