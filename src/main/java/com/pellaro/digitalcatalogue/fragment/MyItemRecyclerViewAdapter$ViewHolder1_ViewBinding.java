/*
 * Connects the widgets of one product row layout to the fields of the adapter's ViewHolder1, and
 * later disconnects them. The constructor takes the holder and the inflated row view, looks up
 * each child by resource id with Butter Knife's Utils.findRequiredViewAsType, and stores the typed
 * result in the matching holder field. unbind() reverses this by nulling the holder fields the
 * constructor filled, then drops its own reference to the holder. The only state shared between
 * the two is the target field, which also acts as a one-shot guard. Call order is fixed: construct
 * once per holder and row, then call unbind at most once.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.view.View;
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pellaro.digitalcatalogue.R;
import com.milalor.util.CircleButton;

public class MyItemRecyclerViewAdapter$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; a null value means the bindings were
   * already cleared, and unbind checks this before doing anything.
   */
  private MyItemRecyclerViewAdapter.ViewHolder1 target;

  /**
   * The source view must be the row root, and every id below must exist somewhere in its subtree.
   * Each lookup is required: a missing id, or a view whose class does not match the requested
   * type, makes Butter Knife throw IllegalStateException. In that case the constructor stops
   * partway and leaves the holder with only the earlier fields assigned.
   */
  public MyItemRecyclerViewAdapter$ViewHolder1_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder1 target,
      View source) {
    // The holder is stored before any lookup so unbind can reach it later. If a lookup throws, the
    // constructor never completes, so no caller gets a binding to unbind.
    this.target = target;

    // The quoted "field '...'" text is used only in Butter Knife's error message when this lookup
    // fails. If a field is renamed, update the text too, or failure messages will name a field
    // that no longer exists.
    target.newBadge = Utils.findRequiredViewAsType(source, R.id.imageNew, "field 'newBadge'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // The class argument decides the cast, so the element with id image_parent must be a
    // FrameLayout or a subclass of it; a different layout class throws at bind time.
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tvDesc'", TextView.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.itemcode, "field 'tvItemCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.price_discount, "field 'tvDiscount'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'tvSeller'", TextView.class);
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicleName, "field 'tvVehicleName'", TextView.class);
    target.tvPacking = Utils.findRequiredViewAsType(source, R.id.packing, "field 'tvPacking'", TextView.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.mrp, "field 'tvMrp'", TextView.class);
    // The field is typed from the TextView.class argument, not from the id's _iv ending. If the
    // layout element with this id is changed to an ImageView, binding fails with
    // IllegalStateException.
    target.mOutOffStockTv = Utils.findRequiredViewAsType(source, R.id.outofstock_iv, "field 'mOutOffStockTv'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.itembrand, "field 'tvBrand'", TextView.class);
    // The txt* fields and the tv* fields bind to separate ids (for example txtBrand here and
    // itembrand above). Both ids of each pair must be present in the row layout.
    target.txtBrand = Utils.findRequiredViewAsType(source, R.id.txtBrand, "field 'txtBrand'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtItemCode = Utils.findRequiredViewAsType(source, R.id.txtItemCode, "field 'txtItemCode'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtSeller = Utils.findRequiredViewAsType(source, R.id.txtSeller, "field 'txtSeller'", TextView.class);
    target.txtVehicleName = Utils.findRequiredViewAsType(source, R.id.txtVehicleName, "field 'txtVehicleName'", TextView.class);
    target.txtPacking = Utils.findRequiredViewAsType(source, R.id.txtPacking, "field 'txtPacking'", TextView.class);
    target.txtMrp = Utils.findRequiredViewAsType(source, R.id.txtMrp, "field 'txtMrp'", TextView.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermark'", TextView.class);
    target.txtSizes = Utils.findRequiredViewAsType(source, R.id.txtSizes, "field 'txtSizes'", TextView.class);
    target.tvSizes = Utils.findRequiredViewAsType(source, R.id.sizes, "field 'tvSizes'", TextView.class);
    // Field names and ids do not always match (txtColor binds to color_title_tv). Lookups follow
    // the id alone, so rename ids only together with the layout.
    target.txtColor = Utils.findRequiredViewAsType(source, R.id.color_title_tv, "field 'txtColor'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    // The ProgressBar, Button and ImageView lookups that follow work the same way: they search the
    // source subtree for the id and cast to the given class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.btnChangeSeller = Utils.findRequiredViewAsType(source, R.id.btnChangeSeller, "field 'btnChangeSeller'", Button.class);
    // add and sub are bound as ImageView, so the layout may use ImageView or any subclass of it,
    // such as ImageButton, for these ids.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", ImageView.class);
    target.multi = Utils.findRequiredViewAsType(source, R.id.addMulti, "field 'multi'", Button.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreInfo'", ImageView.class);
    // FloatingActionButton comes from the Material Components library. The layout elements with
    // addStock and removeStock must be that class or a subclass, or the cast fails.
    target.addStock = Utils.findRequiredViewAsType(source, R.id.addStock, "field 'addStock'", FloatingActionButton.class);
    target.removeStock = Utils.findRequiredViewAsType(source, R.id.removeStock, "field 'removeStock'", FloatingActionButton.class);
    target.infoLyt = Utils.findRequiredViewAsType(source, R.id.infoLyt, "field 'infoLyt'", LinearLayout.class);
    target.content_lyt = Utils.findRequiredViewAsType(source, R.id.content_lyt, "field 'content_lyt'", LinearLayout.class);
    target.singleSizeLayout = Utils.findRequiredViewAsType(source, R.id.addSingleLyt, "field 'singleSizeLayout'", LinearLayout.class);
    target.nameLyt = Utils.findRequiredViewAsType(source, R.id.name_lyt, "field 'nameLyt'", LinearLayout.class);
    target.colorLyt = Utils.findRequiredViewAsType(source, R.id.color_lyt, "field 'colorLyt'", LinearLayout.class);
    target.priceLyt = Utils.findRequiredViewAsType(source, R.id.price_lyt, "field 'priceLyt'", LinearLayout.class);
    // edtQty is an EditText, so the holder can read typed text from it. Binding only assigns the
    // view and attaches no listeners; any text watchers are set up elsewhere.
    target.edtQty = Utils.findRequiredViewAsType(source, R.id.edtQty, "field 'edtQty'", EditText.class);
    target.isCustomizeIv = Utils.findRequiredViewAsType(source, R.id.customize_iv, "field 'isCustomizeIv'", ImageView.class);
    // CircleButton is a custom view type, so the element with id checkbox must be an instance of
    // it; a plain CheckBox with this id would fail the cast despite the name.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleButton.class);
    target.header_item_parent = Utils.findRequiredViewAsType(source, R.id.header_item_parent, "field 'header_item_parent'", LinearLayout.class);
    target.mPriceMultiLayout = Utils.findRequiredViewAsType(source, R.id.multi_price_lyt, "field 'mPriceMultiLayout'", LinearLayout.class);
    target.mPriceMultiLayoutAddtional = Utils.findRequiredViewAsType(source, R.id.multi_price_lyt_additional, "field 'mPriceMultiLayoutAddtional'", LinearLayout.class);
    target.parent_price = Utils.findRequiredViewAsType(source, R.id.parent_price, "field 'parent_price'", LinearLayout.class);
    // The main price grid uses three numbered groups: titles 1 to 7, value texts 1 to 7, and row
    // layouts 1 to 7. Each index needs all three ids in the layout.
    target.price_title1 = Utils.findRequiredViewAsType(source, R.id.price_title1, "field 'price_title1'", TextView.class);
    target.price_title2 = Utils.findRequiredViewAsType(source, R.id.price_title2, "field 'price_title2'", TextView.class);
    target.price_title3 = Utils.findRequiredViewAsType(source, R.id.price_title3, "field 'price_title3'", TextView.class);
    target.price_title4 = Utils.findRequiredViewAsType(source, R.id.price_title4, "field 'price_title4'", TextView.class);
    target.price_title5 = Utils.findRequiredViewAsType(source, R.id.price_title5, "field 'price_title5'", TextView.class);
    target.price_title6 = Utils.findRequiredViewAsType(source, R.id.price_title6, "field 'price_title6'", TextView.class);
    target.price_title7 = Utils.findRequiredViewAsType(source, R.id.price_title7, "field 'price_title7'", TextView.class);
    target.price_multi_tv_1 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_1, "field 'price_multi_tv_1'", TextView.class);
    target.price_multi_tv_2 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_2, "field 'price_multi_tv_2'", TextView.class);
    target.price_multi_tv_3 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_3, "field 'price_multi_tv_3'", TextView.class);
    target.price_multi_tv_4 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_4, "field 'price_multi_tv_4'", TextView.class);
    target.price_multi_tv_5 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_5, "field 'price_multi_tv_5'", TextView.class);
    target.price_multi_tv_6 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_6, "field 'price_multi_tv_6'", TextView.class);
    target.price_multi_tv_7 = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_7, "field 'price_multi_tv_7'", TextView.class);
    // The row layouts are looked up from 7 down to 1. Each lookup is independent, so this order
    // has no effect on the result.
    target.price_multi_lyt7 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt7, "field 'price_multi_lyt7'", LinearLayout.class);
    target.price_multi_lyt6 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt6, "field 'price_multi_lyt6'", LinearLayout.class);
    target.price_multi_lyt5 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt5, "field 'price_multi_lyt5'", LinearLayout.class);
    target.price_multi_lyt4 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt4, "field 'price_multi_lyt4'", LinearLayout.class);
    target.price_multi_lyt3 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt3, "field 'price_multi_lyt3'", LinearLayout.class);
    target.price_multi_lyt2 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt2, "field 'price_multi_lyt2'", LinearLayout.class);
    target.price_multi_lyt1 = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt1, "field 'price_multi_lyt1'", LinearLayout.class);
    // The additional grid is numbered 1 to 6 and then 8, with no 7, for titles, value texts and
    // layouts alike. Adding an index means adding the holder field, the layout id, a lookup here,
    // and a matching clear in unbind.
    target.price_title1_additional = Utils.findRequiredViewAsType(source, R.id.price_title1_additional, "field 'price_title1_additional'", TextView.class);
    target.price_title2_additional = Utils.findRequiredViewAsType(source, R.id.price_title2_additional, "field 'price_title2_additional'", TextView.class);
    target.price_title3_additional = Utils.findRequiredViewAsType(source, R.id.price_title3_additional, "field 'price_title3_additional'", TextView.class);
    target.price_title4_additional = Utils.findRequiredViewAsType(source, R.id.price_title4_additional, "field 'price_title4_additional'", TextView.class);
    target.price_title5_additional = Utils.findRequiredViewAsType(source, R.id.price_title5_additional, "field 'price_title5_additional'", TextView.class);
    target.price_title6_additional = Utils.findRequiredViewAsType(source, R.id.price_title6_additional, "field 'price_title6_additional'", TextView.class);
    target.price_title8_additional = Utils.findRequiredViewAsType(source, R.id.price_title8_additional, "field 'price_title8_additional'", TextView.class);
    target.price_multi_tv_1_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_1_additional, "field 'price_multi_tv_1_additional'", TextView.class);
    target.price_multi_tv_2_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_2_additional, "field 'price_multi_tv_2_additional'", TextView.class);
    target.price_multi_tv_3_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_3_additional, "field 'price_multi_tv_3_additional'", TextView.class);
    target.price_multi_tv_4_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_4_additional, "field 'price_multi_tv_4_additional'", TextView.class);
    target.price_multi_tv_5_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_5_additional, "field 'price_multi_tv_5_additional'", TextView.class);
    target.price_multi_tv_6_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_6_additional, "field 'price_multi_tv_6_additional'", TextView.class);
    target.price_multi_tv_8_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_tv_8_additional, "field 'price_multi_tv_8_additional'", TextView.class);
    target.price_multi_lyt1_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt1_additional, "field 'price_multi_lyt1_additional'", LinearLayout.class);
    target.price_multi_lyt2_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt2_additional, "field 'price_multi_lyt2_additional'", LinearLayout.class);
    target.price_multi_lyt3_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt3_additional, "field 'price_multi_lyt3_additional'", LinearLayout.class);
    target.price_multi_lyt4_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt4_additional, "field 'price_multi_lyt4_additional'", LinearLayout.class);
    target.price_multi_lyt5_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt5_additional, "field 'price_multi_lyt5_additional'", LinearLayout.class);
    target.price_multi_lyt6_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt6_additional, "field 'price_multi_lyt6_additional'", LinearLayout.class);
    target.price_multi_lyt8_additional = Utils.findRequiredViewAsType(source, R.id.price_multi_lyt8_additional, "field 'price_multi_lyt8_additional'", LinearLayout.class);
    // The discount and rebate views that follow are plain LinearLayout and TextView lookups. Each
    // one is required like every other binding, so the layout must keep all of these ids even
    // where a row hides them.
    target.discountLyt = Utils.findRequiredViewAsType(source, R.id.discount_lyt, "field 'discountLyt'", LinearLayout.class);
    target.discountPriceLyt = Utils.findRequiredViewAsType(source, R.id.discount_price_lyt, "field 'discountPriceLyt'", LinearLayout.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.sale_price_tv, "field 'discountPriceTv'", TextView.class);
    target.mPriceRebateLyt = Utils.findRequiredViewAsType(source, R.id.price_rebate_lyt, "field 'mPriceRebateLyt'", LinearLayout.class);
    target.mRebate_Parent_Lyt = Utils.findRequiredViewAsType(source, R.id.rebate_parent_lyt, "field 'mRebate_Parent_Lyt'", LinearLayout.class);
    target.mPriceRebateTitleTv = Utils.findRequiredViewAsType(source, R.id.price_rebate_title_tv, "field 'mPriceRebateTitleTv'", TextView.class);
    target.mPriceRebateTv = Utils.findRequiredViewAsType(source, R.id.price_rebate_tv, "field 'mPriceRebateTv'", TextView.class);
    target.mRebateLyt = Utils.findRequiredViewAsType(source, R.id.rebate_lyt, "field 'mRebateLyt'", LinearLayout.class);
    target.mRebateTv = Utils.findRequiredViewAsType(source, R.id.rebate_tv, "field 'mRebateTv'", TextView.class);
    // The id must match the layout resource exactly as written here. Resource ids are compile-time
    // constants in R, so a mismatch fails the build rather than the lookup.
    target.mChangeQuantityLyt = Utils.findRequiredViewAsType(source, R.id.chnage_quantity_lyt, "field 'mChangeQuantityLyt'", LinearLayout.class);
    target.mAddButtonDirectSingle = Utils.findRequiredViewAsType(source, R.id.add_product_btn, "field 'mAddButtonDirectSingle'", Button.class);
    target.mFreeTrial = Utils.findRequiredViewAsType(source, R.id.free_trial_btn, "field 'mFreeTrial'", Button.class);
    target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.expire_date_tv, "field 'mExpireDate'", TextView.class);
    // TextSwitcher is bound only as a view reference. Any view factory it needs before text can be
    // set is not provided by this binding.
    target.mQuantitySwitcher = Utils.findRequiredViewAsType(source, R.id.quantityTextSwitcher, "field 'mQuantitySwitcher'", TextSwitcher.class);
    target.mPriceSlabLyt = Utils.findRequiredViewAsType(source, R.id.price_slab_lyt, "field 'mPriceSlabLyt'", LinearLayout.class);
    // mPriceSlabIb and mStockManagerIv below are typed as ImageButton, which is narrower than
    // ImageView. A plain ImageView with these ids would fail the cast.
    target.mPriceSlabIb = Utils.findRequiredViewAsType(source, R.id.price_slab, "field 'mPriceSlabIb'", ImageButton.class);
    target.mStockLyt = Utils.findRequiredViewAsType(source, R.id.stock_lyt, "field 'mStockLyt'", LinearLayout.class);
    target.nfc_lyt = Utils.findRequiredViewAsType(source, R.id.nfc_lyt, "field 'nfc_lyt'", LinearLayout.class);
    target.mStockTitle = Utils.findRequiredViewAsType(source, R.id.stock_title, "field 'mStockTitle'", TextView.class);
    target.mMinimumQtyTv = Utils.findRequiredViewAsType(source, R.id.minimum_qty_textview, "field 'mMinimumQtyTv'", TextView.class);
    target.mMinimumQtyLayout = Utils.findRequiredViewAsType(source, R.id.minimum_qty_layout, "field 'mMinimumQtyLayout'", LinearLayout.class);
    target.mSizeLevelBarcodeTv = Utils.findRequiredViewAsType(source, R.id.size_level_bar_code_textview, "field 'mSizeLevelBarcodeTv'", TextView.class);
    target.mSizeLevelBarcodeLayout = Utils.findRequiredViewAsType(source, R.id.size_level_bar_code_layout, "field 'mSizeLevelBarcodeLayout'", LinearLayout.class);
    target.mSizeLevelItemCodeTv = Utils.findRequiredViewAsType(source, R.id.size_level_item_code, "field 'mSizeLevelItemCodeTv'", TextView.class);
    target.mSizeLevelItemCodeLayout = Utils.findRequiredViewAsType(source, R.id.size_level_item_code_layout, "field 'mSizeLevelItemCodeLayout'", LinearLayout.class);
    target.mOrderingUnitTv = Utils.findRequiredViewAsType(source, R.id.ordering_unit_tv, "field 'mOrderingUnitTv'", TextView.class);
    target.mOrderingUnitTitleTv = Utils.findRequiredViewAsType(source, R.id.ordering_unit_title_tv, "field 'mOrderingUnitTitleTv'", TextView.class);
    // mAvailableColorsIv binds id available_colors_tv as an ImageView. The cast follows the class
    // argument, not the id's _tv ending.
    target.mAvailableColorsIv = Utils.findRequiredViewAsType(source, R.id.available_colors_tv, "field 'mAvailableColorsIv'", ImageView.class);
    target.mOrderingUnitLayout = Utils.findRequiredViewAsType(source, R.id.ordering_unit_lyt, "field 'mOrderingUnitLayout'", LinearLayout.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'mStockTv'", TextView.class);
    target.mStockManagerIv = Utils.findRequiredViewAsType(source, R.id.stock_image, "field 'mStockManagerIv'", ImageButton.class);
    target.mDescriptionInfo = Utils.findRequiredViewAsType(source, R.id.description_info, "field 'mDescriptionInfo'", ImageView.class);
    target.nfc_imageview = Utils.findRequiredViewAsType(source, R.id.nfc_imageview, "field 'nfc_imageview'", ImageView.class);
    target.mylayout = Utils.findRequiredViewAsType(source, R.id.mylayout, "field 'mylayout'", FrameLayout.class);
    // These two LinearLayout parents are bound as they stand in the layout. Adding child views to
    // them at runtime is up to the holder and does not change the binding.
    target.mProductDataAdditionalFieldParent = Utils.findRequiredViewAsType(source, R.id.additional_data_layout, "field 'mProductDataAdditionalFieldParent'", LinearLayout.class);
    target.mProductLevelAdditionalFieldParent = Utils.findRequiredViewAsType(source, R.id.additional_product_level_data_layout, "field 'mProductLevelAdditionalFieldParent'", LinearLayout.class);
    // A nested androidx RecyclerView is bound here. Its layout manager and adapter are not set by
    // this binding and must be assigned before it can show items.
    target.mStockColorSizeRv = Utils.findRequiredViewAsType(source, R.id.stock_size_color_rv, "field 'mStockColorSizeRv'", RecyclerView.class);
    target.mStockColorSizeLayout = Utils.findRequiredViewAsType(source, R.id.stock_size_color_layout, "field 'mStockColorSizeLayout'", LinearLayout.class);
    target.mStockLeftScrollIv = Utils.findRequiredViewAsType(source, R.id.left_icon_scroll, "field 'mStockLeftScrollIv'", ImageView.class);
    target.mStockRightScrollIv = Utils.findRequiredViewAsType(source, R.id.right_icon_scroll, "field 'mStockRightScrollIv'", ImageView.class);
    // The weight selector pairs a RelativeLayout container with a Spinner. Both are required
    // lookups, so removing either from the row layout breaks binding for every row.
    target.mWeightSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.weight_spinner_layout, "field 'mWeightSpinnerLayout'", RelativeLayout.class);
    target.mWeightSpinner = Utils.findRequiredViewAsType(source, R.id.weight_spinner, "field 'mWeightSpinner'", Spinner.class);
  }

  /**
   * Must be called at most once per binding, after the constructor has completed. A second call
   * throws.
   */
  @Override
  public void unbind() {
    // The holder is copied into a local variable so its fields can still be cleared after the
    // shared field is nulled on the next line but one.
    MyItemRecyclerViewAdapter.ViewHolder1 target = this.target;
    // A null target means unbind already ran, so a repeated call fails with IllegalStateException
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before any field is touched, so the binding releases its own reference
    // to the holder first.
    this.target = null;

    // Nulling these fields drops the holder's references to the row's views, so the view tree can
    // be garbage-collected while the holder object is still reachable. After this, any holder code
    // that reads these fields gets null.
    target.newBadge = null;
    target.imageView = null;
    target.imageParent = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvItemCode = null;
    target.tvPrice = null;
    target.tvDiscount = null;
    target.tvSeller = null;
    target.tvVehicleName = null;
    target.tvPacking = null;
    target.tvMrp = null;
    target.mOutOffStockTv = null;
    target.tvBrand = null;
    // The txt* fields are cleared right after the tv* ones, in the same sequence the constructor
    // bound them.
    target.txtBrand = null;
    target.txtName = null;
    target.txtDesc = null;
    target.txtItemCode = null;
    target.txtPrice = null;
    target.txtSeller = null;
    target.txtVehicleName = null;
    target.txtPacking = null;
    target.txtMrp = null;
    target.watermark = null;
    target.txtSizes = null;
    target.tvSizes = null;
    target.txtColor = null;
    target.colorTv = null;
    // The ProgressBar, buttons and FloatingActionButton fields are released here. Listeners set on
    // those views are not removed by this method.
    target.progressBar = null;
    target.btnChangeSeller = null;
    target.add = null;
    target.sub = null;
    target.multi = null;
    target.moreInfo = null;
    target.addStock = null;
    target.removeStock = null;
    target.infoLyt = null;
    target.content_lyt = null;
    target.singleSizeLayout = null;
    target.nameLyt = null;
    target.colorLyt = null;
    target.priceLyt = null;
    target.edtQty = null;
    target.isCustomizeIv = null;
    target.checkbox = null;
    target.header_item_parent = null;
    target.mPriceMultiLayout = null;
    target.mPriceMultiLayoutAddtional = null;
    target.parent_price = null;
    // The seven-slot main price grid is cleared in the same grouping it was bound in: titles,
    // value texts, then layouts from 7 down to 1.
    target.price_title1 = null;
    target.price_title2 = null;
    target.price_title3 = null;
    target.price_title4 = null;
    target.price_title5 = null;
    target.price_title6 = null;
    target.price_title7 = null;
    target.price_multi_tv_1 = null;
    target.price_multi_tv_2 = null;
    target.price_multi_tv_3 = null;
    target.price_multi_tv_4 = null;
    target.price_multi_tv_5 = null;
    target.price_multi_tv_6 = null;
    target.price_multi_tv_7 = null;
    target.price_multi_lyt7 = null;
    target.price_multi_lyt6 = null;
    target.price_multi_lyt5 = null;
    target.price_multi_lyt4 = null;
    target.price_multi_lyt3 = null;
    target.price_multi_lyt2 = null;
    target.price_multi_lyt1 = null;
    // The additional grid's 1 to 6 and 8 slots are released here. Any new slot added to the
    // constructor also needs a line in this method, or its view stays referenced.
    target.price_title1_additional = null;
    target.price_title2_additional = null;
    target.price_title3_additional = null;
    target.price_title4_additional = null;
    target.price_title5_additional = null;
    target.price_title6_additional = null;
    target.price_title8_additional = null;
    target.price_multi_tv_1_additional = null;
    target.price_multi_tv_2_additional = null;
    target.price_multi_tv_3_additional = null;
    target.price_multi_tv_4_additional = null;
    target.price_multi_tv_5_additional = null;
    target.price_multi_tv_6_additional = null;
    target.price_multi_tv_8_additional = null;
    target.price_multi_lyt1_additional = null;
    target.price_multi_lyt2_additional = null;
    target.price_multi_lyt3_additional = null;
    target.price_multi_lyt4_additional = null;
    target.price_multi_lyt5_additional = null;
    target.price_multi_lyt6_additional = null;
    target.price_multi_lyt8_additional = null;
    // The discount, rebate and quantity views are cleared in the same order as they were bound.
    target.discountLyt = null;
    target.discountPriceLyt = null;
    target.discountTv = null;
    target.discountPriceTv = null;
    target.mPriceRebateLyt = null;
    target.mRebate_Parent_Lyt = null;
    target.mPriceRebateTitleTv = null;
    target.mPriceRebateTv = null;
    target.mRebateLyt = null;
    target.mRebateTv = null;
    target.mChangeQuantityLyt = null;
    target.mAddButtonDirectSingle = null;
    target.mFreeTrial = null;
    target.mExpireDate = null;
    target.mQuantitySwitcher = null;
    target.mPriceSlabLyt = null;
    target.mPriceSlabIb = null;
    // The stock, minimum quantity, size-level barcode and item code fields are nulled here. Holder
    // code that touches them after unbind will throw NullPointerException.
    target.mStockLyt = null;
    target.nfc_lyt = null;
    target.mStockTitle = null;
    target.mMinimumQtyTv = null;
    target.mMinimumQtyLayout = null;
    target.mSizeLevelBarcodeTv = null;
    target.mSizeLevelBarcodeLayout = null;
    target.mSizeLevelItemCodeTv = null;
    target.mSizeLevelItemCodeLayout = null;
    target.mOrderingUnitTv = null;
    target.mOrderingUnitTitleTv = null;
    target.mAvailableColorsIv = null;
    target.mOrderingUnitLayout = null;
    target.mStockTv = null;
    target.mStockManagerIv = null;
    target.mDescriptionInfo = null;
    target.nfc_imageview = null;
    target.mylayout = null;
    // The dynamic additional-field parents and the nested stock RecyclerView are released here.
    // Clearing the RecyclerView field does not detach its adapter.
    target.mProductDataAdditionalFieldParent = null;
    target.mProductLevelAdditionalFieldParent = null;
    target.mStockColorSizeRv = null;
    target.mStockColorSizeLayout = null;
    target.mStockLeftScrollIv = null;
    target.mStockRightScrollIv = null;
    target.mWeightSpinnerLayout = null;
    // This is the last field cleared. After this line the holder keeps no view reference assigned
    // by this binding, and the binding itself keeps no reference to the holder.
    target.mWeightSpinner = null;
  }
}
