/*
 * Wires a MyItemRecyclerViewAdapter.ViewHolder3 to its row with ButterKnife: each id is looked up
 * in the item view and stored in the holder field, and unbind() sets the same fields back to null,
 * once. Besides text, price and image views, this row carries Button views for pick and add and a
 * FrameLayout as image parent.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.milalor.util.CircleButton;

/**
 * Binds every view field of MyItemRecyclerViewAdapter.ViewHolder3 to its child view inside
 * item_grid_image1, the row with pick and add buttons, and clears them again in unbind().
 */
public class MyItemRecyclerViewAdapter$ViewHolder3_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the binding as spent.
   */
  private MyItemRecyclerViewAdapter.ViewHolder3 target;

  /**
   * The source must be the inflated item view holding every id used below. Each lookup is
   * required, so a missing id or a view of another class throws at bind time.
   */
  public MyItemRecyclerViewAdapter$ViewHolder3_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    // The third argument repeats each field name exactly as written, mixed styles included,
    // because it appears in the lookup's error message.
    target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
    // dno is bound to R.id.desc and dnoText to R.id.dno; when editing, follow the ids, since the
    // field names do not match them.
    target.dno = Utils.findRequiredViewAsType(source, R.id.desc, "field 'dno'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    target.color_title = Utils.findRequiredViewAsType(source, R.id.color_title, "field 'color_title'", TextView.class);
    target.dnoText = Utils.findRequiredViewAsType(source, R.id.dno, "field 'dnoText'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermark'", TextView.class);
    target.newBadge = Utils.findRequiredViewAsType(source, R.id.imageNew, "field 'newBadge'", ImageView.class);
    // pick and add are Buttons here, unlike ViewHolder2 where add is an ImageView, so each layout
    // must use the class its own holder expects.
    target.pick = Utils.findRequiredViewAsType(source, R.id.pick, "field 'pick'", Button.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // imageParent is a FrameLayout in this row; changing the layout's container type under
    // image_parent means changing this class argument and the holder's field type too.
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", FrameLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleButton.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.infoLyt = Utils.findRequiredViewAsType(source, R.id.infoLyt, "field 'infoLyt'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.buttonLay = Utils.findRequiredViewAsType(source, R.id.buttonLay, "field 'buttonLay'", LinearLayout.class);
    target.color_layout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'color_layout'", LinearLayout.class);
    target.imageWishlist = Utils.findRequiredViewAsType(source, R.id.wishlist_iv, "field 'imageWishlist'", ImageView.class);
    target.isCustomizeIv = Utils.findRequiredViewAsType(source, R.id.customize_iv, "field 'isCustomizeIv'", ImageView.class);
    target.mOutOffStockTv = Utils.findRequiredViewAsType(source, R.id.outofstock_iv, "field 'mOutOffStockTv'", TextView.class);
    target.mPriceTvDiscount = Utils.findRequiredViewAsType(source, R.id.product_price_iv_discount, "field 'mPriceTvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyItemRecyclerViewAdapter.ViewHolder3 target = this.target;
    // The check makes a second unbind() throw, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so the holder no longer refers to the
    // row's views.
    target.name_title = null;
    target.dno = null;
    target.colorTv = null;
    target.color_title = null;
    target.dnoText = null;
    target.price = null;
    target.progressBar = null;
    target.watermark = null;
    target.newBadge = null;
    target.pick = null;
    target.add = null;
    target.imageView = null;
    target.imageParent = null;
    target.checkbox = null;
    target.priceTitle = null;
    target.discount_price = null;
    target.name = null;
    target.infoLyt = null;
    target.priceLayout = null;
    target.buttonLay = null;
    target.color_layout = null;
    target.imageWishlist = null;
    target.isCustomizeIv = null;
    target.mOutOffStockTv = null;
    target.mPriceTvDiscount = null;
  }
}
