/*
 * Keeps the row position chosen when the dialog opened. On click it shows the loading indicator,
 * asks the adapter to change that row's status, and closes the dialog.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

import com.pritaza.msdelivery.util.LoadingDialogHelper;

/**
 * Confirm action of the delivery dialog: sends status 6 for the row and closes the dialog.
 */
class OrderFragment2ConfirmListener implements View.OnClickListener {

    final OrderFragment2Adapter adapter;
    private final int position;

    OrderFragment2ConfirmListener(OrderFragment2Adapter orderFragment2Adapter, int position) {
        adapter = orderFragment2Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Shown before modifyStatus so the user sees progress while the status change runs.
        LoadingDialogHelper.showLoading(adapter.context);
        adapter.modifyStatus(position);
        adapter.dialog.dismiss();
    }
}
