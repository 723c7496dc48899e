/*
 * Fills the activity's view fields from a source view and attaches click handlers to the two
 * toolbar cart views, both of which call onCartClicked. The target reference is the only state.
 * The constructor sets it, and unbind clears every field and listener it set. Because of this,
 * unbind can run once, and a second call throws.
 */
package com.pellaro.digitalcatalogue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Binds the cart badge, the totals of the bottom bar and the two toolbar cart views of
 * BuyNowSelectedProductsActivity (layout activity_buy_now_selected_products).
 */
public class BuyNowSelectedProductsActivity_ViewBinding implements Unbinder {
  private BuyNowSelectedProductsActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View toolBarCartImgView;

  private View toolBarCartTitleTvView;

  public BuyNowSelectedProductsActivity_ViewBinding(BuyNowSelectedProductsActivity target) {
    // Searches the whole window from its decor view, so this form works only after the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BuyNowSelectedProductsActivity_ViewBinding(final BuyNowSelectedProductsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", BadgeView.class);
    target.mTVTotalCount = Utils.findRequiredViewAsType(source, R.id.total_quantity_Tv, "field 'mTVTotalCount'", TextView.class);
    target.mTVTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'mTVTotalAmount'", TextView.class);
    target.mTVDeliveryCharge = Utils.findRequiredViewAsType(source, R.id.tv_deliveryCharge, "field 'mTVDeliveryCharge'", TextView.class);
    target.deliveryLyt = Utils.findRequiredViewAsType(source, R.id.deliveryChargeLyt, "field 'deliveryLyt'", LinearLayout.class);
    // Both toolbar cart views lead to the same method.
    view = Utils.findRequiredView(source, R.id.toolBarCartImg, "method 'onCartClicked'");
    toolBarCartImgView = view;
    // The debouncing listener ignores rapid repeat taps, so onCartClicked is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCartClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBarCartTitleTv, "method 'onCartClicked'");
    toolBarCartTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCartClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BuyNowSelectedProductsActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeCart = null;
    target.mTVTotalCount = null;
    target.mTVTotalAmount = null;
    target.mTVDeliveryCharge = null;
    target.deliveryLyt = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    toolBarCartImgView.setOnClickListener(null);
    toolBarCartImgView = null;
    toolBarCartTitleTvView.setOnClickListener(null);
    toolBarCartTitleTvView = null;
  }
}
