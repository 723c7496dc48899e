package com.pellaro.digitalcatalogue;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.CourierResponse;
import com.pellaro.dclist.FilterOptions;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.dialog.CategoryInfoDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CategoryInfoResponse;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ActionListner;
import com.pellaro.location.LocationUtils;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("StaticFieldLeak")
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    private int loginResult;

    private Context mContext;

    public static NavigationView view;
    public static HomeFragment fragment_home = null;
    public static DepartmentFragment fragment_department = null;
    static DatabaseHelper dbHelper;
    static WebServices wsObj;
    public static EditText searchProductsAutoText, toolbar_edittext;
    public static LinearLayout toolbar_layout_search;
    public static ProductViewPagerFragment productViewPagerFragment;
    public static ImageSearchGridFragment imageSearchGridFragment;

    private boolean isValidated;

    public static ActionBar actionBar;
    private LocationRequest mLocationRequest;

    private FusedLocationProviderClient mFusedLocationClient;

    private CategoryInfoDialog mCategoryInfoAdapter;

    static {
        wsObj = new WebServices();
    }

    /**
     * Posts the new price type for the current buyer, then revalidates the login so the updated
     * prices reload. Runs with a progress dialog that onPostExecute removes.
     */
    private void updatePriceType(int priceType) {
        Util.showProgressDialog(mContext);
        @SuppressLint("StaticFieldLeak") AsyncTask<String, String, String> myPlexusTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                StringBuilder sb = new StringBuilder();
                sb.append("loginId=");
                sb.append(AppProperty.buyerLoginID).append("&");
                sb.append("password=");
                sb.append(AppProperty.buyerpassword).append("&");
                // The body is form-encoded by hand without escaping, so a login id or password
                // containing '&' or '=' corrupts the request.
                sb.append("priceType=" + priceType);

                try {
                    HttpConnector hc = new HttpConnector();
                    String jsonString = hc.sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/UpdateUserPriceType", sb.toString());
                    return jsonString;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {

                String message = "Update failed";
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(result);

                        try {
                            if (json.has("message")) {
                                message = json.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // The two "picasso" flavours suppress the result message; resetData still runs for
                // them.
                if (!"picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.artqube)) && !"picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                    wsObj.displayMessage(view, message, 0);
                }
                Util.removeProgressDialog();

                // Runs whether or not the update succeeded, so the login is always revalidated
                // afterwards.
                resetData();

                super.onPostExecute(result);
            }

        };

        myPlexusTask.execute();
    }

    public void resetData() {
        validateLoginReset(AppProperty.buyerLoginID, AppProperty.buyerpassword);
    }

    /**
     * Revalidates after a price type change. Unlike validateLoginRelogin it has no role check and
     * always routes the result through onLoginSuccess, which reloads the home screen.
     */
    private void validateLoginReset(final String uname, final String pwd) {

        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) { //for offline login
            String jsonData = dbHelper.GetLoginCredenetials(uname, pwd);
            ValidateResponse loginResponse = new Gson().fromJson(jsonData, ValidateResponse.class);
            onLoginSuccess(loginResponse, uname, pwd);

            return;
        }

        APIInterface apiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);

        // The device id is sent only when the IMEI restriction feature is on; otherwise 0 is sent.
        long imei = 0;
        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction()) {
            imei = Util.getImei();
        }
        Call<ValidateResponse> call = apiInterface.loginValidation(uname, pwd, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android", String.valueOf(Util.getVersionCode()), 0, imei);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {

                // body() is null for a non-2xx reply; onLoginSuccess treats that as invalid
                // credentials.
                ValidateResponse loginResponseObject = response.body();
                Util.setSession(response.headers());

                Util.removeProgressDialog();
                onLoginSuccess(loginResponseObject, uname, pwd);

            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                Util.removeProgressDialog();

                wsObj.displayMessage(null, "", 0);

            }
        });

    }

    /**
     * Revalidates the stored login. Offline mode reads the cached response from dbHelper instead
     * of calling the server and then goes through onLoginSuccess.
     */
    private void validateLoginRelogin(final String uname, final String pwd) {

        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) { //for offline login
            String jsonData = dbHelper.GetLoginCredenetials(uname, pwd);
            ValidateResponse loginResponse = new Gson().fromJson(jsonData, ValidateResponse.class);
            onLoginSuccess(loginResponse, uname, pwd);
            isValidated = true;
            return;
        }

        APIInterface apiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        long imei = 0;
        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction()) {
            imei = Util.getImei();
        }
        Call<ValidateResponse> call = apiInterface.loginValidation(uname, pwd, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android", String.valueOf(Util.getVersionCode()), 0, imei);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {

                ValidateResponse loginResponseObject = response.body();
                Util.setSession(response.headers());

                // Set before the status check, so isValidated becomes true even when the server
                // rejects the credentials.
                isValidated = true;

                // Both a null body and a non-success status fall to the else branch, which sends
                // the user to Login unless ClientConfig.noUserRegistration is set.
                if (loginResponseObject != null && loginResponseObject.getStatus().equalsIgnoreCase("success")) {

                    // A role change since the stored "user_role" forces logout and a fresh Login;
                    // execution still continues below after finish(), so login data is saved
                    // before the activity closes.
                    if (!loginResponseObject.getData().getUserRole().equalsIgnoreCase(PreferenceManager.getUserPreference(mContext, "user_role", AppProperty.buyerRole))) {
                        AppProperty.logout = true;
                        Intent i = new Intent(MainActivity.this,
                                Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }

                    // Price type is pushed only for a reorder that is not an instant order, and
                    // only for the two flavours whose string resource equals "picasso": 1 for
                    // artqube, 2 for createif.
                    if (!AppProperty.fromInstantOrder) {
                        if (AppProperty.fromReOrder) {
                            if ("picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.artqube))) {
                                updatePriceType(1);
                            } else if ("picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                                updatePriceType(2);
                            }

                        }
                    }

                    loginResult = Integer.parseInt(loginResponseObject.getData().getUserId());
                    Util.setLoginData(loginResponseObject, pwd);
                    Util.saveLoginDataOffline(uname, pwd, new Gson().toJson(loginResponseObject));

                    initUserData();
                    getLatestConfigs();
                } else {

                    if (!ClientConfig.noUserRegistration) {
                        AppProperty.logout = true;
                        Intent i = new Intent(MainActivity.this,
                                Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                wsObj.displayMessage(null, "", 0);
            }
        });

    }

    /**
     * On success stores the user id and login data, caches the response for offline login, clears
     * the back stack and global lists, then loads the department or home fragment depending on
     * ClientConfig.hasDepartments.
     */
    private void onLoginSuccess(ValidateResponse loginResponseObject, String uname, String pwd) {

        if (loginResponseObject != null && loginResponseObject.getStatus().equalsIgnoreCase("success")) {

            // getUserId() must be a decimal string; anything else throws NumberFormatException
            // before any login data is stored.
            loginResult = Integer.parseInt(loginResponseObject.getData().getUserId());
            Util.setLoginData(loginResponseObject, pwd);
            Util.saveLoginDataOffline(uname, pwd, new Gson().toJson(loginResponseObject));

            clearBackStack();

            try {

                Util.removeProgressDialog();
                refreshData();

                if (ClientConfig.hasDepartments) {
                    fragment_department = new DepartmentFragment();
                    loadDepartmentFragment();
                } else {
                    fragment_home = new HomeFragment();
                    loadHomeFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            wsObj.displayMessage(null, "Invalid ID / Password!", 1);
        }
    }

    /**
     * Clears the product, category, department, subcategory and promo caches so the next fragment
     * load fetches fresh data for the newly validated user.
     */
    private void refreshData() {

        Constants.productsnew.clear();
        Constants.productsToDisplay.clear();
        AppProperty.logout = false;
        AppProperty.mCategoryList.clear();
        AppProperty.departments.clear();
        AppProperty.mSubCategoryList.clear();
        AppProperty.clickedFromSubCat = false;

        // The cart is kept only for an instant order during offline login; every other combination
        // clears it.
        if (!AppProperty.fromInstantOrder || !AppProperty.loginStatus.equalsIgnoreCase("offline"))
            clearCartData();

        HomeFragment.isSubCat = false;

        AppProperty.promos.clear();

    }

    public void onClickSearchBack(View v) {
        onBackSearch();
        onBackPressed();
    }

    public void onClickSearchClear(View v) {
        onBackSearch();
    }

    public void onClickBarcode(View v) {
        if (checkPermission(this, Manifest.permission.CAMERA, 1101)) {
            Intent i = new Intent(this, ScannerActivity.class);
            i.putExtra("type", "main");
            startActivityForResult(i, 1102);
        }

    }

    public void onBackSearch() {

        if (ImageSearchGridFragment.mFromAvailableColors) {
            try {
                // Coming back from the available-colours view with no category selected, the first
                // displayed product's category is used; an empty list throws and is caught,
                // leaving selCatId at 0.
                if (AppProperty.selCatId == 0) {
                    AppProperty.selCatId = Constants.productsToDisplay.get(0) != null ? Constants.productsToDisplay.get(0).getCategoryId() : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageSearchGridFragment.mFromAvailableColors = false;
        }

        clearSearchResult();

        try {
            if (actionBar != null) {
                actionBar.show();
                searchProductsAutoText.setText("");
                toolbar_edittext.setText("");
                Util.hideKeyboard(this);
                toolbar_layout_search.setVisibility(View.GONE);

                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame);
                if (frag instanceof ProductViewPagerFragment) {
                    productViewPagerFragment.initAdapter(false);
                }
                if (frag instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.initAdapter(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all couriers and saves the one matching AppProperty.buyerCourierId into preferences
     * as "courier_id" and a display name with price.
     */
    private void loadCourier() {
        AppProperty.courierForUser.clear();
        @SuppressLint("StaticFieldLeak") AsyncTask<String, String, String> courierTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    HttpConnector hc = new HttpConnector();
                    String jsonString = hc.sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/GetAllCouriers", "");
                    return jsonString;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null && !result.isEmpty()) {
                    CourierResponse courierResponse = new Gson().fromJson(result, CourierResponse.class);
                    if (courierResponse.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                        String currencySymbol = Util.addCurrencySymbol();
                        AppProperty.courierForUser = (ArrayList) new Gson().fromJson(courierResponse.getData(), new TypeToken<List<Courier>>() {
                        }.getType());
                        // If no courier matches the buyer's id, the stored preferences are left
                        // unchanged.
                        if (AppProperty.courierForUser.size() != 0) {
                            // remember the courier assigned to the buyer
                            for (Courier courier : AppProperty.courierForUser) {
                                if (courier.getId() == AppProperty.buyerCourierId) {
                                    PreferenceManager.setUserIntPreference(MainActivity.this, "courier_id", courier.getId());
                                    PreferenceManager.setUserPreference(MainActivity.this, "courier_name", courier.getCourier() + "  -  " + currencySymbol + Util.format(Double.valueOf(courier.getAmount())));
                                    // Returning here skips super.onPostExecute, which is harmless
                                    // because AsyncTask's default does nothing.
                                    return;
                                }
                            }
                        }
                    }
                }
                super.onPostExecute(result);
            }
        };

        courierTask.execute();
    }

    private void showCategoryInfoDialog(String info) {
        mCategoryInfoAdapter = CategoryInfoDialog.newInstance(info, () -> mCategoryInfoAdapter.dismiss());
        mCategoryInfoAdapter.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Rebuilds FilterOptions from the current AppProperty.mFilterList and price range, then
     * fetches the category info and shows it in a dialog. Nothing is requested while wsObj reports
     * offline.
     */
    private void getCategoryInfoApi(int categoryId, String infoType) {
        FilterOptions filterOptions = new FilterOptions();
        StringBuilder additionalData = new StringBuilder();
        ArrayList<String> brands = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();
        ArrayList<String> sizeUnitValues = new ArrayList<>();
        ArrayList<String> sizeUnits = new ArrayList<>();

        for (String filter : AppProperty.mFilterList) {
            JsonObject filterJson = new Gson().fromJson(filter, JsonObject.class);
            String type = filterJson.get("type").getAsString();
            if (type.equalsIgnoreCase("generic")) {
                String requestKey = filterJson.get("requestKey").getAsString();
                // Separate sizeUnit and sizeUnitValue filters are skipped here; sizes reach the
                // request only through sizeUnitCombined.
                if (!requestKey.equalsIgnoreCase("sizeUnit") && !requestKey.equalsIgnoreCase("sizeUnitValue")) {
                    String value = filterJson.get("value").getAsString().trim();
                    if (requestKey.equalsIgnoreCase("sizeUnitCombined")) {
                        // combined value has the form "value|unit"
                        if (value.startsWith("|")) {
                            value = value.substring(1);
                        }
                        if (value.endsWith("|")) {
                            value = value.substring(0, value.length() - 1);
                        }
                        // After trimming one bar from each end, a value of "||" reduces to "|",
                        // which carries neither value nor unit and is sent as empty.
                        if (value.equalsIgnoreCase("|")) {
                            value = "";
                        }
                        if (!value.equalsIgnoreCase("") && value.contains("|")) {
                            try {
                                // For "10|kg" this yields value "10" and unit "kg"; the
                                // leading/trailing "|" trimming above keeps parts[1] present for
                                // values with an inner bar.
                                String[] parts = value.split("\\|");
                                sizeUnitValues.add(parts[0]);
                                sizeUnits.add(parts[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                                sizeUnitValues.add(value);
                                sizeUnits.add("");
                            }
                        } else {
                            // A value without a bar adds only to sizeUnitValues, so sizeUnits can
                            // end up shorter than sizeUnitValues and the two lists are not
                            // index-aligned.
                            sizeUnitValues.add(value);
                        }
                    } else if (requestKey.equalsIgnoreCase("brand")) {
                        brands.add(filterJson.get("value").getAsString().trim());
                    } else if (requestKey.equalsIgnoreCase("color")) {
                        colors.add(filterJson.get("value").getAsString().trim());
                    }
                }
            } else if (type.equalsIgnoreCase("additionalData")) {
                additionalData.append(filterJson.get("value").getAsString());
                additionalData.append(",");
            }
        }

        // Every additionalData value is appended with a trailing comma; the field is only set when
        // at least one such filter was seen.
        if (!TextUtils.isEmpty(additionalData.toString())) {
            filterOptions.setAdditionalData(Util.removeCommas(additionalData.toString()));
        }
        if (sizeUnits.size() > 0) {
            filterOptions.setSizeUnit(sizeUnits);
        }
        if (sizeUnitValues.size() > 0) {
            filterOptions.setSizeUnitValue(sizeUnitValues);
        }
        if (brands.size() > 0) {
            filterOptions.setBrand(brands);
        }
        if (colors.size() > 0) {
            filterOptions.setColor(colors);
        }
        filterOptions.setMaxPrice(AppProperty.selected_maxPrice);
        filterOptions.setMinPrice(AppProperty.selected_minPrice);

        Util.logError("FilterOptions", new Gson().toJson(filterOptions));

        APIInterface apiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        if (wsObj.isOnline()) {
            try {
                Call<CategoryInfoResponse> call = apiInterface.getCategoryInfo(categoryId, infoType, new Gson().toJson(filterOptions));
                call.enqueue(new Callback<CategoryInfoResponse>() {
                    @Override
                    public void onResponse(Call<CategoryInfoResponse> call, Response<CategoryInfoResponse> response) {
                        // Any non-success status or missing body shows the no-data message instead
                        // of the dialog; a null data field opens the dialog with an empty string.
                        if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            showCategoryInfoDialog(response.body().getData() != null ? response.body().getData().toString() : "");
                        } else {
                            wsObj.displayMessage(null, MessageList.no_data_found, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryInfoResponse> call, Throwable t) {
                        wsObj.displayMessage(null, MessageList.error_fetching_data, 0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void grandPermission(int requst_code, boolean permissionGranted) {

        // Request codes must match those passed to checkPermission. 29 and 2013 chain a second
        // permission request (28 and 2015) and act only once that one is granted too.
        switch (requst_code) {
            case 2023:
                if (permissionGranted)
                    getCurrentLocation();
                break;
            case 28:
                if (permissionGranted)
                    customOrderDialog();
                break;

            case 1545:
                if (permissionGranted)
                    showAddProductDialog();
                break;

            case 29:
                if (permissionGranted)
                    if (checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 28)) {
                        customOrderDialog();
                    }
                break;

            case 2013:
                if (permissionGranted)
                    if (checkPermission(this, Manifest.permission.CAMERA, 2015)) {
                        takeFromCamera();
                    }
                break;
            case 2014:
                if (permissionGranted)
                    selectFromGallery();
                break;
            case 1123:
                if (permissionGranted) {
                    showCouponcodeDialog();
                }
                break;
            case 1100:
                if (permissionGranted) {
                    showCustomerSelectionDialog();
                }
                break;
            case 2015:
                if (permissionGranted) {
                    takeFromCamera();
                }
                break;
            case 34:
                if (permissionGranted) {
                    requestLocationUpdates(null);
                }
                break;
            case 2017: {
                if (permissionGranted) {
                    startLocationService();
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Store lookup runs only while storeList is empty, so later location updates do not
        // refetch stores once a list is loaded.
        if ("location-update-result".equals(key) || "locations".equals(key)) {
            String resultString = LocationUtils.getLocationResult(this);

            if (AppProperty.storeList.size() == 0) {
                if (UILApplication.getAppFeatures().isGet_locations_from_places_api()) {
                    new GetStoreList(this, new LocationList() {
                        @Override
                        public void getLocation(ArrayList<LocateUs> stores) {
                            AppProperty.storeList.clear();
                            AppProperty.storeList.addAll(stores);
                        }
                    }).execute(resultString);
                }
            }
        }
    }

    public void requestLocationUpdates(View view) {
        try {
            Log.i(LocationUtils.TAG, "Starting location updates");
            LocationUtils.setRequestingLocationUpdates(this, true);
            // Updates go to a PendingIntent, so delivery continues while the activity is not in
            // the foreground. removeLocationUpdates must pass the same intent to stop them.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, getPendingIntent());
        } catch (SecurityException e) {
            LocationUtils.setRequestingLocationUpdates(this, false);
            e.printStackTrace();
        }
    }

    /**
     * Removes location updates.
     */
    public void removeLocationUpdates(View view) {
        Log.i(LocationUtils.TAG, "Removing location updates");
        LocationUtils.setRequestingLocationUpdates(this, false);
        mFusedLocationClient.removeLocationUpdates(getPendingIntent());
    }

}
