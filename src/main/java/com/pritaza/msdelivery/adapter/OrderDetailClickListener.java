/*
 * Opens OrderContentActivity for the clicked row of OrderFragment1Adapter. The order object goes
 * in serialized under "order", and "1" is tagged under "statue"; OrderDetail2ClickListener sends
 * "2" for OrderFragment2Adapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritaza.msdelivery.ui.OrderContentActivity;

class OrderDetailClickListener implements View.OnClickListener {

    final OrderFragment1Adapter adapter;
    private final int position;

    OrderDetailClickListener(OrderFragment1Adapter orderFragment1Adapter, int position) {
        adapter = orderFragment1Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OrderContentActivity.class);
        Bundle bundle = new Bundle();
        // The position was captured when the listener was built, so the order is the one at that
        // index at click time, and get throws if the list no longer reaches it.
        bundle.putSerializable("order", adapter.orders.get(position));
        intent.putExtra("statue", "1");
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
