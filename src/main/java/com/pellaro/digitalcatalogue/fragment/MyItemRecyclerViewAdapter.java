package com.pellaro.digitalcatalogue.fragment;

import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Product> mValues;
    private final WebServices mWs = new WebServices();
    private  RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions options;
    private  static  MyItemRecyclerViewAdapter mItemAdapter;
    private int mStoreOption=0;
    private NfcAdapter mNfcAdapter;
    private ArrayList<Integer> mSelectedProductIds = new ArrayList<Integer>();
    private int lastPosition = -1;
    private int selectedProductId=0;
    private boolean addAll=false;
    private String more = Util.getHtmlMoreTag();

    public MyItemRecyclerViewAdapter(List<Product> items, RecyclerListner recyclerListner) {
        // The latest adapter built is kept statically so selectedCount() can read its selection
        // without holding an instance.
        mItemAdapter = this;
        mRecyclerListner = recyclerListner;
        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
        mNfcAdapter = NfcAdapter.getDefaultAdapter(UILApplication.getAppContext());
        mValues = items;
        // The error drawable stands in while loading and for empty or failed images; RGB_565 uses
        // 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB rather than 4 MB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");

        // categories with a restricted cart always use store option 1
        if(!AppProperty.selCat.equalsIgnoreCase("") && Util.isCartRestricted(AppProperty.selCat)){
            mStoreOption = 1;
        }
    }



    /**
     * Returns 0 until an adapter has been constructed; afterwards it reports the most recently
     * built adapter.
     */
    public static int selectedCount() {
        int selCount=0;
        if(mItemAdapter!=null){
           selCount =  mItemAdapter.getSelectedCount();
        }
        return  selCount;

    }

    /**
     * Clears the id list and the selected flags together, redrawing only rows that actually
     * changed.
     */
    public void removeSelection(){
        mSelectedProductIds.clear();;
        for(int i= 0; i<Constants.productsToDisplay.size(); i++ ){
            Product product = Constants.productsToDisplay.get(i);
            if(product.isSelected()) {
                product.setSelected(false);
                Constants.productsToDisplay.set(i, product);
                notifyItemChanged(i);
            }
        }
    }

    public void addSelection(int position, boolean keepSelected){
        // Position indexes Constants.productsToDisplay, not mValues, so both lists must stay in
        // the same order.
        Product product = Constants.productsToDisplay.get(position);
        if(mSelectedProductIds.contains(product.getProductId())) {
            // With keepSelected the product ends up selected whether or not it already was;
            // without it, a second tap toggles it off.
            if(keepSelected) {
                mSelectedProductIds.remove(product.getProductId());
                mSelectedProductIds.add(product.getProductId());
                product.setSelected(true);
            }else{
                mSelectedProductIds.remove(product.getProductId());
                product.setSelected(false);
            }
            Constants.productsToDisplay.set(position, product);

        }else {
            mSelectedProductIds.add(product.getProductId());
            product.setSelected(true);
            Constants.productsToDisplay.set(position, product);
        }

       // When the last selection is removed, multi-select mode ends in both fragments and their
       // default menus come back; the full refresh redraws every row out of selected state.
       if(getSelectedCount()==0){
            removeSelection();
            this.notifyDataSetChanged();
           ProductViewPagerFragment.MULTILISTMODE=false;
           ImageSearchGridFragment.MULTILISTMODE=false;
           ProductViewPagerFragment.hideDefaultMenu(false);
           ImageSearchGridFragment.hideDefaultMenu(false);
        }else{
            // While a selection remains, only the touched row is redrawn.
            notifyItemChanged(position);
        }
    }

    /**
     * This clears only the per-product flags; mSelectedProductIds is left as it is.
     */
    public void removeAll(){
        for(int i= 0; i<Constants.productsToDisplay.size(); i++ ){
            Product product = Constants.productsToDisplay.get(i);
            if(Constants.productsToDisplay.get(i).isSelected()) {
                product.setSelected(false);
                Constants.productsToDisplay.set(i, product);
            }
        }
        this.notifyDataSetChanged();
    }

    public int getSelectedCount(){
        return  mSelectedProductIds.size();
    }

    public ArrayList<Integer> getSelectedIds(){
        return  mSelectedProductIds;
    }


}
