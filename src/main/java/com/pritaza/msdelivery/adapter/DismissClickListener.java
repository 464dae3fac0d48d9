/*
 * Closes OrderFragment0Adapter's dialog on click; it holds no position, so one instance behaves
 * the same for any row.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OrderFragment0Adapter adapter;

    DismissClickListener(OrderFragment0Adapter orderFragment0Adapter) {
        adapter = orderFragment0Adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
