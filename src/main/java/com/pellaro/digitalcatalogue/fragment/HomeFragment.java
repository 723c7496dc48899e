package com.pellaro.digitalcatalogue.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.async.RefreshData;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.caching.DataKey;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.ProductResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * The catalogue's home screen: the categories in a grid (those of the selected department when
 * the merchant has departments) under a strip of the current offers. Online the categories are
 * downloaded into the local cache first; they are always shown from the cache, so offline mode
 * shows the last ones stored. A category with sub-categories shows them in the same grid
 * (isSubCat, until back); any other opens its products. The drawer's sync items run the offline
 * syncs from here.
 */
public class HomeFragment extends BaseFragment {

    /**
     * True while the grid shows the sub-categories of a category; back then returns to the main
     * categories (MainActivity.onBackPressed).
     */
    public static boolean isSubCat = false;

    private static final WebServices wsObj = new WebServices();

    public GridView mGridView;
    public CategoryAdapter homeAdapter;
    private TextView mOffersTv;
    private TextView mEmptyTv;
    private ProgressBar mProgressBar;
    // The category whose sub-categories the grid shows
    private Category mParentCategory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mOffersTv = view.findViewById(R.id.offers_tv);
        mEmptyTv = view.findViewById(R.id.message_tv);
        mProgressBar = view.findViewById(R.id.progress);
        mGridView = view.findViewById(R.id.category_grid);
        // The settings keep -1 (fit as many as the width takes) unless the user chose a number
        int columns = PreferenceManager.getIntPreference(requireContext(), "catGridcoloumn");
        mGridView.setNumColumns(columns > 0 ? columns : GridView.AUTO_FIT);
        homeAdapter = new CategoryAdapter(requireContext(), false);
        mGridView.setAdapter(homeAdapter);
        mGridView.setOnItemClickListener((parent, item, position, id) -> onCategoryClick(homeAdapter.getItem(position)));

        if (AppProperty.mCategoryList.isEmpty()) {
            loadCategories();
        } else {
            showCategories();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A background refresh (RefreshData) has stored new categories since they were shown
        if (AppProperty.REFRESH_HOME) {
            AppProperty.REFRESH_HOME = false;
            RefreshData.loadFromCache();
            showCategories();
        }
    }

