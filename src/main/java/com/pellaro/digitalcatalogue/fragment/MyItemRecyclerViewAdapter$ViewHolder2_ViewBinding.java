/*
 * Wires a MyItemRecyclerViewAdapter.ViewHolder2 to its card with ButterKnife. The constructor
 * looks up each id in the item view and stores the view in the holder's matching field, and
 * unbind() later sets those same fields to null. The binding keeps its holder only until unbind(),
 * which may run once. Ids, field names and view classes here must agree with the layout and with
 * the holder's field types; a mismatch fails when a holder is created, not when the field is first
 * used.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pellaro.digitalcatalogue.R;
import com.milalor.util.CircleButton;

/**
 * Binds every view field of MyItemRecyclerViewAdapter.ViewHolder2 to its child view inside
 * type_product_1, the compact product card, and clears them again in unbind().
 */
public class MyItemRecyclerViewAdapter$ViewHolder2_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null once unbind() has run, which is how a second unbind() is
   * detected.
   */
  private MyItemRecyclerViewAdapter.ViewHolder2 target;

  /**
   * The source must be the inflated item view holding every id used below. Each lookup is
   * required, so a missing id or a view of another class throws at bind time.
   */
  public MyItemRecyclerViewAdapter$ViewHolder2_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    // Each third argument names the field in the exception message if the lookup fails, so it must
    // be kept in step with the field name when a field is renamed.
    target.nameLyt = Utils.findRequiredViewAsType(source, R.id.name_lyt, "field 'nameLyt'", LinearLayout.class);
    // The quantity view is a TextSwitcher, so the layout view with this id must be one too, not a
    // plain TextView.
    target.mQuantitySwitcher = Utils.findRequiredViewAsType(source, R.id.quantityTextSwitcher, "field 'mQuantitySwitcher'", TextSwitcher.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_iv, "field 'mNameTv'", TextView.class);
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.product_name_title, "field 'mNameTitle'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_iv, "field 'mPriceTv'", TextView.class);
    target.mPriceTvDiscount = Utils.findRequiredViewAsType(source, R.id.product_price_iv_discount, "field 'mPriceTvDiscount'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'imageView'", ImageView.class);
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", RelativeLayout.class);
    target.imageWishlist = Utils.findRequiredViewAsType(source, R.id.wishlist_iv, "field 'imageWishlist'", ImageView.class);
    target.mPriceMrp = Utils.findRequiredViewAsType(source, R.id.product_price_mrp_tv, "field 'mPriceMrp'", TextView.class);
    target.mPriceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'mPriceTitle'", TextView.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreInfo'", ImageView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", ImageView.class);
    target.mMrpLayout = Utils.findRequiredViewAsType(source, R.id.mrp_layout, "field 'mMrpLayout'", LinearLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    // multi is a Button, while sub and add above are ImageViews; the class passed must match what
    // the layout declares for each id.
    target.multi = Utils.findRequiredViewAsType(source, R.id.addMulti, "field 'multi'", Button.class);
    target.singleSizeLayout = Utils.findRequiredViewAsType(source, R.id.addSingleLyt, "field 'singleSizeLayout'", LinearLayout.class);
    target.edtQty = Utils.findRequiredViewAsType(source, R.id.edtQty, "field 'edtQty'", EditText.class);
    target.colorTitle = Utils.findRequiredViewAsType(source, R.id.color_title, "field 'colorTitle'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    target.colorLyt = Utils.findRequiredViewAsType(source, R.id.color_lyt, "field 'colorLyt'", LinearLayout.class);
    target.itemcodeTv = Utils.findRequiredViewAsType(source, R.id.itemcode_tv, "field 'itemcodeTv'", TextView.class);
    target.itemcodeTitle = Utils.findRequiredViewAsType(source, R.id.itemcode_title, "field 'itemcodeTitle'", TextView.class);
    target.itemcodeLyt = Utils.findRequiredViewAsType(source, R.id.itemcode_lyt, "field 'itemcodeLyt'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermark'", TextView.class);
    // checkbox uses CircleButton from com.milalor.util, and addStock and removeStock use the
    // Material FloatingActionButton, so the layout must declare those classes under these ids.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleButton.class);
    target.addStock = Utils.findRequiredViewAsType(source, R.id.addStock, "field 'addStock'", FloatingActionButton.class);
    target.removeStock = Utils.findRequiredViewAsType(source, R.id.removeStock, "field 'removeStock'", FloatingActionButton.class);
    target.mOutOffStockTv = Utils.findRequiredViewAsType(source, R.id.outofstock_iv, "field 'mOutOffStockTv'", TextView.class);
    target.isCustomizeIv = Utils.findRequiredViewAsType(source, R.id.customize_iv, "field 'isCustomizeIv'", ImageView.class);
    // The id is spelled chnage_quantity_lyt and must stay so unless the layout's id changes with
    // it.
    target.mChangeQuantityLyt = Utils.findRequiredViewAsType(source, R.id.chnage_quantity_lyt, "field 'mChangeQuantityLyt'", LinearLayout.class);
    target.mAddButtonDirectSingle = Utils.findRequiredViewAsType(source, R.id.add_product_btn, "field 'mAddButtonDirectSingle'", Button.class);
  }

  @Override
  public void unbind() {
    MyItemRecyclerViewAdapter.ViewHolder2 target = this.target;
    // unbind() is single use: the first call cleared target, so this check throws on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself holds no holder reference after
    // this point.
    this.target = null;

    // Nulling each field drops the holder's references to the item's views. This list must match
    // the constructor's so that no field is left set.
    target.nameLyt = null;
    target.mQuantitySwitcher = null;
    target.mNameTv = null;
    target.mNameTitle = null;
    target.mPriceTv = null;
    target.mPriceTvDiscount = null;
    target.imageView = null;
    target.imageParent = null;
    target.imageWishlist = null;
    target.mPriceMrp = null;
    target.mPriceTitle = null;
    target.mPriceLayout = null;
    target.moreInfo = null;
    target.sub = null;
    target.mMrpLayout = null;
    target.add = null;
    target.multi = null;
    target.singleSizeLayout = null;
    target.edtQty = null;
    target.colorTitle = null;
    target.colorTv = null;
    target.colorLyt = null;
    target.itemcodeTv = null;
    target.itemcodeTitle = null;
    target.itemcodeLyt = null;
    target.progressBar = null;
    target.watermark = null;
    target.checkbox = null;
    target.addStock = null;
    target.removeStock = null;
    target.mOutOffStockTv = null;
    target.isCustomizeIv = null;
    target.mChangeQuantityLyt = null;
    target.mAddButtonDirectSingle = null;
  }
}
