package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.WorkManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.async.RefreshData;
import com.pellaro.async.RegisterFCMKey;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.CoolChip;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.dialog.CustomerSelectionDialog;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ActionListner;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.tylersuehr.chips.ChipsInputLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener
        , SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static ActionBar actionBar;
    public static Toolbar toolbar;
    public static DrawerLayout drawerLayout;
    static WebServices wsObj = new WebServices();
    public static EditText toolbar_edittext, searchProductsAutoText;
    public static LinearLayout toolbar_linearLayout, toolbar_layout_search;
    public static HomeFragment fragment_home;
    public static QueryCartFragment queryCartFragment;
    public ProgressBar searchIndicator;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static NavigationView view;
    public static RelativeLayout navHeader;
    public static TextView tvName, tvMobNo;
    public static Spinner spinner_nav;
    static DatabaseHelper dbHelper;
    ActionBarDrawerToggle drawerToggle;
    public static Activity activity;
    public ImageButton mCategoryInfoIv, mSortIv;
    private static ImageView mIVprofileview;
    private ImageButton mSearchClear, mIVBarcode;
    private FrameLayout mFrame;
    ChipsInputLayout mChipsLayout;
    private ArrayList<FilterObject> mFilterOptionsList;
    private ExpandableListView expandableListView;
    private Context mContext;
    private boolean mStoreSelected;
    private boolean mEnquirySelected;
    View mUserSelectionShowCase;
    private List<CoolChip> mSearchHistoryList;
    private APIInterface mApiInterface;
    private FusedLocationProviderClient mFusedLocationClient;
    private WorkManager mWorkManager;

    /**
     * Checks the latest app version in the background. A false result or any exception shows the
     * connection error dialog. A true result triggers the update flow only if
     * AppProperty.updateAvailable was set during the check.
     */
    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Exceptions are turned into false, so onPostExecute always receives a non-null
            // result.
            try {
                return wsObj.getLatestAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (!result) {
                    if (AppProperty.socketException) {
                        MainActivity.reasonMessage = MessageList.msgErrorinConn;
                        showDialog();
                    } else {
                        MainActivity.reasonMessage = MessageList.msgErrorinConn;
                        showDialog();
                    }
                } else if (AppProperty.updateAvailable) {
                    updateApp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the main screen in order: database and flags first, then views and listeners, then
     * admin features, the initial load, background tasks and location. Many later steps read the
     * static views and AppProperty values set earlier, so reordering can hit uninitialised fields.
     */
    private void init() {
        openDB();
        // These flags are cleared so that a later login started from this screen is not treated as
        // coming from the cart or from sign-up.
        Login.isFromCart = false; //Login was from cart click or normal way. Set it as false
        Login.isFromSignUp = false;
        mWorkManager = WorkManager.getInstance();
        mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        // FLAG_SECURE stops screenshots and hides the window contents in the recent-apps preview.
        if (!AppProperty.screenShotAllowed) {   //Block screen shots
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mFilterOptionsList = new ArrayList<>();
        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getFirebaseToken();
        AppProperty.gcmkey = PreferenceManager.getUserPreference(this, "gcmkey", "");
        AppProperty.userPincode = PreferenceManager.getUserPreference(this, "userselectedpincode", "");

        UILApplication uil = ((UILApplication) getApplication());
        mStoreSelected = PreferenceManager.getBooleanPreference(this, "store_selected");
        mEnquirySelected = PreferenceManager.getBooleanPreference(this, "enquiry_selected");

        new RegisterFCMKey(new RegisterFCMKey.FinishListener() {
            @Override
            public void finish(boolean response) {
                //do nothing
            }

        }).execute(new Boolean[]{false});

        toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        mCategoryInfoIv = (ImageButton) findViewById(R.id.categoryInfo_iv);
        mSortIv = (ImageButton) findViewById(R.id.sort_iv);
        toolbar.setNavigationIcon(R.drawable.ic_menu2);
        mFrame = (FrameLayout) findViewById(R.id.frame);
        mUserSelectionShowCase = (View) findViewById(R.id.showcase_view);

        ImageButton mIvFilter = (ImageButton) findViewById(R.id.filter_iv);

/*
--------------------------------------------------Contact Details Layout--------------------------------------------------------
 */
        LinearLayout mLayoutContactDetails = (LinearLayout) findViewById(R.id.contact_details_layout);
        ImageButton mIvCall = (ImageButton) findViewById(R.id.call_image_button);
        ImageButton mIvWhatsapp = (ImageButton) findViewById(R.id.whatsapp_image_button);
        ImageButton mIvMail = (ImageButton) findViewById(R.id.gmail_image_button);
        ImageButton mIvInsta = (ImageButton) findViewById(R.id.insta_image_button);
        ImageButton mIvSkype = (ImageButton) findViewById(R.id.skype_image_button);
        ImageButton mIvFacebook = (ImageButton) findViewById(R.id.facebook_image_button);
        ImageButton mIvTwitter = (ImageButton) findViewById(R.id.twitter_image_button);

        MaterialRippleLayout mMrCallImageLayout = (MaterialRippleLayout) findViewById(R.id.call_image_layout);
        MaterialRippleLayout mMrWhatsAppImageLayout = (MaterialRippleLayout) findViewById(R.id.whatsapp_image_layout);
        MaterialRippleLayout mMrGMailImageLayout = (MaterialRippleLayout) findViewById(R.id.gmail_image_layout);
        MaterialRippleLayout mMrInstaImageLayout = (MaterialRippleLayout) findViewById(R.id.insta_image_layout);
        MaterialRippleLayout mMrSkypeImageLayout = (MaterialRippleLayout) findViewById(R.id.skype_image_layout);
        MaterialRippleLayout mMrFacebookImageLayout = (MaterialRippleLayout) findViewById(R.id.facebook_image_layout);
        MaterialRippleLayout mMrTwitterImageLayout = (MaterialRippleLayout) findViewById(R.id.twitter_image_layout);


        mIvCall.setOnClickListener(this);
        mIvWhatsapp.setOnClickListener(this);
        mIvMail.setOnClickListener(this);
        mIvInsta.setOnClickListener(this);
        mIvSkype.setOnClickListener(this);
        mIvFacebook.setOnClickListener(this);
        mIvTwitter.setOnClickListener(this);

        // Only the first three characters of the configured sequence are used, so at most three
        // contact buttons can appear; letters c, w, m, i, s, f, t select call, WhatsApp, mail,
        // Instagram, Skype, Facebook and Twitter. A letter only shows its button when the matching
        // ClientConfig value is non-blank.
        if (!UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().toLowerCase().trim().isEmpty()) {
            // For example "cwmf" is cut to "cwm", which shows call, WhatsApp and mail but not
            // Facebook. The length test uses the trimmed string while substring works on the
            // untrimmed one, so leading spaces count toward the three characters.
            String mSequenceToShow = UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().trim().length() > 2 ? UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu().substring(0, 3) : UILApplication.getAppFeatures().getSequence_to_show_contact_details_on_slider_menu();
            boolean mTobeShown = false;

            if (mSequenceToShow.toLowerCase().trim().contains("c") && !ClientConfig.call.trim().isEmpty()) {
                mMrCallImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }

            if (mSequenceToShow.toLowerCase().trim().contains("w") && !ClientConfig.whatsapp.trim().isEmpty()) {
                mMrWhatsAppImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }

            if (mSequenceToShow.toLowerCase().trim().contains("m") && !ClientConfig.email.trim().isEmpty()) {
                mMrGMailImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }
            if (mSequenceToShow.toLowerCase().trim().contains("i") && !ClientConfig.instagram.trim().isEmpty()) {
                mMrInstaImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }
            if (mSequenceToShow.toLowerCase().trim().contains("s") && !ClientConfig.skype.trim().isEmpty()) {
                mMrSkypeImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }
            if (mSequenceToShow.toLowerCase().trim().contains("f") && !ClientConfig.facebook.trim().isEmpty()) {
                mMrFacebookImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }
            if (mSequenceToShow.toLowerCase().trim().contains("t") && !ClientConfig.twitter.trim().isEmpty()) {
                mMrTwitterImageLayout.setVisibility(View.VISIBLE);
                mTobeShown = true;
            }

            // The contact row becomes visible only when at least one letter matched a non-blank
            // contact value; otherwise it keeps whatever visibility the layout gave it.
            if (mTobeShown)
                mLayoutContactDetails.setVisibility(View.VISIBLE);
        } else {
            mLayoutContactDetails.setVisibility(View.GONE);
        }

/*
--------------------------------------------------Contact Details Layout--------------------------------------------------------
 */
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.actionbar_text));
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(4);
        }

        ViewGroup root = (ViewGroup) findViewById(R.id.drawer);
        Typeface font = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        //Calling setFont to apply the font style for controls added at runtime
        wsObj.setFont(root, font);

        try {
            // Toolbar keeps its title view in a private field, so it is read by reflection to turn
            // the title into a scrolling, clickable marquee. If the field is absent or
            // inaccessible, the title stays plain and the search shortcut on it is not attached.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView"); //Field name from Toolbar class
            f.setAccessible(true);
            final TextView actionBarTextView = (TextView) f.get(toolbar);
            actionBarTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            actionBarTextView.setFocusable(true);
            actionBarTextView.setFocusableInTouchMode(true);
            // The title view must be focused and selected for the marquee to run.
            actionBarTextView.requestFocus();
            actionBarTextView.setSingleLine(true);
            actionBarTextView.setSelected(true);
            // A repeat limit of -1 makes the marquee scroll without end.
            actionBarTextView.setMarqueeRepeatLimit(-1);

            actionBarTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToSearch();
                }
            });
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerToggle = setupDrawerToggle();

        // tie DrawerLayout events to the ActionBarToggle
        drawerLayout.setDrawerListener(drawerToggle);
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

        searchIndicator = (ProgressBar) findViewById(R.id.searchindicator);
        mIVBarcode = (ImageButton) findViewById(R.id.barcode_iv);
        mSearchClear = (ImageButton) findViewById(R.id.search_clear);
        toolbar_edittext = (EditText) findViewById(R.id.toolbar_edittext);
        toolbar_linearLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        toolbar_layout_search = (LinearLayout) findViewById(R.id.toolbar_layout_search);

        searchProductsAutoText = (EditText) findViewById(R.id.searchAutoText);

        view = (NavigationView) findViewById(R.id.navigation_view);
        view.setNavigationItemSelectedListener(this);
        final View header = view.inflateHeaderView(R.layout.navigation_header);

        navHeader = (RelativeLayout) header.findViewById(R.id.layout_navigation_header);
        mIVprofileview = (ImageView) header.findViewById(R.id.profile_image);

        tvMobNo = (TextView) header.findViewById(R.id.mobile);
        tvName = (TextView) header.findViewById(R.id.name);


        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        navHeader.setOnClickListener(this);
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filtering needs the server, so it is refused in offline login mode. The old
                // selection is cleared before the options are reloaded, so stale filters are not
                // merged with the new ones.
                if (!AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    try {
                        toolbar_edittext.setText("");
                        toolbar_linearLayout.setVisibility(View.GONE);
                        imageSearchGridFragment.initAdapter(false);
                        ImageSearchGridFragment.clickedClearFliter = false;
                        FIlterActivity.clearFilter(); //Clear the older filter selection before loading the filter options again.
                        //Load the filter options
                        loadFilterOptions(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    wsObj.displayMessage(mIvFilter, "Feature not available in Offline Mode", 2);
                }
            }
        });


        // Admin features need both an admin user and a network connection. The access dialog is
        // shown until the "admin_access" preference has been stored as true.
        if (Util.isAdmin() && wsObj.isOnline()) {
            if (!PreferenceManager.getBooleanPreference(mContext, "admin_access")) {
                adminAccessDialog();
            } else {
                enableAdminFeatures(true);
            }
        } else {
            enableAdminFeatures(false);
        }
        // This runs before the version check below, so the initial load does not wait for the
        // merchant check to finish.
        afterVerifyInitLoad();

        if (wsObj.isOnline()) {
            new verifyMerchant().execute();
        }
        // With pincodes enabled and none saved, the pincode screen is opened with request code
        // 123; its result is handled when the activity returns.
        if (ClientConfig.withPincode) {
            if (AppProperty.userPincode.isEmpty()) {
                Intent mIntentLocationSelection = new Intent(MainActivity.activity, PincodeActivity.class);
                MainActivity.this.startActivityForResult(mIntentLocationSelection, 123);
            }
        }

        // Instant orders and re-orders reset the back stack, then push home followed by the cart,
        // so Back from the cart lands on home.
        if (AppProperty.fromInstantOrder || AppProperty.fromReOrder) {
            clearBackStack();
            setFragment(MainActivity.fragment_home);
            setFragment(queryCartFragment);
        }
        if (AppProperty.fromNFC) {
            Intent newInvoiceIntent = new Intent(MainActivity.this, AddInvoice.class);
            newInvoiceIntent.putExtra("pid", AppProperty.NFCData);
            startActivity(newInvoiceIntent);
        }
        if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW") && !mStoreSelected) {
            showStoreOptions();
        }

        //Download the available courier partners
        if (wsObj.isOnline() && AppProperty.buyerCourierId > 0) {
            loadCourier();
        }
        /*
        Enable location feature.
         */
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();
        /*
        Send the location to the logged in business for real time tracking
         */
        if (AppProperty.realTimeLocation && Util.isWorkingDay() && Util.isWorkingTime()) {
            requestLocationFeature();
        } else {
            stopLocationService();
        }

        if (UILApplication.getAppFeatures().isShow_customization()) {   //Show/Hide Customize option in client app.
            checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 12);
        }

        mIVBarcode.setVisibility(View.VISIBLE);