    /**
     * Downloads the categories when online, then shows them from the cache and fills the
     * drawer's category list with them.
     */
    private void loadCategories() {
        final boolean online = wsObj.isOnline() && !AppProperty.loginStatus.equalsIgnoreCase("offline");
        mProgressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (online) {
                    RefreshData.download();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                RefreshData.loadFromCache();
                MainActivity.setNavigationHeaderImage();
                if (UILApplication.getAppFeatures().isCategories_on_navigation()) {
                    MainActivity.mainActivity.prepareMenuData(new ArrayList<>(AppProperty.mCategoryList));
                }
                // The screen may have been left while loading
                if (getView() != null) {
                    mProgressBar.setVisibility(View.GONE);
                    showCategories();
                }
            }
        }.execute();
    }

    /** Fills the grid with the sub-categories of mParentCategory, or else the main categories. */
    void showCategories() {
        boolean subCategories = isSubCat && mParentCategory != null;
        ArrayList<Category> shown = new ArrayList<>();
        if (subCategories) {
            shown.addAll(subCategoriesOf(mParentCategory));
        } else {
            for (Category category : AppProperty.mCategoryList) {
                if (isShownOnHome(category)) {
                    shown.add(category);
                }
            }
        }
        homeAdapter.clear();
        homeAdapter.addAll(shown);
        mEmptyTv.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        hideAppBar();

        if (subCategories) {
            MainActivity.setTitle(mParentCategory.getCategoryName());
        } else if (ClientConfig.hasDepartments && !AppProperty.selDepartment.isEmpty()) {
            MainActivity.setTitle(AppProperty.selDepartment);
        } else {
            MainActivity.setTitle(UILApplication.getAppContext().getString(R.string.app_name));
        }
    }

    /**
     * Skips the categories of other departments (a category's name is its department's) and
     * those the merchant hides (ClientConfig.filter_category_id, categories_to_hide).
     */
    private static boolean isShownOnHome(Category category) {
        if (ClientConfig.hasDepartments && !AppProperty.selDepartment.isEmpty()
                && !AppProperty.selDepartment.equalsIgnoreCase(category.getName())) {
            return false;
        }
        if (category.getCategoryId() == ClientConfig.filter_category_id) {
            return false;
        }
        for (String hidden : ClientConfig.categories_to_hide.split(",")) {
            if (!hidden.trim().isEmpty() && hidden.trim().equalsIgnoreCase(category.getCategoryName())) {
                return false;
            }
        }
        return true;
    }

    private static ArrayList<Category> subCategoriesOf(Category category) {
        ArrayList<Category> children = new ArrayList<>();
        for (Category sub : AppProperty.mSubCategoryList) {
            if (sub.getParentId() == category.getCategoryId()) {
                children.add(sub);
            }
        }
        return children;
    }

    private void onCategoryClick(Category category) {
        if (!isSubCat && !subCategoriesOf(category).isEmpty()) {
            isSubCat = true;
            mParentCategory = category;
            AppProperty.mSelectedCategory = category;
            showCategories();
        } else {
            AppProperty.clickedFromSubCat = isSubCat;
            showProducts(category);
        }
    }

    /**
     * Opens the category's products (ProductViewPagerFragment) on top of the current screen. The
     * product list takes the category from AppProperty.selCatId, selCat and mSelectedCategory,
     * and starts from empty product lists with the filters cleared.
     */
    public static void showProducts(Category category) {
        AppProperty.mSelectedCategory = category;
        AppProperty.selCat = category.getCategoryName();
        AppProperty.selCatId = category.getCategoryId();
        PreferenceManager.setPreference(UILApplication.getAppContext(), "category_id", String.valueOf(category.getCategoryId()));
        AppProperty.currentCounter = 0;
        AppProperty.isClearFilter = true;
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        Constants.filteredProductsToDisplay.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        MainActivity.setTitle(category.getCategoryName());

        MainActivity.productViewPagerFragment = new ProductViewPagerFragment();
        MainActivity.mainActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left, R.animator.frag_slide_out_right)
                .addToBackStack("PRODUCTVIEWPAGER")
                .replace(R.id.frame, MainActivity.productViewPagerFragment)
                .commitAllowingStateLoss();
    }

    /** The offers strip above the grid lists the current offer codes; with no offers it is hidden. */
    public void hideAppBar() {
        StringBuilder codes = new StringBuilder(UILApplication.getAppContext().getString(R.string.offers)).append(":");
        for (Promo promo : AppProperty.promos) {
            codes.append("   ").append(promo.getPromoCode());
        }
        mOffersTv.setText(codes);
        mOffersTv.setVisibility(AppProperty.promos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Sends the orders placed offline to the server (drawer item "sync orders"). */
    public void syncOfflineOrders() {
        new OfflineOrderSync().execute();
    }

    /** Downloads for offline use the parts chosen in the sync dialog (preference "sync_fileds"). */
    public void syncOfflineData() {
        new OfflineDataSync(PreferenceManager.getPreference(UILApplication.getAppContext(), "sync_fileds")).execute();
    }

    private static APIInterface api() {
        return APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
    }

    /**
     * Grid cells of the home and department screens: the category's name (the department's name
     * for departments), with the number of its sub-categories when it has any.
     */
    public static class CategoryAdapter extends ArrayAdapter<Category> {

        private final boolean mDepartments;

        CategoryAdapter(Context context, boolean departments) {
            super(context, R.layout.item_category_grid);
            mDepartments = departments;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category_grid, parent, false);
            }
            Category category = getItem(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(mDepartments ? category.getName() : category.getCategoryName());
            int subCategories = mDepartments ? 0 : subCategoriesOf(category).size();
            TextView countTv = convertView.findViewById(R.id.sub_count_tv);
            countTv.setText(subCategories + " sub-categories");
            countTv.setVisibility(subCategories > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * An order placed offline is a row of DataKey.DAYBOOK_ORDER_TABLE with orderMode "offline"
     * whose orderdata is the JSON that createOrder sends. Each one is sent and, once the server
     * has taken it, removed; the others stay for the next sync.
     */
    static class OfflineOrderSync extends AsyncTask<Void, Void, int[]> {

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(MainActivity.mainActivity);
        }

        @Override
        protected int[] doInBackground(Void... voids) {
            SQLiteDatabase db = DatabaseHelper.getHelper(UILApplication.getAppContext()).getWritableDatabase();
            ArrayList<String[]> orders = new ArrayList<>();
            try (Cursor cursor = db.query(DataKey.DAYBOOK_ORDER_TABLE, new String[]{DataKey.ORDER_ID, DataKey.ORDER_DATA},
                    DataKey.ORDER_MODE + "=?", new String[]{"offline"}, null, null, null)) {
                while (cursor.moveToNext()) {
                    orders.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }
            }
            APIInterface api = api();
            int sent = 0;
            for (String[] order : orders) {
                try {
                    CommonResponse response = api.createOrder(order[1]).execute().body();
                    if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
                        db.delete(DataKey.DAYBOOK_ORDER_TABLE, DataKey.ORDER_ID + "=?", new String[]{order[0]});
                        sent++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return new int[]{sent, orders.size()};
        }

        @Override
        protected void onPostExecute(int[] result) {
            Util.removeProgressDialog();
            wsObj.displayMessage(null, result[1] == 0 ? "No offline orders to sync"
                    : result[0] + " of " + result[1] + " offline orders synced", Toast.LENGTH_LONG);
        }
    }

    /**
     * Downloads for offline use the parts named in fields, the labels of the sync dialog's
     * checkboxes: "Start Over" first empties the cached catalogue and images; "Catalogue" stores
     * the categories and offers (RefreshData) and keeps each category's products in
     * Constants.existingProductList; "Images" puts the products' images into the image loader's
     * disk cache; "PDF" downloads their attachments into Util.FILE_PATH, where the product page
     * looks for them; "Parties" saves the customer list to customerlist.txt. The time of a
     * complete sync goes to the "last_sync_date_time" preference, which the dialog shows.
     */
    static class OfflineDataSync extends AsyncTask<Void, Void, Boolean> {

        private static final DisplayImageOptions DISK_CACHE = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

        private final String mFields;
        private final HashMap<Integer, ArrayList<Product>> mProducts = new HashMap<>();

        OfflineDataSync(String fields) {
            mFields = fields;
        }

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(MainActivity.mainActivity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mFields.contains("Start Over")) {
                DatabaseHelper db = DatabaseHelper.getHelper(UILApplication.getAppContext());
                db.deleteCategoryOnline();
                db.deletePromoOnline();
                db.deleteSellersOnline();
                db.deletePopularProductOnline();
                ImageLoader.getInstance().clearDiskCache();
            }
            boolean complete = !mFields.contains("Catalogue") || RefreshData.download();
            if (mFields.contains("Catalogue") || mFields.contains("Images") || mFields.contains("PDF")) {
                APIInterface api = api();
                for (Category category : RefreshData.readCategories()) {
                    try {
                        ProductResponse response = api.getProductsByCategory(category.getCategoryId()).execute().body();
                        if (response == null || response.getData() == null) {
                            complete = false;
                            continue;
                        }
                        for (Product product : response.getData()) {
                            if (mFields.contains("Images")) {
                                cacheImages(product);
                            }
                            if (mFields.contains("PDF")) {
                                downloadAttachment(api, product.getAttachment());
                            }
                        }
                        mProducts.put(category.getCategoryId(), new ArrayList<>(response.getData()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        complete = false;
                    }
                }
            }
            return complete;
        }

        /** The main image and the extra ones (names under AppProperty.IMAGEPATH, comma separated). */
        private void cacheImages(Product product) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(product.getImageURL());
            for (String image : product.getMultiImageUrl().split(",")) {
                if (!image.trim().isEmpty()) {
                    urls.add(AppProperty.IMAGEPATH + image.trim());
                }
            }
            for (String url : urls) {
                ImageLoader.getInstance().loadImageSync(url, DISK_CACHE);
            }
        }

        private void downloadAttachment(APIInterface api, Attachment attachment) throws IOException {
            if (attachment == null || attachment.getFilename() == null || attachment.getFilename().isEmpty()) {
                return;
            }
            File file = new File(Util.FILE_PATH, attachment.getFilename());
            if (file.exists()) {
                return;
            }
            ResponseBody body = api.downloadFileWithDynamicUrlSync(attachment.getId()).execute().body();
            if (body != null) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body.bytes());
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean complete) {
            Util.removeProgressDialog();
            if (mFields.contains("Start Over")) {
                Constants.existingProductList.clear();
            }
            if (mFields.contains("Catalogue")) {
                Constants.existingProductList.putAll(mProducts);
                RefreshData.loadFromCache();
                if (MainActivity.fragment_home != null && MainActivity.fragment_home.getView() != null) {
                    MainActivity.fragment_home.showCategories();
                }
            }
            if (mFields.contains("Parties")) {
                new SyncCustomerData(customerListJson -> {
                    if (customerListJson != null && !customerListJson.isEmpty()) {
                        Util.writeToFile("customerlist.txt", customerListJson);
                    }
                }).execute();
            }
            if (complete) {
                PreferenceManager.setPreference(UILApplication.getAppContext(), "last_sync_date_time",
                        new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                wsObj.displayMessage(null, "Offline data synced", Toast.LENGTH_LONG);
            } else {
                wsObj.displayMessage(null, MessageList.error_fetching_data, Toast.LENGTH_LONG);
            }
        }
    }
}
