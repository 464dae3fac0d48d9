/*
 * Turns result messages into UI feedback for OrderFragment2Adapter. A what of 0 shows the info
 * text and broadcasts the "com.refresh.orderFragment2" action; a what of 1 only shows the text,
 * and other values are ignored.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderFragment2Handler extends Handler {

    final OrderFragment2Adapter adapter;

    OrderFragment2Handler(OrderFragment2Adapter orderFragment2Adapter) {
        adapter = orderFragment2Adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                Toast.makeText(adapter.context, msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                intent.setAction("com.refresh.orderFragment2");
                // Only a what of 0 reaches this broadcast, so a message with what 1 never sends
                // the refresh action.
                adapter.context.sendBroadcast(intent);
                break;
            case 1:
                Toast.makeText(adapter.context, msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