/* ----------------------------------------------Search History---------------------------------------------------------*/
        mChipsLayout = findViewById(R.id.chips_input);
        mSearchHistoryList = new ArrayList<CoolChip>();
        mSearchHistoryList.addAll(getSearchHistory());
        mChipsLayout.setFilterableChipList(mSearchHistoryList);
        mChipsLayout.setChipsDeletable(false);
        // Both branches hide the chips, so search history is never shown here whether or not the
        // list is empty.
        if (mSearchHistoryList.size() > 0)
            mChipsLayout.setVisibility(View.GONE);
        else
            mChipsLayout.setVisibility(View.GONE);
/* ----------------------------------------------Search History---------------------------------------------------------*/
        //Verify if user preference is set in settings and the value is empty
        if (PreferenceManager.getPreference(getApplicationContext(), "party_selection_settings").isEmpty()) {
            //Set home page party selection to its default value(true or false) as set from back end
            PreferenceManager.setPreference(getApplicationContext(), "party_selection_settings", String.valueOf(UILApplication.getAppFeatures().isShow_user_selection_in_home()));
        }

        cacheData();

        // The customer selection dialog needs both the feature flag and the user setting to be
        // "true". Otherwise a one-time tutorial is offered to sales executives until
        // "user_selection_tutorial" is set.
        if (UILApplication.getAppFeatures().isShow_user_selection_in_home() && PreferenceManager.getPreference(getApplicationContext(), "party_selection_settings").equalsIgnoreCase("true")) {   //Check for user selection
            showCustomerSelectionDialog();
        } else if (!PreferenceManager.getBooleanPreference(mContext, "user_selection_tutorial") && Util.isSalesExicutive() && UILApplication.getAppFeatures().isShow_customer_selection_dialog_home()) {
            showPreviewUserSelection();
        }
        getSupportFragmentManager().findFragmentById(R.id.frame);
        // The gas order module jumps straight to the table screen unless this launch came from an
        // instant order or re-order, which already opened the cart above.
        if (AppProperty.gasOrderModule && !AppProperty.fromInstantOrder && !AppProperty.fromReOrder) {
            moveToTableActivity();
        }

        if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
            mCategoryInfoIv.setVisibility(View.VISIBLE);
        } else {
            mCategoryInfoIv.setVisibility(View.GONE);
        }

        mCategoryInfoIv.setOnClickListener(view1 -> {
            if (wsObj.isOnline()) {
                if (AppProperty.mSelectedCategory != null) {
                    getCategoryInfoApi(AppProperty.mSelectedCategory.getCategoryId(), searchProductsAutoText.getText().toString());
                } else {
                    // Category id 0 is passed when no category is selected.
                    getCategoryInfoApi(0, searchProductsAutoText.getText().toString());
                }
            } else {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });

        mSortIv.setOnClickListener(view1 -> {
            if (wsObj.isOnline()) {
                // Sorting only applies when the grid fragment is the one currently in the frame.
                if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.dialogSort();
                }
            } else {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
            }
        });
    }

    /**
     * Starts a background refresh only when the local database has no online categories. The
     * device must also be online, with no departments, and not logged out. The current buyer must
     * be the selected user, unless registration is off.
     */
    public void cacheData() {
        if (dbHelper.getCategoryCountOnline() == 0) {  //If the local database has no categories, download data in background.
            if (wsObj.isOnline() && !ClientConfig.hasDepartments && (AppProperty.buyerUserID == AppProperty.selected_userId || ClientConfig.noUserRegistration) && !AppProperty.logout) {
                // REFRESH_HOME is cleared before the refresh starts so that the home screen does
                // not also trigger its own reload.
                AppProperty.REFRESH_HOME = false;

                new RefreshData().execute();
            }
        }
    }

    /**
     * Online, the customer list is fetched, written to customerlist.txt, then loaded. Offline, the
     * last saved file is loaded instead, unless it is blank or begins with "null".
     */
    private void syncCustomers() {
        if (wsObj.isOnline()) {
            new SyncCustomerData(customerListResponseFromServer -> {
                try {
                    // An empty or null response leaves the saved file and the loaded customers
                    // unchanged.
                    if (customerListResponseFromServer == null || customerListResponseFromServer.equals("")) {
                        //If response is empty or null, dont parse it.

                    } else {
                        openDB();
                        //For creating a copy of latest customer data in local file.
                        Util.writeToFile("customerlist.txt", customerListResponseFromServer);
                        new LoadCustomersCheckout(new LoadCustomersCheckout.FinishListener() {
                            @Override
                            public void finish(boolean result) {
                            }
                        }).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }).execute();


        } else if (!Util.readFromFile("customerlist.txt").trim().isEmpty() && !Util.readFromFile("customerlist.txt").trim().startsWith("null")) {
            new LoadCustomersCheckout(new LoadCustomersCheckout.FinishListener() {
                @Override
                public void finish(boolean result) {
                }
            }).execute();
        }
    }

    /**
     * Returns the search history chips.
     *
     * @return list of search history chips
     */
    private List<CoolChip> getSearchHistory() {
        List<CoolChip> list = new ArrayList<>();
        return list;
    }

    private void showCustomerSelectionDialog() {
        // The dialog is shown only to sales executives when there is either an internet connection
        // or cached customers, and never during an instant order.
        if (Util.isSalesExicutive() && (wsObj.isInternetOn() || UILApplication.getCustomers().size() > 0) && (UILApplication.getAppFeatures().isShow_customer_selection_dialog_home() && !AppProperty.fromInstantOrder)) {
            // Storage permission is requested first with code 1100; if it is not yet granted, the
            // dialog is not opened on this call. The result comes back under request code 1022.
            if (checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1100)) {
                Intent mIntentCustomerSelection = new Intent(this, CustomerSelectionDialog.class);
                startActivityForResult(mIntentCustomerSelection, 1022);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

        }
    }
}
