/*
 * A click asks OrderFragment1Adapter.showDialog to show a fixed question with a single button
 * label, passing along the row position captured when the listener was built.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

class ConfirmPickupClickListener implements View.OnClickListener {

    final OrderFragment1Adapter adapter;
    private final int position;

    ConfirmPickupClickListener(OrderFragment1Adapter orderFragment1Adapter, int position) {
        adapter = orderFragment1Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.showDialog("是否确认取货成功？", "确定", position);
    }
}
