/*
 * Looks up the terms checkbox, the terms text and the powered-by text in a Login activity's view
 * tree, stores them in its fields, and nulls them on unbind. As with the other binder, unbind
 * works only once.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Searches the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or has another type.
    target.mTermsAndConditionsCheckBox = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_checkbox, "field 'mTermsAndConditionsCheckBox'", CheckBox.class);
    target.mTermsAndConditionsTv = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_tv, "field 'mTermsAndConditionsTv'", TextView.class);
    target.mPoweredByTv = Utils.findRequiredViewAsType(source, R.id.powered_by_textview, "field 'mPoweredByTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // Target is nulled below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsAndConditionsCheckBox = null;
    target.mTermsAndConditionsTv = null;
    target.mPoweredByTv = null;
  }
}
