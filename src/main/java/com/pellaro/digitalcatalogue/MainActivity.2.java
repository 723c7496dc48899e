package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pellaro.async.LoadDepartments;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.milalor.util.CommonUtils;
import com.milalor.util.FragmentUtil;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner,
        DrawerLayout.DrawerListener {
    public static DrawerLayout drawerLayout;
    public static ActionBar actionBar;
    public static Activity activity;
    public static MainActivity mainActivity;
    public static NavigationView view;
    public static RelativeLayout navHeader;
    public static TextView tvName, tvMobNo;
    public static HomeFragment fragment_home;
    public static DepartmentFragment fragment_department;
    static DatabaseHelper dbHelper;
    static WebServices wsObj = new WebServices();
    private static ImageView mIVprofileview;
    private Context mContext;

    /**
     * Rebuilds the drawer header and sets every navigation item's visibility from the client
     * config, feature flags and user permissions. It uses the static view fields, so it may run
     * only after onCreate and init have assigned them.
     */
    public static void initUserData() {
        // When offline options are disabled for this client, these flags are cleared first because
        // the menu checks below read them.
        if(!ClientConfig.offlineDataOptions)
        {
            AppProperty.showOfflineMode = false;
            AppProperty.showSyncData = false;
            AppProperty.showSyncOrders = false;
        }
        // The header text is filled before the menu so its visibility follows the same guest rule
        // as the login item below.
        setHeaderData();
        // A guest on a build without user registration gets the login placeholder image; a stored
        // picture path replaces it when one is present.
        if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
            if (AppProperty.buyerProfilePic.equals("")) {
                mIVprofileview.setImageResource(R.drawable.c_login);
            } else {
                CommonUtils.loadImage(mIVprofileview, AppProperty.buyerProfilePic, null, drawerLayout);
            }
        }


        if (AppProperty.showOfflineMode) {
            view.getMenu().findItem(R.id.offline_mode_nav).setVisible(true);
            // Offline status is forced only when categories are cached locally and the device has
            // no connection, so the menu can offer offline browsing without an empty catalogue.
            if (dbHelper.getCategoryCount() > 0 && !wsObj.isOnline()) {
                AppProperty.loginStatus = "offline";
                PreferenceManager.setUserPreference(activity, "offlinestatus", "offline");
            }

            // Reads loginStatus after the forced switch above, so the title and icon offer the
            // mode the user is not currently in.
            if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                view.getMenu().findItem(R.id.offline_mode_nav).setTitle(mainActivity.getString(R.string.switch_online));
                view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_online);

            } else {
                view.getMenu().findItem(R.id.offline_mode_nav).setTitle(mainActivity.getString(R.string.switch_offline));
                view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);

            }
        } else {
            view.getMenu().findItem(R.id.offline_mode_nav).setVisible(false);
        }
        if (ClientConfig.referAndEarn)
            view.getMenu().findItem(R.id.share_nav).setTitle("Refer and Earn");
        else
            view.getMenu().findItem(R.id.share_nav).setTitle(mainActivity.getString(R.string.share));

        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            view.getMenu().findItem(R.id.share_nav).setVisible(false);
        }

        view.getMenu().findItem(R.id.nav_pos_settings).setVisible(ClientConfig.hasRestorent);

        view.getMenu().findItem(R.id.categories_nav).setVisible(UILApplication.getAppFeatures().isCategories_on_navigation());
        view.getMenu().findItem(R.id.sync_saved_orders_nav).setVisible(ClientConfig.hasRestorent);


        view.getMenu().findItem(R.id.show_coupon_code).setVisible(UILApplication.getAppFeatures().isShow_coupon_code());

        view.getMenu().findItem(R.id.custom_order_nav).setVisible(UILApplication.getAppFeatures().isShow_custom_order());


        // Permission "4" together with the update-product role shows the add-product item. A
        // non-empty configured title replaces the default one.
        if (AppProperty.user_permissions_list.contains("4") && Util.isUpdateProductRoles()) {
            view.getMenu().findItem(R.id.nav_add_product_native).setVisible(true);
            if (!UILApplication.getAppFeatures().getAdd_product_title().isEmpty())
                view.getMenu().findItem(R.id.nav_add_product_native).setTitle(UILApplication.getAppFeatures().getAdd_product_title());
        } else
            view.getMenu().findItem(R.id.nav_add_product_native).setVisible(false);

        view.getMenu().findItem(R.id.saved_order_nav).setVisible(ClientConfig.hasRestorent);

        view.getMenu().findItem(R.id.sync_data_nav).setVisible(AppProperty.showSyncData);


        // Guests on a build without registration see Login and have profile and messages hidden;
        // everyone else sees Logout and messages.
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            view.getMenu().findItem(R.id.login_out).setTitle(mainActivity.getString(R.string.menu_login));
            view.getMenu().findItem(R.id.login_out).setVisible(true);
            view.getMenu().findItem(R.id.profile_nav).setVisible(false);
            view.getMenu().findItem(R.id.messages_nav).setVisible(false);
        } else {
            view.getMenu().findItem(R.id.login_out).setTitle(mainActivity.getString(R.string.logout));
            view.getMenu().findItem(R.id.login_out).setVisible(true);
            view.getMenu().findItem(R.id.messages_nav).setVisible(true);

        }

        view.getMenu().findItem(R.id.sync_orders_nav).setVisible(AppProperty.showSyncOrders);

        view.getMenu().findItem(R.id.offline_order_nav).setVisible(AppProperty.showOfflineOrders);

        if (ClientConfig.createDocument||AppProperty.showOfflineMode)
            view.getMenu().findItem(R.id.filelist).setVisible(false);
        else
            view.getMenu().findItem(R.id.filelist).setVisible(false);

        view.getMenu().findItem(R.id.show_price_nav).setVisible(AppProperty.showPrice && ClientConfig.showHidePriceMenu);

        // Permission "87" is needed in addition to an admin, executive or branch role.
        boolean isReceptBranchexecutive = AppProperty.user_permissions_list.contains("87") && Util.isAdminExecutiveOrBranch();
        view.getMenu().findItem(R.id.recept_nav).setVisible(isReceptBranchexecutive);


        view.getMenu().findItem(R.id.add_user_nav).setVisible(AppProperty.user_permissions_list.contains("10"));

        if (Util.isSalesExicutiveOrAgent() && !UILApplication.getAppFeatures().getForm_link().isEmpty()) {
            view.getMenu().findItem(R.id.form_nav).setVisible(true);
            if (!UILApplication.getAppFeatures().getForm_title().isEmpty())
                view.getMenu().findItem(R.id.form_nav).setTitle(UILApplication.getAppFeatures().getForm_title());
        } else
            view.getMenu().findItem(R.id.form_nav).setVisible(false);

        // The new reports item needs a positive user id and non-empty auth token and client key,
        // so it stays hidden until login has filled all three.
        view.getMenu().findItem(R.id.reports_new_nav).setVisible((Util.isAdminExecutiveOrBranch() && AppProperty.buyerUserID > 0 && AppProperty.AUTH_TOKEN != null && !AppProperty.AUTH_TOKEN.isEmpty()) && AppProperty.CLIENT_KEY != null && !AppProperty.CLIENT_KEY.isEmpty());

        // Price type is offered only when the feature is on, prices are shown and the user has at
        // least one price list; a null list counts as empty.
        view.getMenu().findItem(R.id.price_type).setVisible(UILApplication.getAppFeatures().getChange_price_type() && AppProperty.user_price_list != null && AppProperty.user_price_list.size() != 0 && AppProperty.showPrice);
        if (ClientConfig.showInstaCart)
            if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
            } else {
                view.getMenu().findItem(R.id.instant_order_nav).setVisible(true);
            }
        else
            view.getMenu().findItem(R.id.instant_order_nav).setVisible(false);

        view.getMenu().findItem(R.id.opening_balance_nav).setVisible(Util.isAdminOrExecutive());
        view.getMenu().findItem(R.id.custom_payment_nav).setVisible(!TextUtils.isEmpty(UILApplication.getAppFeatures().getCustom_paymentId()) && Util.isNotBranchOrExecutive());
        view.getMenu().findItem(R.id.enquiry_form).setVisible(ClientConfig.showEnquiryForm);
        view.getMenu().findItem(R.id.digital_catalogue_nav).setVisible(!ClientConfig.hideDC);
        view.getMenu().findItem(R.id.select_pincode).setVisible(ClientConfig.withPincode);
        view.getMenu().findItem(R.id.locate_us_nav).setVisible(UILApplication.getAppFeatures().isShow_store_location());
        view.getMenu().findItem(R.id.terms_of_use).setVisible(ClientConfig.withTermsOfUse);
        view.getMenu().findItem(R.id.faq).setVisible(ClientConfig.withFAQ);
        view.getMenu().findItem(R.id.blogs_nav).setVisible(ClientConfig.hasBlogs);
        // The hotline needs a live connection and a non-empty chat link as well as the client
        // flag.
        view.getMenu().findItem(R.id.hotline_nav).setVisible(ClientConfig.showHotline && wsObj.isOnline() && !UILApplication.getAppFeatures().getLIVE_CHAT().isEmpty());

        view.getMenu().findItem(R.id.downloads_nav).setVisible(AppProperty.pinterest_download);
        view.getMenu().findItem(R.id.album_nav).setVisible(true);

        // Reads canSeeSubUserOrders before the distributor block below clears it for branch users.
        // Swapping the two would hide this item for them.
        view.getMenu().findItem(R.id.my_customers_nav).setVisible(AppProperty.buyerSubUsers> 0 && ClientConfig.canSeeSubUserOrders);
        if(UILApplication.getAppFeatures().isShow_distributor_orders() && Util.isBranch()){
            ClientConfig.canSeeSubUserOrders = false;
            view.getMenu().findItem(R.id.distributor_orders).setVisible(true);
        }
        else
            view.getMenu().findItem(R.id.distributor_orders).setVisible(false);
        view.getMenu().findItem(R.id.users_nav).setVisible(UILApplication.getAppFeatures().isShow_users_list_on_menu() && Util.isSalesExicutiveOrAgent());

        view.getMenu().findItem(R.id.painting_nav).setVisible(ClientConfig.merchantPath.equalsIgnoreCase("artgallery"));
        view.getMenu().findItem(R.id.about_us_nav).setVisible(UILApplication.getAppFeatures().isShow_about_us());

        // The points item is never shown in offline mode. When online status is false here, its
        // visibility is left as it was.
        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_points)) && !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            if (wsObj.isOnline())
                view.getMenu().findItem(R.id.points_summary_nav).setVisible(true);
        }else
            view.getMenu().findItem(R.id.points_summary_nav).setVisible(false);

        // This block runs last so that it overrides every cart-related item set visible earlier;
        // moving it above those lines would let them show again when cart options are off.
        if(!UILApplication.getAppFeatures().isShow_cart_options()){
            view.getMenu().findItem(R.id.instant_order_nav).setVisible(false);
            view.getMenu().findItem(R.id.orders_nav).setVisible(false);
            view.getMenu().findItem(R.id.my_customers_nav).setVisible(false);
            view.getMenu().findItem(R.id.offline_orders_nav).setVisible(false);
            view.getMenu().findItem(R.id.price_type).setVisible(false);
            view.getMenu().findItem(R.id.offline_order_nav).setVisible(false);
            view.getMenu().findItem(R.id.sync_orders_nav).setVisible(false);
        }

    }

    /**
     * Picks the header banner from the joined names of all loaded categories. It only acts for one
     * merchant path and when categories exist, and any failure leaves the banner unchanged.
     */
    public static void setNavigationHeaderImage() {
        try {
            StringBuilder headerSb = new StringBuilder();
            if (ClientConfig.merchantPath.equalsIgnoreCase("agarwaltyres") && AppProperty.mCategoryList.size() > 0) {
                for (Category category : AppProperty.mCategoryList)
                    headerSb.append(category.getCategoryName());

                // The text is lower-cased so the match ignores case. When both words are present
                // the first banner wins.
                if (headerSb.toString().toLowerCase().contains("maruti") && headerSb.toString().toLowerCase().contains("arl"))
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_arl));
                else if (headerSb.toString().toLowerCase().contains("maruti"))
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_maruti));
                else
                    navHeader.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.c_banner_arl));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guests on a build without registration get INVISIBLE rather than GONE, so the header keeps
     * its layout height.
     */
    private static void setHeaderData() {
        if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration)
            tvName.setVisibility(View.INVISIBLE);
        else {
            tvName.setText(AppProperty.buyerName);
            tvName.setVisibility(View.VISIBLE);
        }

        if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration)
            tvMobNo.setVisibility(View.INVISIBLE);
        else {
            tvMobNo.setText(AppProperty.buyerLoginID);
            tvMobNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a fragment after a 300 ms delay. The timer cancels itself on its first run, so the
     * replace happens once. Commit uses allowing-state-loss because the timer thread may fire
     * after the state is saved.
     */
    public void setFragment(final Fragment fragment) {
        if (fragment instanceof DepartmentFragment) {
            // With a default department configured, departments are loaded first. A single
            // department or a name match opens HomeFragment directly instead of the department
            // list.
            if (!UILApplication.getAppFeatures().getDefault_department().isEmpty()) {
                new LoadDepartments(response -> {
                    // With exactly one department it is selected without comparing names.
                    if (AppProperty.departments.size() == 1) {
                        AppProperty.selDepartment = AppProperty.departments.get(0).getName();
                        try {
                            if (fragment_home == null)
                                fragment_home = new HomeFragment();
                            // Both flags are reset so HomeFragment opens at the top level and not
                            // as a sub-category view.
                            AppProperty.clickedFromSubCat = false;
                            HomeFragment.isSubCat = false;
                            setFragment(fragment_home);
                        } catch (Exception e) {
                            setFragment(new HomeFragment());
                            e.printStackTrace();

                        }
                    } else {
                        if (!UILApplication.getAppFeatures().getDefault_department().isEmpty()) {
                            // The first case-insensitive name match wins and returns. If nothing
                            // matches, no fragment is shown.
                            for (int i = 0; i < AppProperty.departments.size(); i++) {
                                String defDept = UILApplication.getAppFeatures().getDefault_department();
                                if (defDept.isEmpty())
                                    return;
                                else if (defDept.equalsIgnoreCase(AppProperty.departments.get(i).getName())) {
                                    AppProperty.selDepartment = AppProperty.departments.get(i).getName();
                                    try {
                                        if (fragment_home == null)
                                            fragment_home = new HomeFragment();
                                        AppProperty.clickedFromSubCat = false;
                                        HomeFragment.isSubCat = false;
                                        setFragment(fragment_home);
                                        return;
                                    } catch (Exception e) {
                                        setFragment(new HomeFragment());
                                        e.printStackTrace();
                                        return;
                                    }

                                }
                            }

                        } else {
                            // This branch runs only if the default department became empty while
                            // departments were loading.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    //this will cancel the timer of the system
                                    clearBackStack();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
                                }
                            }, 300, 300);
                            // The action bar is shown right away, before the delayed replace runs.
                            if (actionBar != null && !actionBar.isShowing()) {
                                actionBar.show();
                            }
                        }

                    }
                }).execute();
            } else {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        //this will cancel the timer of the system
                        clearBackStack();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
                    }
                }, 300, 300);
                if (actionBar != null && !actionBar.isShowing()) {
                    actionBar.show();
                }
            }
        } else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    //this will cancel the timer of the system
                    clearBackStack();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
                }
            }, 300, 300);
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }


    /**
     * Replaces the content immediately with a regular commit, unlike setFragment. A null fragment
     * only clears the back stack.
     */
    public void setExpoFragment(Fragment fragment) {
        clearBackStack();
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }
    }

    /**
     * Pops up to and including the bottom entry by its name, which empties the whole stack. An
     * empty stack is left alone.
     */
    public void clearBackStack() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
            fm.popBackStack(backStackEntry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Clears the stack only when its bottom entry is the image-pager suggestions screen.
     */
    public void clearBackStackPager() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
            // getName() returns null for entries added without a name, so this call throws for
            // them.
            if (backStackEntry.getName().equalsIgnoreCase("IMAGEPAGERSUGGESTIONS"))
                fm.popBackStack(backStackEntry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Clears the back stack without replacing the content, so it returns to whatever fragment sits
     * underneath.
     */
    public void loadBaseHomeFragment() {
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        view.setCheckedItem(R.id.home_nav);

    }

    public void loadHomeFragment() {
        if (fragment_home == null)
            fragment_home = new HomeFragment();
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_home).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
    }

    public void loadDepartmentFragment() {
        if (fragment_department == null)
            fragment_department = new DepartmentFragment();
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_department).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
    }

    /**
     * isOrder is ignored here: orders_nav is always checked last and overrides home_nav.
     */
    public void loadHomeFragment(boolean isOrder) {
        if (fragment_home == null)
            fragment_home = new HomeFragment();
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_home).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);

        view.setCheckedItem(R.id.orders_nav);

    }
    /**
     * The home item is checked first and then replaced by orders when isOrder is true.
     */
    public void loadDepartmentFragment(boolean isOrder) {
        if (fragment_department == null)
            fragment_department = new DepartmentFragment();
        setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment_department).commitAllowingStateLoss();
        view.setCheckedItem(R.id.home_nav);
        if (isOrder)
            view.setCheckedItem(R.id.orders_nav);

    }

    /**
     * Adds the fragment on top of the current one without a back stack entry, so clearBackStack
     * does not remove it.
     */
    public void backStackListFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment, tag);
        fragmentTransaction.commit();
        FragmentUtil.printActivityFragmentList(fragmentManager);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // The static references are assigned before openDB and init, which the static menu code
        // depends on.
        activity = this;
        mainActivity = this;
        mContext = this;
        // Turns on automatic token generation so push messages can arrive without an explicit
        // token request.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        openDB();
        init();

    }

}
