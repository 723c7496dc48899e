package com.pellaro.digitalcatalogue.fragment;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CircleButton;
import com.milalor.util.Util;

// The nested view holders bind their views with ButterKnife and apply the app font
// to their layouts.
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One instance is shared by every holder this adapter creates. The holders are inner classes,
     * so they can only be built through an adapter instance, and they use it to apply the app
     * font.
     */
    private final WebServices mWs = new WebServices();

    /**
     * Holder for the full product row. It binds price, stock, rebate, ordering unit, size-level
     * code and quantity views. Everything below assumes the inflated layout contains every bound
     * id; ButterKnife fails at bind time if a required view is missing.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_price)
        public LinearLayout parent_price;
        @BindView(R.id.price_title4)
        public TextView price_title4;
        @BindView(R.id.price_multi_lyt4)
        public LinearLayout price_multi_lyt4;
        @BindView(R.id.price_multi_tv_4)
        public TextView price_multi_tv_4;
        @BindView(R.id.price_title5)
        public TextView price_title5;
        @BindView(R.id.price_multi_lyt5)
        public LinearLayout price_multi_lyt5;
        @BindView(R.id.price_multi_tv_5)
        public TextView price_multi_tv_5;
        @BindView(R.id.price_title6)
        public TextView price_title6;
        @BindView(R.id.price_multi_lyt6)
        public LinearLayout price_multi_lyt6;
        @BindView(R.id.price_multi_tv_6)
        public TextView price_multi_tv_6;
        @BindView(R.id.price_title7)
        public TextView price_title7;
        @BindView(R.id.price_multi_lyt7)
        public LinearLayout price_multi_lyt7;
        @BindView(R.id.price_multi_tv_7)
        public TextView price_multi_tv_7;
        @BindView(R.id.add)
        public ImageView add;
        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;
        @BindView(R.id.sub)
        public ImageView sub;
        @BindView(R.id.edtQty)
        public EditText edtQty;
        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.name)
        public TextView tvName;
        @BindView(R.id.itembrand)
        public TextView tvBrand;
        @BindView(R.id.packing)
        public TextView tvPacking;
        @BindView(R.id.desc)
        public TextView tvDesc;
        @BindView(R.id.price)
        public TextView tvPrice;
        @BindView(R.id.mrp)
        public TextView tvMrp;
        @BindView(R.id.price_discount)
        public TextView tvDiscount;
        @BindView(R.id.sizes)
        public TextView tvSizes;
        @BindView(R.id.seller)
        public TextView tvSeller;
        @BindView(R.id.itemcode)
        public TextView tvItemCode;
        @BindView(R.id.vehicleName)
        public TextView tvVehicleName;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.imageNew)
        public ImageView newBadge;
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public FrameLayout imageParent;
        @BindView(R.id.more_info)
        public ImageView moreInfo;
        @BindView(R.id.checkbox)
        public CircleButton checkbox;
        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.content_lyt)
        public LinearLayout content_lyt;
        @BindView(R.id.addMulti)
        public Button multi;
        @BindView(R.id.price_lyt)
        public LinearLayout priceLyt;
        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;
        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.txtItemCode)
        public TextView txtItemCode;
        @BindView(R.id.txtPrice)
        public TextView txtPrice;
        @BindView(R.id.txtMrp)
        public TextView txtMrp;
        @BindView(R.id.txtSizes)
        public TextView txtSizes;
        @BindView(R.id.txtPacking)
        public TextView txtPacking;
        @BindView(R.id.txtBrand)
        public TextView txtBrand;
        @BindView(R.id.txtDesc)
        public TextView txtDesc;
        @BindView(R.id.txtVehicleName)
        public TextView txtVehicleName;
        @BindView(R.id.txtSeller)
        public TextView txtSeller;
        @BindView(R.id.addStock)
        public FloatingActionButton addStock;
        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;
        @BindView(R.id.btnChangeSeller)
        public Button btnChangeSeller;
        @BindView(R.id.header_item_parent)
        public LinearLayout header_item_parent;
        @BindView(R.id.mylayout)
        FrameLayout mylayout;
        @BindView(R.id.discount_lyt)
        public LinearLayout discountLyt;
        @BindView(R.id.discount_price_lyt)
        public LinearLayout discountPriceLyt;
        @BindView(R.id.sale_price_tv)
        public TextView discountPriceTv;
        @BindView(R.id.price_slab)
        ImageButton mPriceSlabIb;
        @BindView(R.id.price_slab_lyt)
        LinearLayout mPriceSlabLyt;
        @BindView(R.id.rebate_tv)
        TextView mRebateTv;
        @BindView(R.id.discount_tv)
        public TextView discountTv;
        @BindView(R.id.color_title_tv)
        public TextView txtColor;
        @BindView(R.id.rebate_lyt)
        LinearLayout mRebateLyt;
        @BindView(R.id.rebate_parent_lyt)
        LinearLayout mRebate_Parent_Lyt;
        @BindView(R.id.price_rebate_lyt)
        LinearLayout mPriceRebateLyt;
        @BindView(R.id.stock_image)
        ImageButton mStockManagerIv;
        ImageButton mUpdateProductIb;
        @BindView(R.id.available_colors_tv)
        ImageView mAvailableColorsTv;
        @BindView(R.id.stock_lyt)
        LinearLayout mStockLyt;
        @BindView(R.id.stock_tv)
        TextView mStockTv;
        @BindView(R.id.size_level_item_code_layout)
        LinearLayout mSizeLevelItemCodeLayout;
        @BindView(R.id.size_level_item_code)
        TextView mSizeLevelItemCodeTv;
        @BindView(R.id.size_level_bar_code_layout)
        LinearLayout mSizeLevelBarcodeLayout;
        @BindView(R.id.size_level_bar_code_textview)
        TextView mSizeLevelBarcodeTv;
        @BindView(R.id.stock_size_color_rv)
        RecyclerView mStockColorSizeRv;
        @BindView(R.id.stock_size_color_layout)
        LinearLayout mStockColorSizeLayout;
        @BindView(R.id.stock_title)
        TextView mStockTitle;
        @BindView(R.id.right_icon_scroll)
        ImageView mStockRightScrollIv;
        @BindView(R.id.left_icon_scroll)
        ImageView mStockLeftScrollIv;
        @BindView(R.id.ordering_unit_tv)
        TextView mOrderingUnitTv;
        @BindView(R.id.ordering_unit_lyt)
        LinearLayout mOrderingUnitLayout;
        @BindView(R.id.ordering_unit_title_tv)
        TextView mOrderingUnitTitleTv;
        @BindView(R.id.additional_data_layout)
        LinearLayout mProductDataAdditionalFieldParent;
        @BindView(R.id.additional_product_level_data_layout)
        LinearLayout mProductLevelAdditionalFieldParent;
        @BindView(R.id.chnage_quantity_lyt)
        LinearLayout mChangeQuantityLyt;
        @BindView(R.id.minimum_qty_textview)
        TextView mMinimumQtyTv;
        @BindView(R.id.minimum_qty_layout)
        LinearLayout mMinimumQtyLayout;
        @BindView(R.id.multi_price_lyt)
        public LinearLayout mPriceMultiLayout;
        @BindView(R.id.multi_price_lyt_additional)
        public LinearLayout mPriceMultiLayoutAddtional;
        @BindView(R.id.price_rebate_title_tv)
        TextView mPriceRebateTitleTv;
        @BindView(R.id.price_rebate_tv)
        TextView mPriceRebateTv;
        @BindView(R.id.expire_date_tv)
        TextView mExpireDate;
        @BindView(R.id.price_multi_tv_1)
        public TextView price_multi_tv_1;
        @BindView(R.id.price_multi_tv_2)
        public TextView price_multi_tv_2;
        @BindView(R.id.price_multi_tv_3)
        public TextView price_multi_tv_3;
        @BindView(R.id.price_multi_lyt1)
        public LinearLayout price_multi_lyt1;
        @BindView(R.id.price_multi_lyt2)
        public LinearLayout price_multi_lyt2;
        @BindView(R.id.price_multi_lyt3)
        public LinearLayout price_multi_lyt3;
        @BindView(R.id.price_title1)
        public TextView price_title1;
        @BindView(R.id.price_title2)
        public TextView price_title2;
        @BindView(R.id.price_title3)
        public TextView price_title3;
        @BindView(R.id.price_multi_lyt1_additional)
        public LinearLayout price_multi_lyt1_additional;
        @BindView(R.id.price_multi_lyt2_additional)
        public LinearLayout price_multi_lyt2_additional;
        @BindView(R.id.price_multi_lyt3_additional)
        public LinearLayout price_multi_lyt3_additional;
        @BindView(R.id.price_multi_lyt8_additional)
        public LinearLayout price_multi_lyt8_additional;
        @BindView(R.id.price_multi_tv_1_additional)
        public TextView price_multi_tv_1_additional;
        @BindView(R.id.price_multi_tv_2_additional)
        public TextView price_multi_tv_2_additional;
        @BindView(R.id.price_multi_tv_3_additional)
        public TextView price_multi_tv_3_additional;
        @BindView(R.id.price_multi_tv_8_additional)
        public TextView price_multi_tv_8_additional;
        @BindView(R.id.price_title1_additional)
        public TextView price_title1_additional;
        @BindView(R.id.price_title2_additional)
        public TextView price_title2_additional;
        @BindView(R.id.price_title3_additional)
        public TextView price_title3_additional;
        @BindView(R.id.price_title8_additional)
        public TextView price_title8_additional;
        @BindView(R.id.price_multi_lyt4_additional)
        public LinearLayout price_multi_lyt4_additional;
        @BindView(R.id.price_multi_lyt5_additional)
        public LinearLayout price_multi_lyt5_additional;
        @BindView(R.id.price_multi_lyt6_additional)
        public LinearLayout price_multi_lyt6_additional;
        @BindView(R.id.price_multi_tv_4_additional)
        public TextView price_multi_tv_4_additional;
        @BindView(R.id.price_multi_tv_5_additional)
        public TextView price_multi_tv_5_additional;
        @BindView(R.id.price_multi_tv_6_additional)
        public TextView price_multi_tv_6_additional;
        @BindView(R.id.price_title4_additional)
        public TextView price_title4_additional;
        @BindView(R.id.price_title5_additional)
        public TextView price_title5_additional;
        @BindView(R.id.price_title6_additional)
        public TextView price_title6_additional;
        @BindView(R.id.free_trial_btn)
        Button mFreeTrial;
        @BindView(R.id.description_info)
        ImageView mDescriptionInfo;

        @BindView(R.id.add_product_btn)
        Button mAddButtonDirectSingle;

        @BindView(R.id.weight_spinner_layout)
        RelativeLayout mWeightSpinnerLayout;

        @BindView(R.id.weight_spinner)
        Spinner mWeightSpinner;
        @BindView(R.id.nfc_lyt)
        LinearLayout nfc_lyt;
        @BindView(R.id.nfc_imageview)
        ImageView nfc_imageview;
        @BindView(R.id.quantityTextSwitcher)
        TextSwitcher mQuantitySwitcher;

        public ViewHolder1(View v) {
            super(v);
            // Binding has to come before any field access in the constructor, because every bound
            // field is null until this call.
            ButterKnife.bind(this, v);
            // Done after binding so the manual lookup sits beside the bound views. The visibility
            // calls below dereference it without a null check.
            mUpdateProductIb = (ImageButton) v.findViewById(R.id.update_product_webview_iv);

            // Util.isAdmin() is checked first, so the permission list is only consulted for
            // non-admins. That list must be non-null when it is reached.
            if (Util.isAdmin() || (Util.isUpdateProductRoles() && AppProperty.user_permissions_list.contains("17"))) {
                mUpdateProductIb.setVisibility(View.GONE);
            } else {
                mUpdateProductIb.setVisibility(View.GONE);
            }

            // The scale type comes from the app feature config and is applied once per holder, not
            // per bind. A config change only affects holders created afterwards.
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            // A fresh Typeface is loaded from assets for each holder. The asset named by
            // AppProperty.fontStyle must exist; in this holder a failed load is not caught and
            // aborts holder creation.
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            // The font is applied to the mylayout subtree, not to itemView. Views outside that
            // container keep the default typeface, and the cast requires mylayout to be a
            // ViewGroup.
            ViewGroup mlayout = (ViewGroup) v.findViewById(R.id.mylayout);
            mWs.setFont(mlayout, mFont);
            // More info is hidden at creation. Binding code has to make it visible again if it is
            // ever needed.
            moreInfo.setVisibility(View.GONE);
            // Decimal input is allowed when gross quantities or double-valued quantities are
            // enabled. For example, "1.5" can be typed only in this mode.
            if (Util.hasFeatureShow("has_gross_quantity") || UILApplication.getAppFeatures().isShow_quantity_in_double()) {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                // Otherwise the field takes whole numbers with an optional sign. "-2" can be
                // typed, but "1.5" cannot.
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // ClientConfig.merchantPath must be non-null here, since it is the receiver of
            // equalsIgnoreCase. For this merchant path the quantity field and the add control are
            // disabled. Nothing shown disables sub, so only that path can still lower quantities.
            if (ClientConfig.merchantPath.equalsIgnoreCase("FRIENDS")) {
                edtQty.setEnabled(false);
                add.setEnabled(false);
            }

            // These marquee settings work together. A TextView marquee only scrolls when it is
            // single-line, ellipsized with MARQUEE, and selected or focused; dropping any one of
            // these stops the scrolling.
            tvSizes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvSizes.setFocusable(true);
            tvSizes.setFocusableInTouchMode(true);
            // Requesting focus in the constructor means the most recently created holder takes
            // focus. setSelected below keeps the other rows scrolling as well.
            tvSizes.requestFocus();
            tvSizes.setSingleLine(true);
            tvSizes.setSelected(true);
            // A limit of -1 makes the marquee repeat indefinitely.
            tvSizes.setMarqueeRepeatLimit(-1);
            // TextSwitcher calls the factory to build its two child views, and it swaps between
            // them when the quantity text changes. The factory must be set once, before any
            // setText call on the switcher.
            mQuantitySwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    // The application context is used, so no activity theme reaches these views.
                    // Gravity, typeface, colour and size are therefore all set explicitly.
                    TextView myText = new TextView(UILApplication.getAppContext());
                    // Each child starts at "0" until binding code sets the real quantity.
                    myText.setText("0");
                    myText.setGravity(Gravity.CENTER);
                    myText.setTypeface(mFont);
                    // White text is used only when three conditions all hold: stock thumbnails are
                    // shown, stock module login is enabled, and buyerStockVisibility equals "true"
                    // ignoring case. That string must be non-null. Every other combination uses
                    // the normal app text colour.
                    if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && ClientConfig.enablestockModuleLogin && AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
                    } else {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_text));
                    }
                    // setTextSize(float) uses scaled pixels, so this is 16sp and follows the
                    // user's font scale.
                    myText.setTextSize(16);
                    return myText;
                }
            });

        }
    }

    /**
     * Holder for the compact product card. It applies the same font, quantity input type and
     * quantity switcher rules as ViewHolder1, but without the merchant-path restriction or the
     * size marquee.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;
        @BindView(R.id.quantityTextSwitcher)
        TextSwitcher mQuantitySwitcher;
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;
        @BindView(R.id.product_name_title)
        public TextView mNameTitle;
        @BindView(R.id.product_price_iv)
        public TextView mPriceTv;
        @BindView(R.id.product_price_iv_discount)
        public TextView mPriceTvDiscount;
        @BindView(R.id.product_iv)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public RelativeLayout imageParent;
        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;
        @BindView(R.id.product_price_mrp_tv)
        public TextView mPriceMrp;
        @BindView(R.id.price_title)
        public TextView mPriceTitle;
        @BindView(R.id.price_layout)
        public LinearLayout mPriceLayout;
        @BindView(R.id.more_info)
        public ImageView moreInfo;
        @BindView(R.id.sub)
        public ImageView sub;
        @BindView(R.id.mrp_layout)
        public LinearLayout mMrpLayout;
        @BindView(R.id.add)
        public ImageView add;
        @BindView(R.id.addMulti)
        public Button multi;
        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;
        @BindView(R.id.edtQty)
        public EditText edtQty;
        @BindView(R.id.color_title)
        public TextView colorTitle;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;
        @BindView(R.id.itemcode_tv)
        public TextView itemcodeTv;
        @BindView(R.id.itemcode_title)
        public TextView itemcodeTitle;
        @BindView(R.id.itemcode_lyt)
        public LinearLayout itemcodeLyt;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.checkbox)
        CircleButton checkbox;
        @BindView(R.id.addStock)
        public FloatingActionButton addStock;
        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.customize_iv)
        ImageView isCustomizeIv;
        @BindView(R.id.chnage_quantity_lyt)
        LinearLayout mChangeQuantityLyt;
        @BindView(R.id.add_product_btn)
        Button mAddButtonDirectSingle;

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The Typeface is effectively final, which is what lets the anonymous factory below
            // capture it.
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            // mylayout is not bound in this holder, so it is looked up by hand. A missing view
            // here gives null, which is then passed to setFont.
            ViewGroup mlayout = (ViewGroup) view.findViewById(R.id.mylayout);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            moreInfo.setVisibility(View.GONE);
            mWs.setFont(mlayout, mFont);
            // Same rule as the full row: decimal input when gross or double quantities are
            // enabled, signed whole numbers otherwise.
            if (Util.hasFeatureShow("has_gross_quantity") || UILApplication.getAppFeatures().isShow_quantity_in_double()) {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // Same two-child factory as in ViewHolder1. It has to stay consistent with it, because
            // both are expected to show quantities identically.
            mQuantitySwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    TextView myText = new TextView(UILApplication.getAppContext());
                    myText.setText("0");
                    myText.setGravity(Gravity.CENTER);
                    myText.setTypeface(mFont);
                    if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && ClientConfig.enablestockModuleLogin && AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
                    } else {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_text));
                    }
                    myText.setTextSize(16);
                    return myText;
                }
            });

        }
    }

    /**
     * Holder for the row with pick and add buttons. Its extra step is applying the typeface to the
     * individual text fields after the subtree pass.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.name_title)
        public TextView name_title;
        @BindView(R.id.desc)
        public TextView dno;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.color_title)
        public TextView color_title;
        @BindView(R.id.dno)
        public TextView dnoText;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.imageNew)
        public ImageView newBadge;
        @BindView(R.id.pick)
        public Button pick;
        @BindView(R.id.add)
        public Button add;
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public FrameLayout imageParent;
        @BindView(R.id.checkbox)
        public CircleButton checkbox;
        @BindView(R.id.priceTitle)
        public TextView priceTitle;
        @BindView(R.id.discount_price)
        public TextView discount_price;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;
        @BindView(R.id.price_layout)
        public LinearLayout priceLayout;
        @BindView(R.id.buttonLay)
        public LinearLayout buttonLay;
        @BindView(R.id.color_layout)
        public LinearLayout color_layout;
        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;
        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.product_price_iv_discount)
        public TextView mPriceTvDiscount;

        public ViewHolder3(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This load is outside the try block below. A missing font asset still fails here
            // before the guarded section is reached.
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup mLayout = (ViewGroup) view.findViewById(R.id.mylayout);
            mWs.setFont(mLayout, mFont);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());

            // This second load uses the same AppProperty.fontStyle asset, so faceBold is the same
            // face as mFont. Any exception is only printed, and the holder is still created with
            // whatever typefaces were already applied.
            try {
                Typeface faceBold = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(faceBold);
                dno.setTypeface(faceBold);
                dnoText.setTypeface(faceBold);
                priceTitle.setTypeface(faceBold);
                price.setTypeface(faceBold);
                discount_price.setTypeface(faceBold);
                watermark.setTypeface(faceBold);
                colorTv.setTypeface(faceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Minimal holder that shows only the product name and item code.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;
        @BindView(R.id.itemcode_tv)
        public TextView mItemCodeTv;
        @BindView(R.id.itemcode_lyt)
        public LinearLayout mItemCodeLyt;
        /**
         * mylayout is bound here as a LinearLayout. The constructor looks up the same id again as
         * a ViewGroup, so both references point to one view.
         */
        @BindView(R.id.mylayout)
        public LinearLayout mParent;

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A font asset failure is not caught here either. Holder creation throws if the asset
            // cannot be loaded.
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup mlayout = (ViewGroup) view.findViewById(R.id.mylayout);
            mWs.setFont(mlayout, mFont);

        }

    }
}
