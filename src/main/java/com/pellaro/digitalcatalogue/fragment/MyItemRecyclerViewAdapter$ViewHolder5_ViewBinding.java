package com.pellaro.digitalcatalogue.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

/**
 * Binds every view field of MyItemRecyclerViewAdapter.ViewHolder5 to its child view inside
 * product_item_gradient, the name-only row, and clears them again in unbind().
 */
public class MyItemRecyclerViewAdapter$ViewHolder5_ViewBinding implements Unbinder {
  private MyItemRecyclerViewAdapter.ViewHolder5 target;

  /**
   * The source must be the inflated item view holding every id used below. Each lookup is
   * required, so a missing id or a view of another class throws at bind time.
   */
  public MyItemRecyclerViewAdapter$ViewHolder5_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder5 target,
      View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_iv, "field 'mNameTv'", TextView.class);
    target.mItemCodeTv = Utils.findRequiredViewAsType(source, R.id.itemcode_tv, "field 'mItemCodeTv'", TextView.class);
    target.mItemCodeLyt = Utils.findRequiredViewAsType(source, R.id.itemcode_lyt, "field 'mItemCodeLyt'", LinearLayout.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.mylayout, "field 'mParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyItemRecyclerViewAdapter.ViewHolder5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mItemCodeTv = null;
    target.mItemCodeLyt = null;
    target.mParent = null;
  }
}
