/*
 * Turns result messages into UI feedback for OrderFragment1Adapter. A what of 0 shows the info
 * text and broadcasts the "com.refresh.orderFragment1" action; a what of 1 only shows the text,
 * and other values do nothing.
 */
package com.pritaza.msdelivery.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderFragment1Handler extends Handler {

    final OrderFragment1Adapter adapter;

    OrderFragment1Handler(OrderFragment1Adapter orderFragment1Adapter) {
        adapter = orderFragment1Adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                Toast.makeText(adapter.context, msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                intent.setAction("com.refresh.orderFragment1");
                // Only the success value sends this broadcast, so a failed status change never
                // triggers it.
                adapter.context.sendBroadcast(intent);
                break;
            case 1:
                Toast.makeText(adapter.context, msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
