package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.async.WebPanelLoginValidation;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.activity.AddProductTemplateActivity;
import com.pellaro.digitalcatalogue.activity.AdminReportSectionActivity;
import com.pellaro.digitalcatalogue.activity.AdminWebActivity;
import com.pellaro.digitalcatalogue.activity.BizmateWebActivity;
import com.pellaro.digitalcatalogue.activity.CreateCustomPaymentActivity;
import com.pellaro.digitalcatalogue.activity.CreateOpeningBalanceActivity;
import com.pellaro.digitalcatalogue.activity.FeedbackListActivity;
import com.pellaro.digitalcatalogue.activity.OrderListAdmin;
import com.pellaro.digitalcatalogue.activity.TalkToActivity;
import com.pellaro.digitalcatalogue.activity.TemplateListActivity;
import com.pellaro.digitalcatalogue.activity.UsersListActivity;
import com.pellaro.digitalcatalogue.activity.WebReportsNewActivity;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.EnquiryAndBookingFragment;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;
import com.pellaro.digitalcatalogue.fragment.SettingsFragment;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.digitalcatalogue.tracking.WorkManagerActivity;
import com.pellaro.listner.ActionListner;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener
        , SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    /**
     * This is static, so every MainActivity instance shares one WebServices object for online
     * checks and messages.
     */
    static WebServices wsObj = new WebServices();
    public static Activity activity;
    public static HomeFragment fragment_home;
    public static FileListFragment fileListFragment;
    public static DepartmentFragment fragment_department;
    public static PointsSummaryFragment pointsSummaryFragment;
    public static AlbumFragment albumFragment;
    public static BlogFrament blogFragment;
    public static MainActivity mainActivity;
    /**
     * This is a static hand-off rather than an Intent extra. It must be assigned before
     * startActivity so the shared terms/FAQ screen sees "tou" or "faq" when it starts.
     */
    public static String clickedOn = "";
    public static MessageFragment messagesFragment;
    public static AboutUsFragment aboutUsFragment;
    public static SettingsFragment settingsFragment;
    public static LinearLayout toolbar_layout_search;
    static DatabaseHelper dbHelper;
    private Context mContext;
    public static NavigationView view;
    private ExpandableListView expandableListView;
    static View msgView;

    // Routes a navigation drawer menu id to its screen, dialog or action.
    public void selectedMenuItem(int id) {
        try{
            // msgView is static and may be null or not yet inflated. Any exception here is
            // swallowed so that menu routing always continues.
            msgView.setVisibility(View.GONE);
        }catch (Exception e){

        }
        // The title is reset to the app name on every selection, before any screen-specific title
        // is applied.
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        switch (id) {
            case R.id.digital_catalogue_nav:
                startActivity(new Intent(this, BizmateWebActivity.class));
                break;
            case R.id.filelist:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(fileListFragment);
                break;
            case R.id.messages_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(messagesFragment);
                break;
            case R.id.about_us_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(aboutUsFragment);
                break;
            case R.id.item_message:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(messagesFragment);
                break;
            case R.id.saved_order_nav:
                startActivity(new Intent(this, SavedOrderActivity.class));
                break;
            case R.id.hotline_nav:
                startActivity(new Intent(this, TalkToActivity.class));
                break;
            case R.id.form_nav:
                if (wsObj.isOnline()) {
                    initLocationForForm();
                } else {
                    showToast(MessageList.msgNoInternetConn);
                }
                break;
            case R.id.share_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                share();
                break;

            case R.id.settings_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                setFragment(settingsFragment);
                break;
            case R.id.select_pincode:
                // Request code 123 identifies the pincode result in this activity's result
                // handling.
                startActivityForResult(new Intent(activity, PincodeActivity.class), 123);
                break;
            case R.id.send_feedback:
                CommonUtils.showFeedbackAlert(activity, 1);
                break;

            case R.id.rate_us:
                Util.launchMarket();
                break;
            case R.id.terms_of_use:
                clickedOn = "tou";
                startActivity(new Intent(this, ExpandableListForTermsOfUseAndFAQ.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.faq:
                clickedOn = "faq";
                startActivity(new Intent(this, ExpandableListForTermsOfUseAndFAQ.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.enquiry_form:
                // This static flag is set before the start call, like clickedOn, so the target
                // sees it on creation. It is never reset here.
                EnquiryAndBookingFragment.isEnquiry = true;
                startActivity(new Intent(this, EnquiryAndBookingFragment.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.profile_nav:
                moveToProfile();
                break;
            case R.id.price_type:
                showPriceType();
                break;
            case R.id.blogs_nav:
                // The back stack is cleared first so that, after this transaction, it holds only
                // the single "BLOG" entry. Back then returns to the screen underneath rather than
                // to earlier drawer picks.
                clearBackStack();
                toolbar_layout_search.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                transaction.addToBackStack("BLOG");
                // commitAllowingStateLoss lets a drawer tap made after onSaveInstanceState go
                // through without an IllegalStateException. The price is that this transaction can
                // be dropped if the activity state is later restored.
                transaction.replace(R.id.frame, blogFragment).commitAllowingStateLoss();
                break;
            case R.id.locate_us_nav:
                // Nothing happens when permissions are not yet granted. The user must tap the item
                // again after the permission result arrives.
                if (checkAndRequestPermissions(MainActivity.this)) {
                    // An empty store list triggers a fetch, and navigation then happens only in
                    // the callback. With the places-API feature on, only a toast is shown here and
                    // no screen is opened from this branch.
                    if (AppProperty.storeList.size() == 0) {
                        if (UILApplication.getAppFeatures().isGet_locations_from_places_api()) {
                            Toast.makeText(mContext, "Fetching location...", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetStoreList(this, new LocationList() {
                                @Override
                                public void getLocation(ArrayList<LocateUs> locateUsArrayList) {
                                    // The list is cleared before addAll so that a repeated fetch
                                    // replaces the stores instead of appending duplicates.
                                    AppProperty.storeList.clear();
                                    AppProperty.storeList.addAll(locateUsArrayList);
                                    goTolocateUsFragment();
                                }
                            }).execute();
                        }
                    } else {
                        goTolocateUsFragment();
                    }
                }
                break;
            case R.id.painting_nav:
                Bundle bundle = new Bundle();
                bundle.putString("CREATE", "CREATE");
                Intent intent = new Intent(mContext, AddProductTemplateActivity.class);
                intent.putExtras(bundle);
                // The "CREATE" extra and request code 2010 distinguish this launch of the template
                // screen.
                startActivityForResult(intent, 2010);
                break;
            case R.id.users_nav:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(mContext, UsersListActivity.class));
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 0);
                }
                break;
            case R.id.add_user_nav:
                if (wsObj.isOnline()) {
                    Intent i = new Intent(this, AddNewCustomerActivity.class);
                    // Request code 2016 identifies the add-customer result.
                    startActivityForResult(i, 2016);
                } else {
                    showToast(MessageList.msgNoInternetConn);
                }
                break;
            case R.id.expense_nav:
                if (wsObj.isOnline()) {
                    expenseDialog();
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
                break;
            case R.id.instant_order_nav:
                Class className;
                // When getApplicationType returns true the jewellery invoice screen opens;
                // otherwise the standard one opens.
                className = !Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type)) ? AddInvoice.class : AddInvoiceJewellery.class;
                startActivity(new Intent(this, className));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // With departments enabled, home means the department fragment, which is created
            // lazily and kept in the static field.
            case R.id.home_nav:
                if (!ClientConfig.hasDepartments) {
                    try {
                        // This block touches fragment_home before the null check below. A null
                        // fragment or grid throws here and is silently ignored.
                        fragment_home.mGridView.setAdapter(fragment_home.homeAdapter);
                        if (AppProperty.promos.size() == 0) {
                            fragment_home.hideAppBar();
                        } else {
                            fragment_home.hideAppBar();
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The home fragment is created lazily and kept in the static field so
                        // later selections reuse the same instance.
                        if (fragment_home == null)
                            fragment_home = new HomeFragment();
                        // Both sub-category flags are reset so home opens at the top-level
                        // categories, not at a previously chosen sub-category.
                        AppProperty.clickedFromSubCat = false;
                        HomeFragment.isSubCat = false;
                        setFragment(fragment_home);
                    } catch (Exception e) {
                        // This fallback instance is not stored in fragment_home, so the next
                        // selection tries the static field again.
                        setFragment(new HomeFragment());
                        e.printStackTrace();
                    }
                } else {
                    if (fragment_department == null)
                        fragment_department = new DepartmentFragment();
                    setFragment(fragment_department);
                }
                break;
            case R.id.sync_data_nav:
                syncDialog();
                break;
            case R.id.points_summary_nav:
                clearBackStack();
                toolbar_layout_search.setVisibility(View.GONE);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                transaction.addToBackStack("POINTS_SUMMARY");
                transaction.replace(R.id.frame, pointsSummaryFragment).commitAllowingStateLoss();
                break;
            case R.id.album_nav:
                clearBackStack();
                // The early return skips re-adding the album when it is already shown. It happens
                // after clearBackStack, so a repeat tap still pops any screens stacked on top of
                // it.
                if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AlbumFragment) {
                    return;
                }
                toolbar_layout_search.setVisibility(View.GONE);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
                transaction.addToBackStack("ALBUM");
                transaction.replace(R.id.frame, albumFragment).commitAllowingStateLoss();
                break;
            case R.id.orders_nav:
                // The static customer selection and counter are reset to 0 before opening the
                // order list. The values left by a previous visit would otherwise carry over.
                CustomerListForOrders.selCustKey = 0;
                AppProperty.currentCounter = 0;
                // Only this entry clears the distributor flag. The distributor entry below passes
                // "distributor" as an extra instead.
                OrderList.isDistributor = false;
                toolbar_layout_search.setVisibility(View.GONE);
                // The show_order_webview feature chooses between the web view screen and the
                // native OrderList. Only the native list gets the "from_network" and "status"
                // extras.
                if (Util.hasFeatureShow(getString(R.string.show_order_webview))) {
                    intent = new Intent(this, OrderDetailsWeviewActivity.class);
                } else {
                    intent = new Intent(this, OrderList.class);
                    intent.putExtra("from_network", false);
                    intent.putExtra("status", "");
                }
                startActivity(intent);
                break;
            case R.id.distributor_orders:
                CustomerListForOrders.selCustKey = 0;
                AppProperty.currentCounter = 0;
                toolbar_layout_search.setVisibility(View.GONE);
                intent = new Intent(activity, OrderList.class);
                intent.putExtra("distributor", true);
                startActivity(intent);
                break;
            case R.id.opening_balance_nav:
                startActivity(new Intent(this, CreateOpeningBalanceActivity.class));
                break;
            case R.id.custom_payment_nav:
                startActivity(new Intent(this, CreateCustomPaymentActivity.class));
                break;
            case R.id.my_customers_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                startActivity(new Intent(activity, CustomerListForOrders.class));
                break;
            case R.id.recept_nav:
                if (wsObj.isOnline()) {
                    Util.showProgressDialog(mContext);
                    // The progress dialog shown above is dismissed only in onSuccess, which also
                    // opens the receipt screen. onResult does nothing here.
                    new WebPanelLoginValidation(new ActionListner() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            Util.removeProgressDialog();
                            Intent intent = new Intent(MainActivity.this, ReceiptActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onResult() {

                        }
                    }).execute();
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
                break;
            case R.id.show_coupon_code:

                // The coupon dialog opens only once the camera permission is already granted.
                // Otherwise checkPermission is used with request code 1123, and the dialog is not
                // reopened from here.
                if (checkPermission(mainActivity, Manifest.permission.CAMERA, 1123)) {
                    showCouponcodeDialog();
                }
                break;
            case R.id.show_price_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                // The menu title doubles as the toggle state. The literals "Hide Price" and "Show
                // Price" must match exactly, or every tap takes the else branch and keeps prices
                // shown.
                if (view.getMenu().findItem(R.id.show_price_nav).getTitle().equals("Hide Price")) {
                    view.getMenu().findItem(R.id.show_price_nav).setTitle("Show Price");
                    AppProperty.showPrice = false;
                } else {
                    view.getMenu().findItem(R.id.show_price_nav).setTitle("Hide Price");
                    view.getMenu().findItem(R.id.show_price_nav).setIcon(R.drawable.nav_show_price);
                    AppProperty.showPrice = true;
                }
                // The catalogue is reloaded so that the new AppProperty.showPrice value takes
                // effect on the visible items.
                if (ClientConfig.hasDepartments) {
                    loadDepartmentFragment();
                } else {
                    loadHomeFragment();
                }
                break;
            case R.id.offline_mode_nav:
                toolbar_layout_search.setVisibility(View.GONE);
                // loginStatus toggles between "online" and "offline". Going online needs
                // connectivity, and going offline needs at least one cached category. On failure
                // the status and menu title are left unchanged, but the catalogue below is still
                // reloaded.
                if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    if (wsObj.isOnline()) {
                        view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Offline Mode");
                        view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);
                        wsObj.displayMessage(null, "Online Mode Selected", 1);
                        AppProperty.loginStatus = "online";
                    } else {
                        wsObj.displayMessage(null, MessageList.msgNoInternetConn, 1);
                    }
                } else {
                    // categoryCount below 1 means the local database has nothing to browse
                    // offline.
                    int categoryCount = dbHelper.getCategoryCount();
                    if (categoryCount < 1) {
                        wsObj.displayMessage(view, "No Offline Data Available!", 1);
                    } else {
                        view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Online Mode");
                        view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_online);
                        wsObj.displayMessage(null, "Offline Mode Selected", 1);
                        AppProperty.loginStatus = "offline";
                    }
                }

                if (ClientConfig.showInstaCart) {
                    if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                        view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
                    } else {
                        view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
                    }
                }

                // The catalogue is reloaded after every toggle attempt so the visible data matches
                // the current loginStatus.
                if (ClientConfig.hasDepartments) {
                    loadDepartmentFragment();
                } else {
                    loadHomeFragment();
                }
                break;
            case R.id.offline_order_nav:
                intent = new Intent(this, OfflineOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.categories_nav:
                // This entry only toggles the inline category list and opens no screen.
                if (expandableListView.getVisibility() == View.VISIBLE) {
                    expandableListView.setVisibility(View.GONE);
                } else {
                    expandableListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sync_saved_orders_nav:
                // Saved orders are synced only when online and the in-memory list is non-empty.
                // Each case shows its own message otherwise.
                if (wsObj.isOnline())
                    if (AppProperty.mSavedOrderList.size() > 0) {
                        new SyncOrder().execute();
                    } else {
                        wsObj.displayMessage(view, "No order found", 0);
                    }
                else
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, 0);
                break;
            // The catalogue fragment is loaded before the sync call, which then runs on the static
            // fragment_home instance.
            case R.id.sync_orders_nav:
                if (ClientConfig.hasDepartments) {
                    loadDepartmentFragment();
                } else {
                    loadHomeFragment();
                }
                if (wsObj.isOnline())
                    fragment_home.syncOfflineOrders();
                else
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                break;
            case R.id.reports_new_nav:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(mContext, WebReportsNewActivity.class));
                } else {
                    showToast(MessageList.msgNoInternetConn);
                }
                break;
            case R.id.downloads_nav:
                openDownloads();

                break;
            case R.id.custom_order_nav:
                if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 29))
                    if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 28)) {
                        customOrderDialog();
                    }
                break;

            case R.id.nav_tracking:
                if (wsObj.isOnline()) {
                    startActivity(new Intent(this, WorkManagerActivity.class));
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
                break;

            case R.id.nav_add_product_native:
                // The add-product dialog requires the storage write permission and uses request
                // code 1545 when asking.
                if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1545)) {
                    showAddProductDialog();
                }
                break;

            case R.id.nav_admin_templates:
                startActivity(new Intent(mContext, TemplateListActivity.class));
                break;

            case R.id.nav_admin_orders:
                startActivity(new Intent(mContext, OrderListAdmin.class));
                break;

            case R.id.nav_admin_customers:
                startActivity(new Intent(mContext, UsersListActivity.class));
                break;

            case R.id.nav_admin_settings:
                // All admin web entries share AdminWebActivity. The "type" extra alone selects the
                // page, so these strings must match what that activity expects.
                intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "settings");
                startActivity(intent);
                break;

            case R.id.nav_admin_add_product:
                intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "add_product");
                startActivity(intent);
                break;

            case R.id.nav_admin_add_category:
                intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "add_category");
                startActivity(intent);
                break;

            case R.id.nav_promo:
                intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "promo");
                startActivity(intent);
                break;

            case R.id.nav_notification_manager:
                intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "notification_manager");
                startActivity(intent);
                break;

            case R.id.nav_reports:
                startActivity(new Intent(mContext, AdminReportSectionActivity.class)
                        .putExtra("type", "reports"));
                break;

            case R.id.nav_feedback:
                startActivity(new Intent(mContext, FeedbackListActivity.class));
                break;

            // Static session state is reset before Login starts so nothing from this user leaks
            // into the next session.
            case R.id.login_out:
                clearBackStack();
                AppProperty.REFRESH_HOME = false;
                AppProperty.logout = true;
                // -1 marks "no user selected" for both the selected user and the billing customer.
                AppProperty.selected_userId = -1;
                AppProperty.billing_customer_id = -1;
                PreferenceManager.setPreference(mContext, "selected_user", "");

                // Saved credentials are wiped only when the clear_login_data feature is on.
                // Otherwise the login screen can still see them.
                if (UILApplication.getAppFeatures().isClear_login_data()) {
                    PreferenceManager.setUserPreference(UILApplication.getAppContext(), "loginid", "");
                    PreferenceManager.setUserPreference(UILApplication.getAppContext(), "password", "");
                }

                UILApplication.isLoadCart = false;
                intent = new Intent(this, Login.class);
                // CLEAR_TOP plus NEW_TASK, followed by finish(), leaves Login without this
                // activity behind it, so Back cannot return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
