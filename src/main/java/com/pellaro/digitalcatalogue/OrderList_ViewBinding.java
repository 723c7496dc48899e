/*
 * Binds OrderList's toolbar and status spinner fields by id, looking them up in the given root
 * view or in the activity's decor view. unbind nulls both fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderList_ViewBinding implements Unbinder {
	private OrderList target;

	public OrderList_ViewBinding(OrderList target) {
		this(target, target.getWindow().getDecorView());
	}

	public OrderList_ViewBinding(OrderList target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mStatusSpinner = Utils.findRequiredViewAsType(source, R.id.spnrfilter, "field 'mStatusSpinner'", Spinner.class);
	}

	@Override
	public void unbind() {
		OrderList target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mStatusSpinner = null;
	}
}
