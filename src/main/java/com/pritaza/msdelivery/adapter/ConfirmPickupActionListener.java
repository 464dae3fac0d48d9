/*
 * Handles the confirm button of a pickup dialog: it shows a loading indicator, asks
 * OrderFragment1Adapter to change the status of the order at the stored position, then closes the
 * adapter's dialog.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

import com.pritaza.msdelivery.util.LoadingDialogHelper;

class ConfirmPickupActionListener implements View.OnClickListener {

    final OrderFragment1Adapter adapter;
    private final int position;

    ConfirmPickupActionListener(OrderFragment1Adapter orderFragment1Adapter, int position) {
        adapter = orderFragment1Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // OrderFragment1ResultCallback dismisses a loading indicator for the same context on
        // success, failure and parse error.
        LoadingDialogHelper.showLoading(adapter.context);
        adapter.modifyStatus(position);
        adapter.dialog.dismiss();
    }
}
