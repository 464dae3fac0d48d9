/*
 * Holds one Order and its OrderFragment0Adapter, so a click on that row asks the adapter for the
 * grab confirmation dialog about exactly this order.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

import com.pritaza.msdelivery.entity.Order;

/**
 * The row's grab area: only opens the confirm dialog, whose confirm button
 * (GrabOrderClickListener) grabs the order.
 */
class GrabClickListener implements View.OnClickListener {

    final OrderFragment0Adapter adapter;
    private final Order order;

    GrabClickListener(OrderFragment0Adapter orderFragment0Adapter, Order order) {
        adapter = orderFragment0Adapter;
        this.order = order;
    }
    @Override
    public void onClick(View view) {
        adapter.showConfirmDialog("是否确认抢单？", "确定", order);
    }
}
