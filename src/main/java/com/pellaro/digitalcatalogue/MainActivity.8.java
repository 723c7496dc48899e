package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CoolChip;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.BaseFragment;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.MyItemRecyclerViewAdapter;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;
import com.pellaro.digitalcatalogue.mcq.MCQActivity;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.AlertWarning;
import com.milalor.util.CustomSearchAdapter;
import com.milalor.util.DialogUtil;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.tylersuehr.chips.ChipsInputLayout;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static HomeFragment fragment_home;
    public static CustomSearchAdapter searchAdapter;
    public static Menu mMenu;
    public static LinearLayout toolbar_layout_search;
    public static EditText searchProductsAutoText, toolbar_edittext;
    public static ArrayList<SearchBean> searchData = new ArrayList<>();
    public static boolean SEARCH_CLICKED = false;
    public static ImagePagerFragment imagePagerFragment;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static DrawerLayout drawerLayout = null;
    public static Activity activity;
    public static ActionBar actionBar;
    public static NavigationView view;
    static WebServices wsObj = new WebServices();
    public static Spinner spinner_nav;
    public static Toolbar toolbar;
    private final WebServices webServices = new WebServices();
    boolean isDoubleBackToExitPressedOnce;
    ChipsInputLayout mChipsLayout;
    LoadProductsBySearch searchProducts;
    private Context mContext;
    private List<CoolChip> mSearchHistoryList;
    private ArrayList<FilterObject> mFilterOptionsList;

    public void showPriceType() {
        ArrayAdapter<String> arrayAdapter = null;
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, AppProperty.user_price_typelist);

        AlertDialog.Builder dialogBuilder;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(this);
        }

        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.please_select)
                .setSingleChoiceItems(arrayAdapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int optionnNum) {

                        DialogUtil.getConfirmDialog(MainActivity.this,
                                getString(R.string.price_type),
                                getString(R.string.price_type_warning), "Continue", getString(R.string.cancel), true, new AlertWarning() {
                                    @Override
                                    public void onButtonClicked(DialogInterface dialog, boolean status) {
                                        dialog.dismiss();
                                        if (status) {
                                            int priceType = 0;
                                            try {
                                                // The chosen row indexes user_price_list, which must
                                                // stay parallel to user_price_typelist. If the index
                                                // is missing, priceType stays 0.
                                                priceType = AppProperty.user_price_list.get(optionnNum);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The price type is sent only when online; offline,
                                            // the user sees the no-connection message and nothing
                                            // changes.
                                            if (wsObj.isOnline()) {
                                                updatePriceType(priceType);
                                            } else {
                                                wsObj.displayMessage(view, MessageList.msgNoInternetConn, 0);
                                            }

                                        }

                                    }
                                });
                        // The list dialog closes as soon as a row is picked. Only the confirm
                        // dialog's positive button acts on the choice.
                        dialog.dismiss();
                    }
                });
        dialogBuilder.create();
        dialogBuilder.show();
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    public void searchProducts() {
        searchProductsAutoText.setFocusable(true);

        searchProductsAutoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppProperty.clickedFromSearch = false;
                // Focus is requested only once at least two characters are typed and the grid is
                // not showing. Returning false lets the EditText still handle the touch itself.
                if (searchProductsAutoText != null && searchProductsAutoText.getText().toString().length() >= 2) {
                    try {
                        if (!(getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment)) {
                            searchProductsAutoText.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        searchProductsAutoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // While the grid is visible it is reset before new results arrive, so old rows and
                // scroll position are not mixed with the next search.
                boolean isGridShowing = getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment;
                if (isGridShowing && imageSearchGridFragment != null) {
                    imageSearchGridFragment.resetScrollState();
                    imageSearchGridFragment.initAdapter(false);
                }

                // Every text change first empties the shown products and resets the counter and
                // filter flags, even when no new search follows.
                clearSearchResult();

                // A search runs for any non-blank text. When the grid shows and category tabs are
                // enabled on search, it also runs for blank text, listing the selected category.
                if (searchProductsAutoText.getText().toString().trim().length() >= 1 && !searchProductsAutoText.getText().toString().trim().isEmpty()
                        || (isGridShowing && UILApplication.getAppFeatures().isShow_category_tab_on_search())) {
                    String searchText = searchProductsAutoText.getText().toString();
                    // The spinner must have a selected item here, or toString() fails.
                    String category = spinner_nav.getSelectedItem().toString();
                    if (searchProducts == null) {
                        searchProducts = new LoadProductsBySearch();
                    }
                    // A running search is cancelled so that only the latest text is searched
                    if (searchProducts.getStatus() == AsyncTask.Status.RUNNING) {
                        searchProducts.cancel(true);
                        searchProducts = new LoadProductsBySearch();
                        searchProducts.execute(searchText, category);
                    } else {
                        searchProducts = new LoadProductsBySearch();
                        searchProducts.execute(searchText, category);
                    }
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }
        });

    }

    public void clearSearchResult() {
        // Setting SEARCH_CLICKED marks the lists as cleared by a search, so other screens can tell
        // them apart from a normal load.
        SEARCH_CLICKED = true;
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        AppProperty.currentCounter = 0;
        AppProperty.isClearFilter = true;
        ImageSearchGridFragment.clickedClearFliter = (false);

    }

    public void startImagePagerActivity(final int position) {
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
            actionBar.setTitle(getString(R.string.search_products));
        }
        if (UILApplication.getAppFeatures().isShow_suggested_products()) {
            // The position indexes Constants.productsToDisplay, so it must be taken from the list
            // currently shown.
            Product product = Constants.productsToDisplay.get(position);
            startSuggestionsActivity(product, position);
        } else {
            // If a pager is already on top, the stack is cleared first, so at most one pager sits
            // on the back stack.
            if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImagePagerFragment) {
                clearBackStack();
            }
            // The search bar is hidden because the pager uses the normal action bar, shown just
            // above.
            toolbar_layout_search.setVisibility(View.GONE);
            imagePagerFragment = new ImagePagerFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // This key carries the start position. The suggestions screen gets the same key with
            // 0, plus the product id, so it always opens at its first item.
            bundle.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            imagePagerFragment.setArguments(bundle);
            ft.addToBackStack("IMAGEPAGER");
            // commitAllowingStateLoss lets this run after state is saved, but the transaction can
            // then be lost if the activity is recreated.
            ft.replace(R.id.frame, imagePagerFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void startSuggestionsActivity(final Product product, final int position) {
        Intent intent = new Intent(this, SuggestionsActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
        intent.putExtra("suggestions", product.getProductId());
        startActivity(intent);
    }

    public void startImageSearchActivity() {
        // The grid is pushed onto an emptied stack, so back from the grid leaves search in one
        // step.
        clearBackStack();
        // Offline logins set SEARCH_CLICKED here, since no text change will come to set it.
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            SEARCH_CLICKED = true;
        }
        Constants.productsToDisplay.clear();
        Constants.filteredProductsToDisplay.clear();
        AppProperty.currentCounter = 0;
        // Clearing the text fires the TextWatcher, which clears results again and may start a
        // search.
        searchProductsAutoText.setText("");
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        imageSearchGridFragment = new ImageSearchGridFragment();
        ft.addToBackStack("IMAGESEARCHGRID");
        ft.setCustomAnimations(R.animator.frag_slide_in_right,
                R.animator.frag_slide_out_left,
                R.animator.frag_slide_in_left,
                R.animator.frag_slide_out_right);
        ft.replace(R.id.frame, imageSearchGridFragment)
                .commitAllowingStateLoss();
        // The keyboard opens at once so the user can type into the search box that moveToSearch
        // focused.
        Util.showKeyboard(this);

    }

    public void loadData() {
        searchData.clear();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            // The map's values are copied to an array on every pass, so the order of searchData
            // follows the iteration order of Constants.productsnew.
            Product product = (Product) Constants.productsnew.values().toArray()[i];

            String avlSizes = product.getAvlSizes();
            String avlColors = product.getAvlColors();
            if (avlSizes != null) {
                // Sizes and colours come joined by '|'; the separators are removed so the search
                // row shows the text without them.
                avlSizes = avlSizes.replaceAll("\\|", "");
            }
            if (avlColors != null) {
                avlColors = avlColors.replaceAll("\\|", "");
            }
            SearchBean searchBean = new SearchBean();
            searchBean.setName(product.getName());
            searchBean.setCatName(product.getCategory());
            searchBean.setBrand(product.getBrand());
            searchBean.setImageUrl(product.getImageURL());
            searchBean.setStyles(product.getStyle());
            // A missing size or colour becomes an empty string, so SearchBean never gets null for
            // these two fields.
            searchBean.setColor(avlColors != null ? avlColors.trim() : "");
            searchBean.setSize(avlSizes != null ? avlSizes.trim() : "");
            searchData.add(searchBean);

        }
        // Only one view is refreshed. The grid rebuilds its adapter when it is on screen;
        // otherwise the dropdown adapter is notified and the search box takes focus again.
        boolean isGridShowing = getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment;
        if (isGridShowing) {
            imageSearchGridFragment.initAdapter(false);
        } else if (!isGridShowing) {
            searchAdapter.notifyDataSetChanged();
            searchProductsAutoText.requestFocus();
        }
    }

    private void moveToTabActivity() {
        Intent intent = new Intent(MainActivity.this, FIlterActivity.class);
        // This is called before startActivityForResult, so it applies to this activity's current
        // transition, not to opening the filter screen.
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        intent.putParcelableArrayListExtra("FILTER_ARRAY", mFilterOptionsList);
        intent.putExtra("FROM", "SEARCH");
        // The filter screen starts only when a grid exists. Its result, code 5454, goes to the
        // grid fragment, not to this activity.
        if (imageSearchGridFragment != null) {
            imageSearchGridFragment.startActivityForResult(intent, 5454);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        selectedMenuItem(menuItem.getItemId());
        return true;
    }

    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // The first child of a NavigationView is taken to be its menu list; if it is missing,
            // the scrollbars are left as they are.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // After an instant order, back reopens the invoice screen for the app type, not the
        // previous fragment.
        if (AppProperty.fromInstantOrder) {
            Class activity = null;
            if (!Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) { //Normal Shop
                activity = AddInvoice.class;
            } else { //Jewellery
                activity = AddInvoiceJewellery.class;
            }
            startActivity(new Intent(this, activity));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if ((fragment_home != null) && (fragment instanceof HomeFragment) && (HomeFragment.isSubCat || AppProperty.clickedFromSubCat)) {
            AppProperty.clickedFromSubCat = false;
            HomeFragment.isSubCat = false;

            if (ClientConfig.hasDepartments) {
                setTitle(AppProperty.selDepartment);
            } else {
                setTitle(getString(R.string.app_name));
            }

            clearBackStack();
            setFragment(new HomeFragment());
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            selectedMenuItem(R.id.home_nav);
            view.getMenu().findItem(R.id.home_nav).setChecked(true);


            // A second back press within two seconds sends the user to the home screen
            if (isDoubleBackToExitPressedOnce) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return;
            }
            isDoubleBackToExitPressedOnce = true;
            webServices.displayMessage(view, "Click back again to exit", 1);
            // The flag resets after 2000 ms, so only two presses inside that time count as one
            // exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDoubleBackToExitPressedOnce = false;
                }
            }, 2000);

            // Gas-order and restaurant apps go to the table screen on the first back press, except
            // in instant-order or reorder flows.
            if (AppProperty.gasOrderModule || ClientConfig.hasRestorent) {
                if (!AppProperty.fromInstantOrder && !AppProperty.fromReOrder) {
                    moveToTableActivity();

                }
            }
        }
        else {
            // Leaving the grid drops its category filters and price range, so the next search
            // starts unfiltered.
            if (fragment instanceof ImageSearchGridFragment) {
                AppProperty.mFilterList.clear();
                AppProperty.selected_maxPrice = 0;
                AppProperty.selected_minPrice = 0;
            }
            // While list items are selected, back goes to the fragment, which handles it itself;
            // the stack is untouched.
            if (fragment instanceof ProductViewPagerFragment && MyItemRecyclerViewAdapter.selectedCount() > 0) {
                ((BaseFragment) fragment).onBackPressed();

                return;
            } else {
                // The fragment is removed explicitly and its entry popped, so the previous screen
                // shows again.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    public void showUserSelectionTutorial() {

        new TapTargetSequence(this)
                .targets(
                        TapTarget.forToolbarMenuItem(toolbar, R.id.item_select_customers,
                                "Delete", getString(R.string.delete_description))
                                .drawShadow(false)
                                .outerCircleColor(R.color.show_case_target_color)
                                .tintTarget(false)
                                .transparentTarget(true)
                                .icon(getDrawable(R.drawable.photo_enable_delete)))

                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // The flag is stored only when the sequence finishes, so cancelling shows
                        // the tutorial again later.
                        PreferenceManager.setBooleanPreference(mContext, "customization_tutorial", true);

                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                }).start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        mMenu = menu;


        MenuItem item = menu.findItem(R.id.config_menu);

        // The config item is shown only for this one buyer login ID; for all others it keeps its
        // menu default.
        if (AppProperty.buyerLoginID.equalsIgnoreCase("5550001234")) {
            item.setVisible(true);
        }

        MenuItem itemCustomerSelection = mMenu.findItem(R.id.item_select_customers);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // Customer selection appears only for sales executives on the home or department screen,
        // when the feature is on.
        if ((fragment instanceof HomeFragment || fragment instanceof DepartmentFragment) && Util.isSalesExicutive() && UILApplication.getAppFeatures().isShow_customer_selection_dialog_home()) {
            itemCustomerSelection.setVisible(true);
        }
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // These lookups use mMenu, so the menu must have been created before any item is handled.
        MenuItem delete = mMenu.findItem(R.id.item_delete);
        MenuItem search = mMenu.findItem(R.id.item_search);

        switch (itemId) {
            case R.id.config_menu:
                configDialog();
                break;
            case R.id.item_select_customers:
                showCustomerSelectionDialog();
                break;
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;

            case R.id.backup:
                Util.backupData();
                break;

            case R.id.item_delete:
                if (actionBar != null && !actionBar.isShowing()) {
                    actionBar.show();
                }
                AppProperty.socketException = false;
                try {

                    toolbar_layout_search.setVisibility(View.GONE);
                    delete.setVisible(false);
                    search.setVisible(true);
                    toolbar_edittext.setText("");
                    searchProductsAutoText.setText("");
                    Util.hideKeyboard(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.item_search:
                // Search history is reloaded each time search opens. The chips layout stays hidden
                // either way.
                mSearchHistoryList.clear();
                mSearchHistoryList.addAll(getSearchHistory());
                mChipsLayout.setFilterableChipList(mSearchHistoryList);
                mChipsLayout.setChipsDeletable(false);
                if (mSearchHistoryList.size() > 0) {
                    mChipsLayout.setVisibility(View.GONE);
                } else {
                    mChipsLayout.setVisibility(View.GONE);
                }
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);

                // The category is reset unless a product pager is shown or the grid is already
                // inside a category. The stored preference gets the same 0 so both agree.
                if (!(fragment instanceof ProductViewPagerFragment) && !((fragment instanceof ImageSearchGridFragment) && AppProperty.selCatId > 0)) {
                    if (fragment instanceof HomeFragment || fragment instanceof DepartmentFragment) {
                        AppProperty.mSelectedCategory = null;
                        AppProperty.selDepartment = "";
                    }
                    AppProperty.selCatId = 0;
                    PreferenceManager.setPreference(UILApplication.getAppContext(), "category_id", String.valueOf(0));
                }
                moveToSearch();
                break;

            case R.id.item_testing:
                startActivity(new Intent(this, MCQActivity.class));
                break;

        }

        // The superclass is called for every item, even those handled above.
        return super.onOptionsItemSelected(item);
    }

    private void moveToSearch() {
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
        // Cart-restricted categories are renamed to "Search Result" so search results don't keep
        // the restriction.
        if (Util.isCartRestricted(AppProperty.selCat)) {
            AppProperty.selCat = "Search Result";
        }
        toolbar_layout_search.setVisibility(View.VISIBLE);
        searchProductsAutoText.setVisibility(View.VISIBLE);
        toolbar_edittext.setVisibility(View.GONE);
        searchProductsAutoText.requestFocus();
        // If the grid is already showing, only the keyboard opens; otherwise a new grid replaces
        // the stack.
        if (getSupportFragmentManager().findFragmentById(R.id.frame)
                instanceof ImageSearchGridFragment) {
            Util.showKeyboard(mContext);
        } else {
            startImageSearchActivity();
        }
    }
}
