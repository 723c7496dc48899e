package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.adapter.AlbumProductListAdapter;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the products of a new album (ImagePagerFragment's create-album dialog, request 1004): the
 * user searches products and ticks them, across searches; "Done" returns the ticked product ids,
 * comma separated, in the extra "albumproduct".
 */
public class SelectProductsForAlbumActivity extends BaseActivity {

    private final WebServices wsObj = new WebServices();
    private final ArrayList<Product> mProducts = new ArrayList<>();
    // Ticked product ids, in the order they were ticked
    private final LinkedHashSet<Integer> mSelected = new LinkedHashSet<>();
    private AlbumProductListAdapter mAdapter;
    private ProgressBar mProgressBar;
    private APIInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_products_for_album);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Products");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        mProgressBar = findViewById(R.id.product_progress);
        RecyclerView recyclerView = findViewById(R.id.product_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlbumProductListAdapter(this, true, mProducts, (v, position) -> {
            Product product = mProducts.get(position);
            if (product.isSelected()) {
                mSelected.add(product.getProductId());
            } else {
                mSelected.remove(product.getProductId());
            }
        });
        recyclerView.setAdapter(mAdapter);

        final EditText searchEdt = findViewById(R.id.search_product_edt);
        searchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdt.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.search_product_btn).setOnClickListener(v -> search(searchEdt.getText().toString().trim()));
        findViewById(R.id.done_btn).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("albumproduct", TextUtils.join(",", mSelected));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** Lists the products matching the text; those ticked earlier stay ticked. */
    private void search(String text) {
        if (text.isEmpty()) {
            return;
        }
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return;
        }
        Util.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mApiInterface.searchProduct(text).enqueue(new Callback<ProductOpeningBalanceResponse>() {
            @Override
            public void onResponse(Call<ProductOpeningBalanceResponse> call, Response<ProductOpeningBalanceResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                mProducts.clear();
                if (response.body() != null && response.body().getData() != null) {
                    for (Product product : response.body().getData()) {
                        product.setSelected(mSelected.contains(product.getProductId()));
                        mProducts.add(product);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mProducts.isEmpty()) {
                    showToast(MessageList.no_data_found);
                }
            }

            @Override
            public void onFailure(Call<ProductOpeningBalanceResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                showToast(MessageList.msgErrorinConn);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
