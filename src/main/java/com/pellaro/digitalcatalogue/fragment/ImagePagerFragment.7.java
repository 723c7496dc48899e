package com.pellaro.digitalcatalogue.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.async.GetProductSuggestionImagePager;
import com.pellaro.customization.GreetingsActivity;
import com.pellaro.customization.KeyChainActivity;
import com.pellaro.customization.MugActivity;
import com.pellaro.customization.TShirtActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SuggestionsActivity;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.GodownListAdapter;
import com.pellaro.digitalcatalogue.adapter.OrderformImagesAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.dialog.UpdateProductDialog;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.GodownInfoResponse;
import com.pellaro.digitalcatalogue.network.model.StockList;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.PreferenceManager;
import com.milalor.util.StockComparator;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows products in a pager and handles the actions around them: opening customization screens,
 * the godown stock dialog, product updates and results from started activities.
 */
public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    static ImageLoader imageLoader = ImageLoader.getInstance();

    static DisplayImageOptions options;

    static public ViewPager pager;
    static int selectedProductId;
    UpdateProductDialog mUpdateProductDialog;
    BadgeView badgeCart;
    private Context mContext;
    private ImageView mAlbumImage;
    private EditText mEdtProducts;
    private ArrayList<StockList> mGodownInfoList;
    private int mSelectedPdId = 0;
    private ArrayList<String> mImagesList;
    private OrderformImagesAdapter mOrderformImagesAdapter;
    ArrayList<Product> mProductList;
    ImageButton materialCart;
    LinearLayout mSuggestedProductLayout;
    ArrayList<Product> mProductSuggetionsList;
    ProductFilterAdapter mProductFilterAdapter;
    static WebServices wsObj = new WebServices();
    ShimmerFrameLayout mSuggestedShimmer;

    public void startImagePagerActivity(Product product, int imagePosition) {
        getFragmentManager().findFragmentById(R.id.frame);
        ((MainActivity) getActivity()).clearBackStackPager();
        // An empty cached suggestion list triggers a background fetch. A non-empty one opens
        // SuggestionsActivity straight away.
        if (ProductManager.getInstance().getSuggestionProductList(product.getProductId()).size() == 0) {
            // The fetch runs only when the feature flag is on, the suggestion text is not blank
            // and the device is online. If any of these fails, nothing happens on this call.
            if (UILApplication.getAppFeatures().isShow_suggested_products())
                if (product.getProductSuggestion() != null && !product.getProductSuggestion().trim().isEmpty())
                    if (wsObj.isOnline()) {
                        // Passes the trimmed suggestion text first and the product id second, as a
                        // string.
                        new GetProductSuggestionImagePager().execute(product.getProductSuggestion().trim(), String.valueOf(product.getProductId()));
                    }
        } else {
            Intent imageIntent = new Intent(getActivity(), SuggestionsActivity.class);
            imageIntent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
            imageIntent.putExtra("suggestions", product.getProductId());
            // Request code 10005 is handled in onActivityResult, which refreshes the cart badge
            // and opens the cart.
            startActivityForResult(imageIntent, 10005);
        }
    }


    /**
     * add image holder in image list
     */
    private void addPlaceHolder() {
        // Removes existing placeholders before padding, so repeated calls never stack them and
        // real images always come before the placeholders. For example, 4 real images get 1
        // placeholder, giving 5 entries. With 7 real images, no placeholder is added.
        ArrayList<String> temp = new ArrayList<>();
        // A placeholder is stored as the drawable id in string form. removeAll matches it by
        // String equality.
        temp.add(String.valueOf(R.drawable.image_holder));
        mImagesList.removeAll(temp);
        if (mImagesList.size() < 5) {
            int difference = 5 - mImagesList.size();
            for (int j = 0; j < difference; j++)
                mImagesList.add(String.valueOf(R.drawable.image_holder));
        }
    }

    /**
     * Launches the customization screen matching the product layout, using request code 10003. It
     * does nothing when checkPermission returns false.
     */
    public void moveToCustomizationActivity(int imagePosinPager, AdditionalDetails additionalDetails) {
        if (!checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2000)) {
            return;
        }
        // Drops any existing cart entry for the selected product before customizing: from the cart
        // map, the cart item list and the database. Because of the break, only the first matching
        // item is removed, which also avoids index shifts after remove(i).
        if (AppProperty.orderedCart.get(selectedProductId) != null) {
            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                if (QueryCartFragment.itemData.get(i).getItemId() == selectedProductId) {
                    AppProperty.orderedCart.remove(selectedProductId);
                    QueryCartFragment.itemData.remove(i);
                    resetProductQty();
                    countData();
                    removeFromDB(selectedProductId);
                    badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.refreshMenu();
                    }
                    break;
                }

            }
        }
        // The position is stored globally and must be a valid index into mProductList.
        AppProperty.imagePosinPager = imagePosinPager;
        String mLayout = mProductList.get(AppProperty.imagePosinPager).getLayouts();
        String mCustomizationFront = additionalDetails.getPe_customizationfrontimage();
        String mCustomizationBack = additionalDetails.getPe_customizationbackimage();
        // Layout names match case-insensitively and the layout must not be null. Keychain,
        // Lamination & Frames, Special Gifts, Mobile Laminate, Frames and Pillow all open
        // KeyChainActivity with only the front image. A layout that matches no branch launches
        // nothing.
        if (mLayout.toLowerCase().equalsIgnoreCase("Keychain") || mLayout.toLowerCase().equalsIgnoreCase("Lamination & Frames")) {
            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("Special Gifts")) {
            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("Mobile Laminate")) {
            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("Frames")) {
            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("Pillow")) {
            Intent intent = new Intent(getActivity(), KeyChainActivity.class);
            intent.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("Greeting")) {
            // Greeting and TshirtDual take both a front and a back image. The extra keys come from
            // KeyChainActivity for every target screen.
            Intent intent2 = new Intent(getActivity(), GreetingsActivity.class);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, mCustomizationBack);
            startActivityForResult(intent2, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("TshirtDual")) {
            Intent intent2 = new Intent(getActivity(), GreetingsActivity.class);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_BACK, mCustomizationBack);
            startActivityForResult(intent2, 10003);

        } else if (mLayout.toLowerCase().equalsIgnoreCase("TShirt")) {
            Intent intent2 = new Intent(getActivity(), TShirtActivity.class);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent2, 10003);
        } else if (mLayout.toLowerCase().equalsIgnoreCase("White Mug") || mLayout.toLowerCase().equalsIgnoreCase("Black Mug") ||
                mLayout.toLowerCase().equalsIgnoreCase("Corp Mug")) {
            Intent intent2 = new Intent(getActivity(), MugActivity.class);
            intent2.putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, mCustomizationFront);
            startActivityForResult(intent2, 10003);
        }
    }

    /**
     * Changes the list passed in. A header row is appended and the list is then reversed, so the
     * header is shown first and the godown rows appear in reverse comparator order. For example,
     * sorted [A, B] plus header H becomes [H, B, A].
     */
    private void stockManagerDialog(ArrayList<StockList> mGodownInfoList, int sum) {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(getActivity());
        }
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // requestFeature must run before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(getString(R.string.stock));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_godown_info);
        LinearLayout mParent = (LinearLayout) dialog.findViewById(R.id.parent);
        RecyclerView mRecyclerInfo = (RecyclerView) dialog.findViewById(R.id.godown_recycler);
        Button mBtnOk = (Button) dialog.findViewById(R.id.button_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerInfo.setHasFixedSize(false);
        // The header carries the total, for example "Stock(12)".
        mGodownInfoList.add(new StockList("Stock(" + sum + ")", "Godown"));
        Collections.reverse(mGodownInfoList);
        GodownListAdapter mGodownAdapter = new GodownListAdapter(getActivity(), mGodownInfoList, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int position) {
            }
        });
        mRecyclerInfo.setAdapter(mGodownAdapter);
        dialog.show();
    }

    /**
     * Ids must be numeric strings, since parseInt throws otherwise. The total shown in the dialog
     * is recomputed from the response. Both callbacks close the progress dialog.
     */
    private void getGodownList(String godownId, String productId, int sum) {
        mGodownInfoList = new ArrayList<>();
        APIInterface mApi = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        Call<GodownInfoResponse> mGodownFuture = mApi.godownInfo(Integer.parseInt(productId), Integer.parseInt(godownId), AppProperty.buyerUserID);
        mGodownFuture.enqueue(new Callback<GodownInfoResponse>() {
            @Override
            public void onResponse(Call<GodownInfoResponse> call, Response<GodownInfoResponse> response) {
                GodownInfoResponse mResponse = response.body();
                Util.removeProgressDialog();
                if (mResponse != null) {
                    // Assumes the response status is non-null.
                    if (mResponse.getStatus().equalsIgnoreCase("success")) {
                        if (mResponse.getStock() != null && mResponse.getStock().getStockList() != null && mResponse.getStock().getStockList().size() > 0) {
                            mGodownInfoList.clear();
                            int sum = 0;
                            for (StockList mStock : mResponse.getStock().getStockList()) {
                                // Only rows with positive stock are listed. Each row is truncated
                                // before summing, so 2.5 and 3.7 give a total of 5. If every row
                                // is zero or negative, the dialog shows only "Stock(0)".
                                if (Double.parseDouble(mStock.getStock()) > 0) {
                                    mGodownInfoList.add(mStock);
                                    sum += (int) Double.parseDouble(mStock.getStock());
                                }

                            }
                            Collections.sort(mGodownInfoList, new StockComparator());
                            stockManagerDialog(mGodownInfoList, sum);

                        } else {
                            Util.showToast("No stock data");
                        }
                    } else {
                        if (mResponse.getMessage() != null)
                            Util.showToast(mResponse.getMessage());
                    }
                } else {
                    Util.removeProgressDialog();
                    Util.showToast("Error");
                }

            }

            @Override
            public void onFailure(Call<GodownInfoResponse> call, Throwable t) {
                Util.showToast("Error loading godown info");
                Util.removeProgressDialog();
            }
        });
    }

    /**
     * Clears the shared product lists and filters, then replaces the frame with an image search
     * grid set to match products. The transaction is not added to the back stack.
     */
    public void homeFilterImageSearchActivity(String data, int companyProductPosition) {
        AppProperty.availableColorClicked = true;
        // Must run before the clear below, or the stored limit would be 0.
        AppProperty.limitForDataSize = Constants.productsToDisplay.size();
        AppProperty.availableColorPosition = companyProductPosition;
        Bundle bundle = new Bundle();
        if (AppProperty.loginStatus.equalsIgnoreCase("offline"))
            MainActivity.SEARCH_CLICKED = true;
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        Constants.filteredProductsToDisplay.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        AppProperty.selCatId = 0;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainActivity.imageSearchGridFragment = new ImageSearchGridFragment();
        bundle.putBoolean("match_product", true);
        // The search data is passed only when it is non-empty.
        if (data != null && !data.isEmpty()) {
            bundle.putString("data", data);
        }
        MainActivity.imageSearchGridFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        // commitAllowingStateLoss lets the switch happen even after state is saved, at the cost of
        // that state.
        fragmentTransaction.replace(R.id.frame, MainActivity.imageSearchGridFragment).commitAllowingStateLoss();


    }

    public void doNegativeClick() {
    }

    /**
     * On success, updates only the fields that were sent non-empty. The same pager position is
     * written into both mProductList and Constants.productsToDisplay, so both lists must be
     * index-aligned with the pager.
     */
    private void updateProduct(String imagPath, String multiImagePath, String attachment, int productId) {
        mGodownInfoList = new ArrayList<>();
        APIInterface mApi = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        Call<CommonResponse> mGodownFuture = mApi.updateProduct(productId, imagPath, multiImagePath, attachment, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""));
        mGodownFuture.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse mResponse = response.body();
                Util.removeProgressDialog();
                if (mResponse != null) {
                    if (mResponse.getStatus().equalsIgnoreCase("success")) {
                        Product product = Constants.productsToDisplay.get(pager.getCurrentItem());
                        mUpdateProductDialog.dismiss();
                        if (imagPath != null && !imagPath.isEmpty())
                            product.setImageURL(AppProperty.IMAGEPATH + imagPath);
                        if (multiImagePath != null && !multiImagePath.isEmpty()) {
                            product.setMultiImageUrl(multiImagePath);
                        }
                        if (attachment != null && !attachment.isEmpty()) {
                            // The attachment arrives as JSON text and is parsed into an
                            // Attachment.
                            product.setAttachment(new Gson().fromJson(attachment, Attachment.class));
                        }
                        mProductList.set(pager.getCurrentItem(), product);
                        Constants.productsToDisplay.set(pager.getCurrentItem(), product);
                        refreshAdapter();
                        Util.showToast(mResponse.getMessage());
                    } else {
                        if (mResponse.getMessage() != null)
                            Util.showToast(mResponse.getMessage());
                    }
                } else {
                    Util.removeProgressDialog();
                    Util.showToast("Product update failed");
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Util.showToast("Product update failed");
                Util.removeProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of -1 is Activity.RESULT_OK. The 10003 (customization) and 10005
        // (suggestions) checks are independent of the else-if chain below, and both open the cart
        // by clicking its button.
        if (requestCode == 10003 && resultCode == -1) {
            countData();
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            materialCart.performClick();
        }
        if (requestCode == 10005 && resultCode == -1) {
            countData();
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            materialCart.performClick();
        }
        // The tag is set even when the path is null, so it always holds the latest pick.
        if (requestCode == 1003 && resultCode == -1 && data != null) {
            String path = Util.getPath(mContext, data.getData());
            if (path != null && !path.equalsIgnoreCase("")) {
                imageLoader.displayImage("file://" + path, mAlbumImage, options);
            }
            mAlbumImage.setTag(path);
        } else if (requestCode == 1004 && data != null) {
            String mProduct = data.getStringExtra("albumproduct");
            if (mProduct != null)
                mEdtProducts.setText(mProduct);
        } else if (requestCode == 2003 && resultCode == -1) {
            countData();
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            if (AppProperty.orderedCart.size() > 0) {
                MainActivity.mainActivity.clearBackStack();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("QUERYCART");
                fragmentTransaction.replace(R.id.frame, new QueryCartFragment()).commitAllowingStateLoss();
            }
        } else if (requestCode == 325 && resultCode == -1) {
            countData();
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
            if (AppProperty.orderedCart.size() > 0) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("QUERYCART");
                fragmentTransaction.replace(R.id.frame, new QueryCartFragment()).commitAllowingStateLoss();
            }
        } else if (requestCode == 2000 && resultCode == -1) {
            ArrayList<Image> imagesSelected = data.getParcelableArrayListExtra("images");
            int len = imagesSelected.size();
            for (int i = 0; i < len; i++) {
                CartManager.getInstance().addCartImagesList(mSelectedPdId, imagesSelected.get(i).path);
                mImagesList.add(imagesSelected.get(i).path);
            }
            addPlaceHolder();
            if (mOrderformImagesAdapter != null) {
                mOrderformImagesAdapter.setData(mImagesList);
                mOrderformImagesAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        try {
            // Deletes the whole Util.FILE_PATH folder when the fragment goes away. Failures are
            // only printed, and super.onDestroy still runs.
            File mDeleteImage = new File(Util.FILE_PATH);
            if (mDeleteImage.exists()) {
                Util.deleteFolder(mDeleteImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Loads suggested products in the background while a shimmer is shown.
     */
    public class GetProductSuggestion extends AsyncTask<String, String, ArrayList<Product>> {
        @Override
        protected void onPreExecute() {
            try {
                mSuggestedShimmer.setVisibility(View.VISIBLE);
                mSuggestedShimmer.startShimmer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Product> doInBackground(String... param) {
            // param[0] is the suggestion text and param[1] must be a numeric product id.
            return wsObj.getAllProductsSuggestion(0, param[0], false, Integer.parseInt(param[1]));
        }

        @Override
        protected void onPostExecute(ArrayList<Product> output) {
            try {
                // Re-checks the feature flag, because it may have changed since the task started.
                // A null or empty result hides the suggestion section.
                if (output != null && output.size() > 0 && UILApplication.getAppFeatures().isShow_suggested_products()) {
                    mSuggestedProductLayout.setVisibility(View.VISIBLE);
                    mProductSuggetionsList = new ArrayList<>(output);
                    mProductFilterAdapter.setData(mProductSuggetionsList);
                } else {
                    mSuggestedProductLayout.setVisibility(View.GONE);
                }
                // The shimmer stops whether or not results arrived. Exceptions from the views are
                // printed and swallowed.
                mSuggestedShimmer.stopShimmer();
                mSuggestedShimmer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(output);
        }
    }

}
