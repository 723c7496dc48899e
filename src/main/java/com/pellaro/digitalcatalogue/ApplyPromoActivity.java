/*
 * Lists the promotions in AppProperty.promosForUser and lets the user apply one by tapping it or
 * by typing a code. Each attempt shows a progress dialog and runs ApplyPromoCode for the amount
 * passed in the "AMOUNT" extra. The outcome is read from the shared AppProperty.promoMessage,
 * which must already be set when onResult runs. The raw result is kept in promo_result. The select
 * button returns the latest chosen Promo and that result to the caller under "PROMO" and "RESULT"
 * with RESULT_OK.
 */
package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.async.ApplyPromoCode;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.adapter.PromoAdapter;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.Util;

public class ApplyPromoActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;

    private RecyclerView mPromoRV;
    private Toolbar mToolbar;
    private ActionBar mActionBar;
    private LinearLayout mParent;
    private Button mSelectPromoBtn, mApplyPromoBtn;
    private PromoAdapter mPromoAdapter;
    private EditText mPromoEditText;

    /**
     * One helper used for fonts, connectivity checks and toast messages.
     */
    private WebServices wsObj = new WebServices();
    /**
     * Passed to every ApplyPromoCode call; stays "0" when the caller sends no AMOUNT extra.
     */
    private String mAmount = "0";
    /**
     * Null until a promo is tapped or a code is submitted; returned to the caller as it stands, so
     * the caller can receive null.
     */
    private Promo mSelectedPromo = null;
    /**
     * Raw result of the most recent ApplyPromoCode call, returned under "RESULT".
     */
    private String promo_result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_promo);
        mContext = this;
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPromoRV = findViewById(R.id.promo_rv);
        mToolbar = findViewById(R.id.toolbar);
        mParent = findViewById(R.id.activity_apply_promo);
        wsObj.setFont(mParent);
        // Hides the included toolbar layout; mToolbar becomes the action bar instead.
        findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.offers);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // Tints the back arrow with the same colour as the title text.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        mAmount = getIntent().hasExtra("AMOUNT") ? getIntent().getStringExtra("AMOUNT") : "0";
        mPromoRV.setLayoutManager(layoutManager);
        mPromoRV.setHasFixedSize(false);
        mSelectPromoBtn = findViewById(R.id.select_promo_button);
        mApplyPromoBtn = findViewById(R.id.apply_promo_btn);
        mPromoEditText = findViewById(R.id.promo_edittext);
        mSelectPromoBtn.setOnClickListener(this);
        mApplyPromoBtn.setOnClickListener(this);
        // Click positions index AppProperty.promosForUser directly, so that list must match what
        // the adapter displays.
        mPromoAdapter = new PromoAdapter(mContext, AppProperty.promosForUser, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int position) {
                // While offline, a tap on a promo does nothing and shows no message.
                if (wsObj.isOnline()) {
                    Util.showProgressDialog(mContext);
                    // Set before the request finishes, so it stays selected even when the server
                    // rejects it.
                    mSelectedPromo = AppProperty.promosForUser.get(position);
                    new ApplyPromoCode(mAmount, mSelectedPromo.getPromoCode(), mSelectedPromo,new ApplyPromoCode.ActionListner() {
                        @Override
                        public void onResult(String result)
                        {
                            Util.removeProgressDialog();
                            promo_result = result;
                            // The message is shown as it stands unless it equals "success" in any
                            // letter case, which is replaced by a fixed text. For example, "Promo
                            // Expired" fails the lower-cased "expired" test and goes to the else
                            // branch, while "Flat 50 off" passes every test and is shown
                            // unchanged.
                            if(!AppProperty.promoMessage.contains("fail") && !AppProperty.promoMessage.contains("Fail") && !AppProperty.promoMessage.contains("invalid") && !AppProperty.promoMessage.contains("Invalid") && !AppProperty.promoMessage.contains("error") && !AppProperty.promoMessage.contains("Error") && !AppProperty.promoMessage.toLowerCase().contains("expired")){
                                if (AppProperty.promoMessage.equalsIgnoreCase("success"))
                                    wsObj.displayMessage(null, "Offer applied successfully", Toast.LENGTH_SHORT);
                                else wsObj.displayMessage(null, AppProperty.promoMessage, Toast.LENGTH_SHORT);
                            }else{
                                wsObj.displayMessage(null, AppProperty.promoMessage, Toast.LENGTH_SHORT);
                            }

                        }
                    }).execute();
                }

            }
        });
        mPromoRV.setAdapter(mPromoAdapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without a result, then still falls through to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_promo_button:
                // Returns whatever the last attempt left in mSelectedPromo and promo_result,
                // whether or not it succeeded.
                Intent intent = new Intent();
                intent.putExtra("PROMO", mSelectedPromo);
                intent.putExtra("RESULT", promo_result);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.apply_promo_btn:
                // Blank or whitespace-only input is ignored without a message.
                if (!mPromoEditText.getText().toString().trim().isEmpty()) {
                    if (wsObj.isOnline()) {
                        Util.showProgressDialog(mContext);
                        // A typed code has no Promo object, so null is passed; a Promo holding
                        // only the code is built once the result arrives.
                        new ApplyPromoCode(mAmount, mPromoEditText.getText().toString().trim(), null, new ApplyPromoCode.ActionListner() {
                            @Override
                            public void onResult(String result)
                            {
                                promo_result = result;
                                mSelectedPromo = new Promo();
                                // Reads the field when the result arrives, so edits made during
                                // the request change the stored code.
                                mSelectedPromo.setPromoCode(mPromoEditText.getText().toString().trim());
                                Util.removeProgressDialog();
                                if(!AppProperty.promoMessage.contains("fail") && !AppProperty.promoMessage.contains("Fail") && !AppProperty.promoMessage.contains("invalid") && !AppProperty.promoMessage.contains("Invalid") && !AppProperty.promoMessage.contains("error") && !AppProperty.promoMessage.contains("Error") && !AppProperty.promoMessage.toLowerCase().contains("expired")){
                                    if (AppProperty.promoMessage.equalsIgnoreCase("success"))
                                        wsObj.displayMessage(null, "Offer applied successfully", Toast.LENGTH_SHORT);
                                    else wsObj.displayMessage(null, AppProperty.promoMessage, Toast.LENGTH_SHORT);
                                } else {
                                    wsObj.displayMessage(null, AppProperty.promoMessage, Toast.LENGTH_SHORT);
                                }

                            }
                        }).execute();
                    } else {
                        // Unlike a tap on the list, a typed code tells the user when there is no
                        // connection.
                        wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }
}
