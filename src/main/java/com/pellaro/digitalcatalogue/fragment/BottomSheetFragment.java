package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/**
 * Seller choice for a product sold by several sellers (AppProperty.sellersForProduct, by product
 * name). Arguments: "position" of the product and "from" where the sheet was opened: "pager"
 * (the product page, its position in ImagePagerFragment's list) or "product" (a product list,
 * its position in Constants.productsToDisplay). The chosen seller's offer takes the product's
 * place there, and the activity (ActionListner) refreshes that screen.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * isPackage: the chosen offer sells as a set; type: the "from" argument, the screen to
     * refresh.
     */
    public interface ActionListner {
        void onAction(boolean isPackage, String type);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        final int position = requireArguments().getInt("position");
        final String from = requireArguments().getString("from", "product");
        final ArrayList<Product> list = from.equalsIgnoreCase("pager")
                ? ImagePagerFragment.imagePagerFragment.mProductList : Constants.productsToDisplay;
        final Product current = list.get(position);
        final ArrayList<Product> offers = AppProperty.sellersForProduct.get(current.getName());

        ListView sellerLv = view.findViewById(R.id.seller_lv);
        sellerLv.setAdapter(new ArrayAdapter<Product>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, offers) {
            @NonNull
            @Override
            public View getView(int index, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(index, convertView, parent);
                Product offer = getItem(index);
                String seller = offer.getSellerCompanyName().isEmpty() ? offer.getSellerName() : offer.getSellerCompanyName();
                ((TextView) row.findViewById(android.R.id.text1)).setText(offer.getSeller() == current.getSeller() ? seller + "  (selected)" : seller);
                ((TextView) row.findViewById(android.R.id.text2)).setText(offer.getSellerCompanyName().isEmpty() ? "" : offer.getSellerName());
                return row;
            }
        });
        sellerLv.setOnItemClickListener((parent, row, index, id) -> {
            Product chosen = offers.get(index);
            list.set(position, chosen);
            // The product page keeps its own copy of the list shown behind it
            if (list != Constants.productsToDisplay && position < Constants.productsToDisplay.size()
                    && Constants.productsToDisplay.get(position).getName().equals(current.getName())) {
                Constants.productsToDisplay.set(position, chosen);
            }
            Constants.productsnew.put(chosen.getProductId(), chosen);
            Constants.productData.put(chosen.getProductId(), chosen.getProductDataList());
            String saleType = chosen.getSaleType();
            ((ActionListner) requireActivity()).onAction(saleType.equalsIgnoreCase("1") || saleType.equalsIgnoreCase("All")
                    || saleType.equalsIgnoreCase("Set"), from);
            dismiss();
        });
        return view;
    }
}
