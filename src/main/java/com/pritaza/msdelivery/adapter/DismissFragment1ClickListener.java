/*
 * Closes OrderFragment1Adapter's dialog on click, which is the same dialog field that
 * ConfirmPickupActionListener dismisses after confirming.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

class DismissFragment1ClickListener implements View.OnClickListener {

    final OrderFragment1Adapter adapter;

    DismissFragment1ClickListener(OrderFragment1Adapter orderFragment1Adapter) {
        adapter = orderFragment1Adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
