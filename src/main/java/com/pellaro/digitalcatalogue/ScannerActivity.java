package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.util.Util;
import com.pellaro.async.LoadProductsBySearch;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finds a product by its barcode, for the search bar (extra "type" "main", request 1102) and the
 * redeem-coupon dialog ("product", request 1103). The code is entered in the field (no camera
 * decoder is on the class path) and looked up with the product search; the first product found is
 * returned as the Serializable extra "product" with RESULT_OK.
 */
public class ScannerActivity extends AppCompatActivity {

    private final WebServices wsObj = new WebServices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());

        final EditText codeEdt = findViewById(R.id.input_edt);
        codeEdt.setVisibility(EditText.VISIBLE);
        codeEdt.setHint(getString(R.string.barcode));

        Button findBtn = findViewById(R.id.action_btn);
        findBtn.setVisibility(Button.VISIBLE);
        findBtn.setText("Find");
        findBtn.setOnClickListener(v -> {
            String code = codeEdt.getText().toString().trim();
            if (code.isEmpty()) {
                codeEdt.setError("Please enter the barcode");
            } else if (!wsObj.isOnline()) {
                wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            } else {
                findProduct(code);
            }
        });
    }

    private void findProduct(String code) {
        searchProduct(this, code, product -> {
            setResult(RESULT_OK, new Intent().putExtra("product", product));
            finish();
        });
    }

    /**
     * The product search (also the instant order's, AddInvoice): the product whose id or item code
     * equals the code goes to the listener, else the first one found; none found, or no answer, is
     * told to the user.
     */
    public static void searchProduct(Context context, String code, LoadProductsBySearch.Listener listener) {
        final WebServices wsObj = new WebServices();
        Util.showProgressDialog(context);
        APIInterface apiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        apiInterface.searchProduct(code).enqueue(new Callback<ProductOpeningBalanceResponse>() {
            @Override
            public void onResponse(Call<ProductOpeningBalanceResponse> call, Response<ProductOpeningBalanceResponse> response) {
                Util.removeProgressDialog();
                ProductOpeningBalanceResponse result = response.body();
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    Product found = result.getData().get(0);
                    for (Product product : result.getData()) {
                        if (code.equals(String.valueOf(product.getProductId())) || code.equalsIgnoreCase(product.getItemCode())) {
                            found = product;
                            break;
                        }
                    }
                    listener.onResult(found);
                } else {
                    wsObj.displayMessage(null, "No Items Found", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ProductOpeningBalanceResponse> call, Throwable t) {
                Util.removeProgressDialog();
                wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_SHORT);
            }
        });
    }
}
