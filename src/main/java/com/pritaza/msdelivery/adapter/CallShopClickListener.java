/*
 * Opens the phone dialer on the shop number, read through getbTel, of one order in
 * OrderFragment1Adapter's list when a row control is clicked.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallShopClickListener implements View.OnClickListener {

    final OrderFragment1Adapter adapter;
    /**
     * Fixed at construction and read at click time, so adapter.orders must still have an order at
     * this index or get throws.
     */
    private final int position;

    CallShopClickListener(OrderFragment1Adapter orderFragment1Adapter, int position) {
        adapter = orderFragment1Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        String bTel = adapter.orders.get(position).getbTel();
        intent.setData(Uri.parse("tel:" + bTel));
        // The toast prefixes the number with a fixed label and shows before the dialer activity
        // starts.
        Toast.makeText(adapter.context, "店家电话" + bTel, Toast.LENGTH_LONG).show();
        adapter.context.startActivity(intent);
    }
}
