/*
 * Binds five views of an InputQueryCart activity to its fields by resource id, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, so it needs the
 * content view to be set first. The two-argument form searches any root view. Only the first
 * unbind call succeeds, because it clears target.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.util.MaterialRippleLayout;

public class InputQueryCart_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; null means the bindings are cleared.
   */
  private InputQueryCart target;

  @UiThread
  public InputQueryCart_ViewBinding(InputQueryCart target) {
    // The decor view holds the whole window hierarchy, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputQueryCart_ViewBinding(InputQueryCart target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // type; the quoted field name goes into that message.
    target.mViewOldOrder = Utils.findRequiredViewAsType(source, R.id.old_order_no, "field 'mViewOldOrder'", TextView.class);
    target.mUpdateStatusLyt = Utils.findRequiredViewAsType(source, R.id.update_status_lyt, "field 'mUpdateStatusLyt'", MaterialRippleLayout.class);
    target.mReprintLyt = Utils.findRequiredViewAsType(source, R.id.reprint_lyt, "field 'mReprintLyt'", MaterialRippleLayout.class);
    target.mUpdateStatusBtn = Utils.findRequiredViewAsType(source, R.id.update_status_btn, "field 'mUpdateStatusBtn'", Button.class);
    target.mRePrintButton = Utils.findRequiredViewAsType(source, R.id.reprint_button, "field 'mRePrintButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputQueryCart target = this.target;
    // A second unbind ends here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewOldOrder = null;
    target.mUpdateStatusLyt = null;
    target.mReprintLyt = null;
    target.mUpdateStatusBtn = null;
    target.mRePrintButton = null;
  }
}
