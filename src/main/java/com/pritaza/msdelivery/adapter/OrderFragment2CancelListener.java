/*
 * Reads the adapter's dialog field at click time, so it closes whatever dialog the adapter holds
 * then. That field must not be null.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

/**
 * Cancel action: closes the confirm dialog and leaves the order as it is.
 */
class OrderFragment2CancelListener implements View.OnClickListener {

    final OrderFragment2Adapter adapter;

    OrderFragment2CancelListener(OrderFragment2Adapter orderFragment2Adapter) {
        adapter = orderFragment2Adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
