package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.RegisterFCMKey;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.activity.GasOrderActivity;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.milalor.util.Util;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner,
        DrawerLayout.DrawerListener {
    public static NavigationView view;
    private static final int SELECT_TABLE_REQUEST_CODE = 131;
    public static ArrayAdapter<String> adapter;
    public static Spinner spinner_nav;
    LoadProductsBySearch searchProducts;

    /**
     * Admins get every admin menu entry shown or hidden together, and RegisterFCMKey runs with the
     * same flag. Non-admins with update-product roles and permission "2" only ever get the orders
     * entry turned on, never off.
     */
    private void enableAdminFeatures(boolean enable) {
        if (Util.isAdmin()) {
            view.getMenu().findItem(R.id.nav_admin_settings).setVisible(enable);
            view.getMenu().findItem(R.id.nav_notification_manager).setVisible(enable);
            view.getMenu().findItem(R.id.nav_feedback).setVisible(enable);
            view.getMenu().findItem(R.id.nav_reports).setVisible(enable);
            view.getMenu().findItem(R.id.nav_promo).setVisible(enable);
            view.getMenu().findItem(R.id.nav_admin_add_product).setVisible(enable);
            view.getMenu().findItem(R.id.nav_admin_add_category).setVisible(enable);
            view.getMenu().findItem(R.id.nav_admin_customers).setVisible(enable);
            // The templates entry is changed only when customization is enabled, so otherwise it
            // keeps its current visibility.
            if (UILApplication.getAppFeatures().isShow_customization()) {
                view.getMenu().findItem(R.id.nav_admin_templates).setVisible(enable);
            }
            view.getMenu().findItem(R.id.nav_admin_orders).setVisible(enable);

            RegisterFCMKey registerFCMKey = new RegisterFCMKey(result -> {
            });
            registerFCMKey.execute(enable);
        } else if (Util.isUpdateProductRoles() && AppProperty.user_permissions_list.contains("2")) {
            view.getMenu().findItem(R.id.nav_admin_orders).setVisible(true);
        }
    }

    public void moveToTableActivity() {
        Intent intent;
        if (AppProperty.gasOrderModule) {
            intent = new Intent(this, GasOrderActivity.class);
        } else {
            intent = new Intent(this, TableSelectionActivity.class);

        }
        // The result comes back with SELECT_TABLE_REQUEST_CODE from either the gas order screen or
        // the table selection screen.
        startActivityForResult(intent, SELECT_TABLE_REQUEST_CODE);
    }

    /**
     * Steps run in this order on the first load after verification; the screen finishes on the
     * home menu item.
     */
    public void afterVerifyInitLoad() {
        openDB();
        initFragments();
        initTheme();
        disableNavigationViewScrollbars(view);
        addItemsToSpinner();
        searchProducts();
        changeNavigationItemColor();
        initUserData();
        selectedMenuItem(R.id.home_nav);
        searchProducts = new LoadProductsBySearch();
    }

    public void addItemsToSpinner() {

        String[] list;

        if (ClientConfig.searchbyNameandModelno) {
            spinner_nav.setVisibility(View.VISIBLE);
            list = new String[2];
        } else {
            spinner_nav.setVisibility(View.GONE);
            list = new String[1];

        }
        // "Name" always takes position 0, so the first spinner choice is name search whether or
        // not item-code search is offered.
        list[0] = "Name";

        // Index 1 exists only when the array was sized 2 above; both checks must read the same
        // flag, or this write throws ArrayIndexOutOfBoundsException.
        if (ClientConfig.searchbyNameandModelno)
            list[1] = "Item Code";
        // Mutating the shared background drawable would tint every view that uses the same
        // resource, so a fresh copy is made from its constant state before the color filter is
        // applied.
        Drawable drawable = spinner_nav.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spinner_nav.setBackground(drawable);
        } else {
            spinner_nav.setBackgroundDrawable(drawable);
        }
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout's root must be a TextView, because the cast below assumes it; the
                // font from AppProperty.fontStyle is loaded from assets on every call.
                View v = super.getView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(externalFont);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(externalFont);
                return v;
            }

        };

        // Closed rows use R.layout.spinner_item while open rows use the platform dropdown layout,
        // and getDropDownView sets the same typeface on both.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_nav.setAdapter(adapter);
    }

}
