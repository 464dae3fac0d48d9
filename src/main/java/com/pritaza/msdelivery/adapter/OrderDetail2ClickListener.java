/*
 * Opens OrderContentActivity for the clicked row of OrderFragment2Adapter. The order object goes
 * in serialized under "order", and "2" is tagged under "statue"; OrderDetailClickListener sends
 * "1" for OrderFragment1Adapter.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritaza.msdelivery.ui.OrderContentActivity;

class OrderDetail2ClickListener implements View.OnClickListener {

    final OrderFragment2Adapter adapter;
    private final int position;

    OrderDetail2ClickListener(OrderFragment2Adapter orderFragment2Adapter, int position) {
        adapter = orderFragment2Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OrderContentActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable only accepts Serializable values, so the order type must implement it.
        // get throws if the list has shrunk below the position captured at construction.
        bundle.putSerializable("order", adapter.orders.get(position));
        intent.putExtra("statue", "2");
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
