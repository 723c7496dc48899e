package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Config;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.DigitalCatelogFragment;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.fragment.SettingsFragment;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ActionListner;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner ,DrawerLayout.DrawerListener {

    static WebServices wsObj = new WebServices();

    //-----search UI
    CustomAutoCompleteTextView mProductAuto;


    public static int[] navigation_text_color;
    public static int[][] navigation_text_color_state;
    public static int[] navigation_icon_color;
    public static int[][] navigation_icon_color_state;


    public static HomeFragment fragment_home;
    public static DepartmentFragment fragment_department;

    public static FileListFragment fileListFragment;
    public static MessageFragment messagesFragment;

    public static SettingsFragment settingsFragment;


    public static AboutUsFragment aboutUsFragment;
    public static LocateUsFragment locateUsFragment;
    public static AlbumFragment albumFragment;
    public static ProductViewFragment productViewFragment;
    public static BlogFrament blogFragment;
    public static PointsSummaryFragment pointsSummaryFragment;
    public static DigitalCatelogFragment catelogFragment;
    public static QueryCartFragment queryCartFragment;
    public static ImagePagerFragment imagePagerFragment;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static ProductViewPagerFragment productViewPagerFragment;
    public static SliderFragment sliderFragment;
    public static NavigationView view;
    public static DrawerLayout drawerLayout;
    static DatabaseHelper dbHelper;
    public static Activity activity;
    public boolean isSliding;



    public void refreshMenu() {
        invalidateOptionsMenu();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gmail_image_button:
                Util.sendEmail(this, ClientConfig.email);
                break;
            case R.id.whatsapp_image_button:
                Util.whatsAppChat(this, ClientConfig.whatsapp);
                break;
            case R.id.skype_image_button:
                Util.callSkype(this, ClientConfig.skype);
                break;
            case R.id.call_image_button:
                Util.call(this, ClientConfig.call);
                break;
            case R.id.facebook_image_button:
                Util.openWebPageAboutUs(ClientConfig.facebook, this);
                break;
            case R.id.twitter_image_button:
                Util.openWebPageAboutUs(ClientConfig.twitter, this);
                break;
            case R.id.insta_image_button:
                Util.openInstagram(this, ClientConfig.instagram);
                break;
            case R.id.layout_navigation_header:
                drawerLayout.closeDrawers();
                moveToProfile();
                break;

        }
    }

    private void moveToProfile() {
        if (AppProperty.buyerLoginID.equals("") || AppProperty.buyerLoginID.equals("N/A"))
            AppProperty.clickedOn = "create";
        else
            AppProperty.clickedOn = "modify";

        startActivity(new Intent(this, CustomerDetails.class));
    }


    private void changeNavigationItemColor() {

        navigation_text_color_state = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        navigation_text_color = new int[]{
                Color.parseColor(ClientConfig.appThemeColor),
                Color.parseColor(ClientConfig.appThemeColor)};


        ColorStateList navigationTextColorList = new ColorStateList(navigation_text_color_state, navigation_text_color);
        navigation_icon_color_state = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        navigation_icon_color = new int[]{
                Color.parseColor(ClientConfig.appThemeColor),
                Color.parseColor(ClientConfig.appThemeColor)};

        ColorStateList navigationIColorList = new ColorStateList(navigation_icon_color_state, navigation_icon_color);
        view.setItemTextColor(navigationTextColorList);
        view.setItemIconTintList(navigationIColorList);

    }

    void showDialog() {
        MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    private void updateApp() {
        if (AppProperty.updateAvailable) {
            android.app.AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new android.app.AlertDialog.Builder(activity);
            }
            builder.setTitle(getString(R.string.new_version_available));
            builder.setMessage(getString(R.string.update_message));
            builder.setCancelable(false);
            {
                builder.setPositiveButton(getString(R.string.update_positive_button), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        String url = ClientConfig.playStorePath;

                        if ("picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                            url = "market://details?id=com.pellaro.creatif";
                        } else if ("picasso".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.blanksonline))) {
                            url = "market://details?id=com.pellaro.blanksonline";
                        }

                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivityForResult(i, 1);
                        } catch (Exception Ex) {

                        }

                    }
                });
            }

            if (!AppProperty.forcedUpdate) {
                builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            afterVerifyInitLoad();
                            dialog.dismiss();
                        } catch (Exception ex) {

                        }
                    }
                });
            }
            builder.show();
        }
    }

    public void doPositiveClick() {
        Bundle bundle = new Bundle();
        try {
            activity.dismissDialog(bundle.getInt("title", 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new verifyMerchant().execute();
    }

    public void doNegativeClick() {
        // send the user to the home screen
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {

                Boolean verifyStatus = false;
                verifyStatus = wsObj.getLatestAppVersion();

                return verifyStatus;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (!result) {
                    if (AppProperty.socketException) {
                        reasonMessage = MessageList.msgErrorinConn;
                    } else {
                        reasonMessage = MessageList.msgErrorinConn;
                    }
                    showDialog();
                } else {
                    if (AppProperty.updateAvailable) {
                        updateApp();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public void initFragments() {

        if (fragment_home == null) {
            fragment_home = new HomeFragment();
        }

        if (fileListFragment == null) {
            fileListFragment = new FileListFragment();
        }
        if (messagesFragment == null) {
            messagesFragment = new MessageFragment();
        }
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }
        if (aboutUsFragment == null) {
            aboutUsFragment = new AboutUsFragment();
        }

        if (catelogFragment == null) {
            catelogFragment = new DigitalCatelogFragment();
        }
        if (queryCartFragment == null) {
            queryCartFragment = new QueryCartFragment();
        }
        if (imagePagerFragment == null) {
            imagePagerFragment = new ImagePagerFragment();
        }

        if (fragment_department == null) {
            fragment_department = new DepartmentFragment();
        }
        if (imageSearchGridFragment == null) {
            imageSearchGridFragment = new ImageSearchGridFragment();
        }

        if (albumFragment == null) {
            albumFragment = new AlbumFragment();
        }
        if (blogFragment == null) {
            blogFragment = new BlogFrament();
        }

        if (productViewFragment == null) {
            productViewFragment = new ProductViewFragment();
        }

        if (sliderFragment == null) {
            sliderFragment = new SliderFragment();
        }
        if (locateUsFragment == null) {
            locateUsFragment = new LocateUsFragment();
        }
        if (pointsSummaryFragment == null) {
            pointsSummaryFragment = new PointsSummaryFragment();
        }
        if (productViewPagerFragment == null) {
            productViewPagerFragment = new ProductViewPagerFragment();
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert, UserDetailsFragment.datePickerListener, UserDetailsFragment.year, UserDetailsFragment.month, UserDetailsFragment.day);

        } else {
            datePickerDialog = new DatePickerDialog(this, UserDetailsFragment.datePickerListener, UserDetailsFragment.year, UserDetailsFragment.month, UserDetailsFragment.day);

        }
        datePickerDialog.getDatePicker().setMinDate((System.currentTimeMillis() + ClientConfig.customMinTime));
        datePickerDialog.setTitle(null);
        return datePickerDialog;
    }


    @Override
    public void onAction(boolean isPackage, String type) {

        if (type.equalsIgnoreCase("product"))
            ProductViewPagerFragment.productViewPagerFragment.refreshAdapter();
        else if (type.equalsIgnoreCase("pager"))
            ImagePagerFragment.imagePagerFragment.refreshAdapter();


    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        isSliding = true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        isSliding = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        isSliding = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (Gravity.START == newState)
            isSliding = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            Util.removeCustomProgressDialog();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        if (AppProperty.isFromSuggestions) {
            AppProperty.isFromSuggestions = false;
            if (AppProperty.orderedCart.size() > 0) {
                AppProperty.imagePosinPager = 0;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack("QUERYCART");
                transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                transaction.replace(R.id.frame, queryCartFragment).commitAllowingStateLoss();
            } else {
                wsObj.displayMessage(null, "No Items added to Cart", 1);
            }


        }


        // fetch configs and log in again with the saved credentials
        try {

            if (AppProperty.buyerUserID <= 0) {
                if (wsObj.isOnline())
                    getLatestConfigs();

                if (wsObj.isOnline() && !PreferenceManager.getUserPreference(this, "loginid", "").isEmpty() && !PreferenceManager.getUserPreference(this, "password", "").isEmpty())
                    validateLoginRelogin(PreferenceManager.getUserPreference(this, "loginid", ""), PreferenceManager.getUserPreference(this, "password", ""));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getLatestConfigs() {
        APIInterface ipInterface;

        ipInterface = APIClient.getClient(APIClient.CONFIG_BASE_URL).create(APIInterface.class);

        Call<ConfigResponse> call = ipInterface.getConfig(ClientConfig.merchantPath.toLowerCase(), "0", "client");

        call.enqueue(new Callback<ConfigResponse>() {

            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                ConfigResponse configResponse = response.body();
                if (response.code() == 200) {

                    if (configResponse != null) {
                        if (configResponse.getStatus().equalsIgnoreCase("success") && configResponse.getMessage() != null && !configResponse.getMessage().isEmpty()) {
                            // store config data to db
                            Config config = new Gson().fromJson(configResponse.getMessage(), Config.class);
                            if (!config.getConfig().isEmpty())
                                dbHelper.insertConfig(config.getConfig(), config.getVersion());
                        }

                        configActivated();

                    } else
                        configActivated();

                } else {
                    configActivated();
                    ClientConfig.APP_HOSTNAME = AppProperty.DEFAULT_HOST;
                    ClientConfig.REST_HOSTNAME = AppProperty.DEFAULT_HOST;

                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                configActivated();
            }
        });

    }

    private ImageView mExpenseImage;
    private String cameraFilePath;
    private EditText mCouponcodeEdittext;
    Product mSelectedProduct;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;

                case 1:
                    if (wsObj.isOnline()) {
                        new verifyMerchant().execute();
                    }
                    break;

                case 123:
                    AppProperty.mCategoryList.clear();
                    clearBackStack();
                    setFragment(new HomeFragment());

                    break;

                case 112:
                    clearBackStack();
                    setFragment(fragment_home);
                    break;

                case 2010:

                    if (AppProperty.orderedCart.size() > 0) {
                        clearBackStack();
                        setFragment(queryCartFragment);
                    }
                    break;

                case 2011:
                    Uri uri = data.getData();

                    String[] projection = {android.provider.MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().
                            query(uri, projection, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String imgPath = cursor.getString(columnIndex);
                    cursor.close(); // Shoot the cursor to save resources

                    if (mExpenseImage != null)
                        mExpenseImage.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    break;

                case 1103:
                    if (data != null) {
                        Product selProduct = null;
                        if (data.hasExtra("product"))
                            selProduct = (Product) data.getSerializableExtra("product");
                        mSelectedProduct = selProduct;
                        if (selProduct != null)
                            mProductAuto.setText(selProduct.getName());

                        mCouponcodeEdittext.requestFocus();

                    }

                    break;

                case 2012:
                    if (mExpenseImage != null)
                        mExpenseImage.setImageURI(Uri.parse(cameraFilePath));

                    break;

                case 1022:
                    if (data != null) {

                        int selCustomerID = 0;
                        String selCustomerRole = "Customer";
                        if (data.hasExtra("customer_id"))
                            selCustomerID = data.getIntExtra("customer_id", 0);
                        if (data.hasExtra("user_role"))
                            selCustomerRole = data.getStringExtra("user_role");

                        AppProperty.selected_userId = selCustomerID;
                        AppProperty.billing_customer_id = selCustomerID;
                        AppProperty.selected_userRole = selCustomerRole;


                        if (AppProperty.selected_userId != AppProperty.buyerUserID) {
                            try {
                                AppProperty.mCategoryList.clear();
                                dbHelper.deletePromoOnline();
                                dbHelper.deleteCategoryOnline();
                                dbHelper.deleteSellersOnline();
                                dbHelper.deletePopularProductOnline();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            cacheData();
                        }

                        refreshData();
                        if (ClientConfig.hasDepartments) {
                            fragment_department = null;
                            loadDepartmentFragment();
                        } else {
                            fragment_home = null;
                            loadHomeFragment();
                        }

                    }

                    break;
                //*************** Settings ****************************//
                case 2016:
                    if (wsObj.isOnline())
                        syncCustomers();
                    break;
                case 2018://showing location Services
                    checkLocationPermissionEnabled();
                    break;

                case 2022://check Location permission
                    if (checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 2023))
                        getCurrentLocation();
                    break;

                case 11234:
                    if (data != null) {
                        String couponCode = "";
                        if (data.hasExtra("coupon_code"))
                            couponCode = data.getStringExtra("coupon_code");
                        mCouponcodeEdittext.setText(couponCode);
                    }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openDB() {
        dbHelper = DatabaseHelper.getHelper(this);
    }

    public void clearCartData() {
        openDB();
        dbHelper.deleteAllCartData();
        AppProperty.total_count = "0";
        AppProperty.total_amount = "0";

        AppProperty.orderedCart.clear();
        QueryCartFragment.itemData.clear();
        AppProperty.nextaurantCartData.clear();

    }

}
