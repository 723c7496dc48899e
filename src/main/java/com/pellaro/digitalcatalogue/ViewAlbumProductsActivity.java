/*
 * Shows a list of album products over Constants.productsToDisplay and an album spinner filled with
 * a fixed set of entries. When started with a "PRODUCTIDS" extra while online, it resets shared
 * product state and runs LoadAlbumProducts, which shows a progress dialog, fetches the products by
 * id through WebServices off the main thread and then refreshes the list. Tapping a row closes
 * this screen and opens the image pager inside MainActivity at that row. The progress helpers
 * share one mProgressDialog field, which isProgressShowing and dissmissProgressDialog read.
 */
package com.pellaro.digitalcatalogue;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.adapter.AlbumProductListAdapter;
import com.pellaro.digitalcatalogue.adapter.AlbumSpinnerAdapter;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.listner.ClickListener;
import com.pellaro.listner.RecyclerListner;
import com.pellaro.listner.RecyclerTouchListener;

import java.util.ArrayList;

public class ViewAlbumProductsActivity extends BaseActivity {

    private Toolbar mToolbar;
    private Context mContext;
    /**
     * Created with the activity and used both for the online check and for the background fetch.
     */
    private WebServices wsobj = new WebServices();
    private ProgressDialog mProgressDialog;
    private RecyclerView mRvProducts;
    private LinearLayoutManager mLayoutManager;
    private AlbumProductListAdapter mAlbumProducts;
    private Spinner mSpnAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album_products);
        mContext =this;

        init();
    }

    private void init(){
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Album Products");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mRvProducts = findViewById(R.id.product_recycler);
        mSpnAlbum = findViewById(R.id.album_spn);
        //set layout manager
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvProducts.setLayoutManager(mLayoutManager);
        // False lets content changes, such as the refresh after loading, resize the list.
        mRvProducts.setHasFixedSize(false);

        // Row taps are handled by the touch listener added below, not by this callback.
        mAlbumProducts = new AlbumProductListAdapter(mContext,false, Constants.productsToDisplay,new RecyclerListner(){
            @Override
            public void OnClickItem(View view, int position) {

            }
        });
        mRvProducts.setAdapter(mAlbumProducts);

        mRvProducts.addOnItemTouchListener(new RecyclerTouchListener(this,
                mRvProducts, new ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                ViewAlbumProductsActivity.this.finish();
                startImagePagerActivity(position);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Without the extra, or when offline, no fetch runs and the list shows only what its
        // adapter already has.
        if(getIntent().hasExtra("PRODUCTIDS")){
            String PRODUCTIDS = getIntent().getStringExtra("PRODUCTIDS");
            if ( wsobj.isOnline()) {
                // Shared static state, reset only when a fetch is about to start.
                AppProperty.currentCounter = 0;
                Constants.productData.clear();
                new LoadAlbumProducts().execute(PRODUCTIDS);
            }
        }

        ArrayList<Album> listAlbums = new ArrayList<>();
        listAlbums.add(new Album(1, "Album1", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
                listAlbums.add(new Album(2, "Album2", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
                listAlbums.add(new Album(3, "Album3", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
                listAlbums.add(new Album(4, "Album4", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));
        listAlbums.add(new Album(5, "Album5", "", "http://media1.santabanta.com/full1/Nature/Flowers/flowers-165a.jpg"));
        listAlbums.add(new Album(6, "Album6", "", "https://static.pexels.com/photos/4825/red-love-romantic-flowers.jpg"));
        listAlbums.add(new Album(7, "Album7", "", "http://plusquotes.com/images/quotes-img/flowers-482575_960_720.jpg"));
        listAlbums.add(new Album(8, "Album8", "", "https://thumbs.dreamstime.com/z/beautiful-pink-rose-flowers-vase-66771875.jpg"));

        AlbumSpinnerAdapter adapter = new AlbumSpinnerAdapter(mContext,R.layout.album_item_spinner, listAlbums);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnAlbum.setAdapter(adapter);
    }

    public void onClickOk(View view) {
        finish();
    }

    public class LoadAlbumProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            // Skipped when a dialog is already showing, since showProgressDialog replaces
            // mProgressDialog and the older dialog could then no longer be dismissed.
            if ( !isProgressShowing()) {
                showProgressDialog();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {


            // Runs off the main thread; the returned value is unused, and onPostExecute only
            // refreshes the adapter and closes the dialog.
            wsobj.getAllProductsByIds(args[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the fetch, where the adapter may be notified.
            mAlbumProducts.notifyDataSetChanged();
            dissmissProgressDialog();
            super.onPostExecute(result);
        }

    }


    private void startImagePagerActivity( final int position) {

        AppProperty.clickedFromSearch = false;

        final ImagePagerFragment f=new ImagePagerFragment();
        MainActivity.imagePagerFragment = f;
        // The pager runs in the hub (it casts its activity to MainActivity), which this screen
        // returns to as it finishes.
        FragmentManager fm = MainActivity.mainActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle args = new Bundle();

        // The tapped row index is passed in the fragment arguments under this key.
        args.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);

        f.setArguments(args);

        // Enter and exit animations, then pop-enter and pop-exit for going back.
        ft.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);

        // The entry is on the hub's back stack, so back there closes the pager.
        ft.addToBackStack("IMAGEPAGER");

        // commitAllowingStateLoss commits even after the hub's state is saved, where commit would
        // throw IllegalStateException; the transaction may then be lost on restore.
        ft.replace(R.id.frame, f).commitAllowingStateLoss();


    }

    /**
     * Same as showProgressDialog but with a caller-given message; it also replaces mProgressDialog
     * without dismissing an earlier dialog.
     */
    public void showProgressDialogs(String msg) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dissmissProgressDialog() {
        // Nulling the field makes a repeat call a no-op and lets isProgressShowing report false.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass, so the back key always closes this
        // screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishes for the up arrow, yet still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void grandPermission(int requestCode, boolean isAllGrant) {

    }
}
