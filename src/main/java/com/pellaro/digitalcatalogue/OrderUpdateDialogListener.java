/*
 * Handles the order update dialog for one row: on add it reports the updated order number,
 * refreshes the orders and closes the dialog; on cancel it only closes it.
 */
package com.pellaro.digitalcatalogue;

import com.pellaro.digitalcatalogue.dialog.ImageSelectionDialog;

class OrderUpdateDialogListener implements ImageSelectionDialog.DialogClickListener {

    final TabFragment.OrdersAdapter adapter;
    final int position;

    OrderUpdateDialogListener(TabFragment.OrdersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAdd(String orderNotes) {
        // The order number is read at the position captured when the listener was built, so
        // QR_Result must still hold that index when the dialog returns.
        adapter.tabFragment.wsObj.displayMessage(null, "Order No:" + adapter.tabFragment.QR_Result.get(position).getOrderNo() + "Updated succesfully", 2);
        adapter.tabFragment.refreshOrder();
        adapter.tabFragment.mImageSelectionDialog.dismiss();
    }

    @Override
    public void onCancel() {
        adapter.tabFragment.mImageSelectionDialog.dismiss();
    }
}
