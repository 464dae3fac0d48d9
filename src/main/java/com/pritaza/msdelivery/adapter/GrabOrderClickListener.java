/*
 * Confirm button of OrderFragment0Adapter's grab dialog: when it has an order, it shows a loading
 * indicator and asks the adapter to change that order's status by id.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.LoadingDialogHelper;

class GrabOrderClickListener implements View.OnClickListener {

    final OrderFragment0Adapter adapter;
    private final Order order;

    GrabOrderClickListener(OrderFragment0Adapter orderFragment0Adapter, Order order) {
        adapter = orderFragment0Adapter;
        this.order = order;
    }
    @Override
    public void onClick(View view) {
        if (order!=null) {
            LoadingDialogHelper.showLoading(adapter.context);
            adapter.changeOrderStatus(order.getId());
        }
        // This runs even when order is null, so the dialog closes without any request being sent.
        adapter.dialog.dismiss();
    }
}
