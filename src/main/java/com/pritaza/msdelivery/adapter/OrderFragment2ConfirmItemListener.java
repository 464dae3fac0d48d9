/*
 * Delivered button of one OrderFragment2Adapter row. It remembers the row position and asks the
 * adapter to show the delivered confirmation for that position.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;

class OrderFragment2ConfirmItemListener implements View.OnClickListener {

    final OrderFragment2Adapter adapter;
    private final int position;

    OrderFragment2ConfirmItemListener(OrderFragment2Adapter orderFragment2Adapter, int position) {
        adapter = orderFragment2Adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Only opens a confirm dialog. The order changes only when the user confirms there.
        adapter.showDialog("是否确认已送达？", "确定", position);
    }
}
