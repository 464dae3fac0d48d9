/*
 * Opens the phone dialer on the customer number of one order in OrderFragment2Adapter's list when
 * a row control is clicked.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallCustomerClickListener implements View.OnClickListener {

    final OrderFragment2Adapter adapter;
    /**
     * Index into adapter.orders, fixed when the listener is built and read only at click time, so
     * the list must still hold an order at that index or get throws.
     */
    private final int position;

    CallCustomerClickListener(OrderFragment2Adapter orderFragment2Adapter, int position) {
        adapter = orderFragment2Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        String eTel = adapter.orders.get(position).geteTel();
        intent.setData(Uri.parse("tel:" + eTel));
        // The long toast shows a fixed label followed by the number, and it appears before the
        // dialer starts.
        Toast.makeText(adapter.context, "客户电话" + eTel, Toast.LENGTH_LONG).show();
        adapter.context.startActivity(intent);
    }
}
