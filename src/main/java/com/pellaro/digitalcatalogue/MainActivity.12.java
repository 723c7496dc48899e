package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Constraints;
import androidx.work.NetworkType;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    /**
     * Results of the most recent product search, refilled by loadData() in
     * LoadProductsBySearch.onPostExecute after being cleared; static, so it outlives any one
     * activity instance.
     */
    public static ArrayList<SearchBean> searchData = new ArrayList<SearchBean>();
    public static NavigationView view;
    static DatabaseHelper dbHelper;
    public static MainActivity mainActivity;
    public static Activity activity;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static EditText searchProductsAutoText;
    static String reasonMessage = "";
    static WebServices wsObj = new WebServices();
    public ProgressBar searchIndicator;
    private final WebServices webServices = new WebServices();
    private boolean mBarCodeSelected;
    private Dialog mConfigDialog;
    private Context mContext;
    private ImageButton mSearchClear;

    private void configDialog() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConfigDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            mConfigDialog = new Dialog(this);
        }
        // requestFeature must come before setContentView, otherwise the window throws.
        mConfigDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mConfigDialog.setContentView(R.layout.dialog_config_layout);
        // Not cancelable, so the dialog closes only through the cancel button or a successful
        // submit.
        mConfigDialog.setCancelable(false);
        mConfigDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup layout = mConfigDialog.findViewById(R.id.parent);
        wsObj.setFont(layout);

        EditText host = mConfigDialog.findViewById(R.id.host_edittext);
        EditText merchant_path = mConfigDialog.findViewById(R.id.merchant_path_edittext);
        EditText security_pin = mConfigDialog.findViewById(R.id.pin_edittext);
        Button mSubmitButton = mConfigDialog.findViewById(R.id.submit_button);
        Button mCancelButton = mConfigDialog.findViewById(R.id.cancel_button);
        mConfigDialog.show();

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(host.getText().toString()) || TextUtils.isEmpty(merchant_path.getText().toString())) {
                    showToast("Invalid Host / Merchant Path");
                } else {
                    // The typed pin is trimmed and compared without case against a fixed value;
                    // host and merchant path are stored only when it matches.
                    if (security_pin.getText().toString().trim().equalsIgnoreCase("8090")) {
                        PreferenceManager.setPreference(getApplicationContext(), "host", host.getText().toString().trim());
                        PreferenceManager.setPreference(getApplicationContext(), "merchant_path", merchant_path.getText().toString().trim());

                        // The static client settings take the untrimmed text while the preferences
                        // above take the trimmed text, so surrounding spaces end up in
                        // ClientConfig but not in the saved preferences.
                        ClientConfig.merchantPath = merchant_path.getText().toString();
                        ClientConfig.REST_HOSTNAME = host.getText().toString();
                        ClientConfig.APP_HOSTNAME = host.getText().toString();

                        // openDB() runs before the deletes because dbHelper is a static that may
                        // not be set yet; the cached cart, promo, category, seller, popular
                        // product and config rows all belong to the old host and are wiped
                        // together.
                        openDB();
                        try {
                            AppProperty.mCategoryList.clear();
                            dbHelper.deleteAllCartData();
                            dbHelper.deletePromoOnline();
                            dbHelper.deleteCategoryOnline();
                            dbHelper.deleteSellersOnline();
                            dbHelper.deletePopularProductOnline();
                            dbHelper.deleteConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mConfigDialog.dismiss();
                        // After switching host the flow moves straight to the login/logout menu
                        // action, so the user signs in again against the new merchant.
                        selectedMenuItem(R.id.login_out);
                    } else {
                        showToast("Invalid Security Pin");
                    }
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfigDialog.dismiss();
            }
        });
    }

    View mUserSelectionShowCase;

    public void showPreviewUserSelection() {

        // The target view is made visible for the tutorial and hidden again only when the target
        // is tapped; since the tap target is not cancelable, that tap is the only way out.
        mUserSelectionShowCase.setVisibility(View.VISIBLE);

        TapTargetView.showFor(this,                 // `this` is an Activity
                TapTarget.forView(mUserSelectionShowCase, "Settings", "Click Settings to Change Default HomePage.")
                        .cancelable(false)               // Whether tapping outside the outer circle dismisses the view
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                        .tintTarget(false),                 // Whether to tint the target view's color
                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        mUserSelectionShowCase.setVisibility(View.GONE);
                        // Saving this flag records that the settings tutorial has been seen.
                        PreferenceManager.setBooleanPreference(MainActivity.this, "user_selection_tutorial", true);
                    }
                });

    }

    private FusedLocationProviderClient fusedLocationClient;

    private LocationRequest locationRequestForm;

    private void initLocationForForm() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequestForm();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequestForm);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Request code 2022 marks the settings prompt from the form location flow,
                        // and 2023 below marks its permission request; result handlers must use
                        // the same numbers.
                        resolvable.startResolutionForResult(MainActivity.this, 2022);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });

        // On success the current location is read only if fine location permission is already
        // granted; otherwise checkPermission is given request code 2023 for the follow-up.
        task.addOnSuccessListener(this, response -> {
            if (checkPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 2023)) {
                getCurrentLocation();
            }
        });

    }

    private void createLocationRequestForm() {

        locationRequestForm = LocationRequest.create();
        // Updates are asked for every 10 000 ms, but may arrive as often as every 5 000 ms when
        // another client already receives location fixes.
        locationRequestForm.setInterval(10000);
        locationRequestForm.setFastestInterval(5000);
        locationRequestForm.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    private Constraints constraints() {

        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

    }

    private LocationRequest locationRequestForRealTimeLocatiom;

    private void checkLocationPermissionEnabled() {
        // Uses the static mainActivity rather than this, so that field must be set before this
        // method runs. Request code 2017 marks the permission prompt for the real-time location
        // service.
        if (checkPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION, 2017)) {
            startLocationService();
        }
    }

    private void requestLocationFeature() {

        locationRequestForRealTimeLocatiom = LocationRequest.create();
        locationRequestForRealTimeLocatiom.setInterval(10000);
        locationRequestForRealTimeLocatiom.setFastestInterval(5000);
        locationRequestForRealTimeLocatiom.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequestForRealTimeLocatiom);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                checkLocationPermissionEnabled();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Request code 2018 marks the location settings prompt for the real-time
                        // service flow, separate from 2022 used by the form flow.
                        resolvable.startResolutionForResult(MainActivity.this, 2018);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Only a foreground instance of LocationService counts as running, so a background instance
     * causes a new start request. getRunningServices is limited on newer Android releases, where
     * it may list only this app's own services.
     */
    private boolean isLocationServiceRunning() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningServiceInfo service :
                    activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationService.class.getName().equals(service.service.getClassName())) {
                    if (service.foreground) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }



    private void startLocationService() {
        // The running check keeps a second start request and a repeated toast away while the
        // service is already in the foreground.
        if (!isLocationServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), LocationService.class);
            intent.setAction("startLocationService");
            startService(intent);
            Toast.makeText(mContext, "Location service started", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopLocationService() {
        if (isLocationServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), LocationService.class);
            intent.setAction("stopLocationService");
            stopService(intent);
            Toast.makeText(mContext, "Location service stopped", Toast.LENGTH_SHORT).show();
        }
    }

    public void initTheme() {
    }

    @Override
    protected void onDestroy() {
        // Uses the static dbHelper, so it must have been opened earlier; popular products are
        // cleared on exit so the next launch loads them again.
        dbHelper.deletePopularProductOnline();
        AppProperty.REFRESH_HOME = false;
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onExpoFragmentInteraction(Uri uri) {

    }

    public void sendScreenName(String str) {

    }

    /**
     * Sends every order in AppProperty.mSavedOrderList one by one, then clears every cart store
     * once all have been sent.
     */
    public class SyncOrder extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(MainActivity.this.mContext);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Send each saved order to the server
            for (int i = 0; i < AppProperty.mSavedOrderList.size(); i++) {
                // saveOrder reads the table from the global selectedTable, so it has to be set for
                // each order before that order is sent. A table id that is not a number throws
                // NumberFormatException, and nothing here catches it.
                AppProperty.selectedTable = Integer.parseInt(AppProperty.mSavedOrderList.get(i).getTableId());
                wsObj.saveOrder(AppProperty.mSavedOrderList.get(i).getData());
            }
            // Always true, so the failure branch in onPostExecute is never reached from here.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            Util.removeProgressDialog();
            if (status) {
                openDB();
                // Clears the cart in the database, in the cart fragment's list and in the
                // in-memory cart fields, and resets the totals to "0" so all views agree on an
                // empty cart.
                MainActivity.dbHelper.deleteAllCartData();
                QueryCartFragment.itemData.clear();
                AppProperty.nextaurantCartData.clear();
                AppProperty.total_count = "0";
                AppProperty.total_amount = "0";
                AppProperty.orderedCart.clear();
                loadHomeFragment();
            } else {
                wsObj.displayMessage(MainActivity.view, "Failed", 0);
            }
            super.onPostExecute(status);
        }
    }


    /**
     * Asks the server for the latest app version. A false result or an exception brings up the
     * retry dialog, and an available update starts the update flow.
     */
    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... datas) {
            try {
                return wsObj.getLatestAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            try {
                if (!status) {
                    // Both branches currently set the same connection error message.
                    if (AppProperty.socketException) {
                        reasonMessage = MessageList.msgErrorinConn;
                        showDialog();
                    } else {
                        reasonMessage = MessageList.msgErrorinConn;
                        showDialog();
                    }
                } else {
                    if (AppProperty.updateAvailable) {
                        updateApp();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The "title" argument is a string resource id stored by newInstance; getArguments()
            // is null if the fragment is created without newInstance.
            int index = getArguments().getInt("title");

            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Builds with the static activity instead of getActivity(), so that field must
                // point to a live activity when the dialog is shown.
                builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(activity);
            }

            return builder.setIcon(R.drawable.c_alert)
                    .setTitle(index)
                    .setCancelable(false)
                    .setMessage(reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mainActivity.doPositiveClick();
                                }
                            }
                    )
                    .setNegativeButton(R.string.exit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mainActivity.doNegativeClick();
                                }
                            }
                    )
                    .setNeutralButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .create();
        }
    }

    public class LoadProductsBySearch extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.app_theme), PorterDuff.Mode.SRC_IN);
            searchIndicator.setVisibility(View.VISIBLE);
            mSearchClear.setVisibility(View.GONE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // strings[0] and strings[1] must both be given; the barcode flag chooses between
                // search by text and search by barcode. Errors are only printed, and the result is
                // then read from the shared static lists.
                if (!mBarCodeSelected)
                    webServices.getAllProductsBySearch("cw", strings[0], strings[1]);
                else {
                    webServices.getAllProductsByBarcode("cw", strings[0], strings[1], true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // If the search box was emptied while the request ran, the stale results are cleared
            // and an open grid goes back to its unfiltered adapter.
            if (searchProductsAutoText.getText().toString().trim().length() <= 0 || searchProductsAutoText.getText().toString().trim().equalsIgnoreCase(""))
            {
                clearSearchResult();
                if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.initAdapter(false);
                }
            }
            try {
                searchIndicator.setVisibility(View.GONE);
                mSearchClear.setVisibility(View.VISIBLE);
                if (!AppProperty.socketException) {
                    if (Constants.productsnew.size() > 0) {
                        // The category list is reversed in place, so every completed search flips
                        // its order again.
                        Collections.reverse(Constants.searchProductsCategoryList);
                        try {
                            searchData.clear();
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                            // When results are empty but text is present, the grid is left as it
                            // is; only an empty box resets it.
                            if (searchProductsAutoText.getText().toString().trim().length() > 0 && !searchProductsAutoText.getText().toString().trim().equalsIgnoreCase(""))
                            {
                                //No action
                            }
                            else
                                imageSearchGridFragment.initAdapter(false);
                        }
                        if (!searchProductsAutoText.getText().toString().isEmpty())
                            webServices.displayMessage(MainActivity.view, "No Items Found", 0);
                    }
                } else {

                    // When a connection failed the keyboard is hidden and an open grid is reset
                    // before the no-results message is shown.
                    Util.hideKeyboard(activity);
                    if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                        clearSearchResult();
                        imageSearchGridFragment.initAdapter(false);
                    }
                    if (!searchProductsAutoText.getText().toString().isEmpty())
                        webServices.displayMessage(MainActivity.view, "No Items Found", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface MenuVisibilityListner {
        void onSelectMenu(boolean b);
    }
}
