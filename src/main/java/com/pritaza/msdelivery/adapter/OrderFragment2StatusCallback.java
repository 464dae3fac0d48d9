/*
 * Turns the server's reply to a status change into a Message for the adapter's handler. It hides
 * the loading indicator first, then posts what 0 or 1 with the text stored under "info" in the
 * bundle.
 */
package com.pritaza.msdelivery.adapter;

import android.os.Bundle;
import android.os.Message;

import com.pritaza.msdelivery.net.HttpclientManager;
import com.pritaza.msdelivery.util.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works like OrderFragment1ResultCallback for the delivery list: what 0 means success and 1
 * means failure, both with the server's info text.
 */
class OrderFragment2StatusCallback implements HttpclientManager.ResultCallBack {

    final OrderFragment2Adapter adapter;

    OrderFragment2StatusCallback(OrderFragment2Adapter orderFragment2Adapter) {
        adapter = orderFragment2Adapter;
    }
    @Override
    public void FaildCallBack(String info) {
        LoadingDialogHelper.dismissLoading(adapter.context);
        send(1, info);
    }

    @Override
    public void SccessCallBack(String info) {
        LoadingDialogHelper.dismissLoading(adapter.context);
        try {
            JSONObject object = new JSONObject(info);
            // Counts as success only when code is exactly 0. Any other code, e.g. 2, is sent as a
            // failure with the server's info. A reply missing code or info throws and goes to the
            // catch.
            send(object.getInt("code") == 0 ? 0 : 1, object.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable reply still reaches the handler, as a failure with a fixed message.
            send(1, "服务器数据错误");
        }
    }

    private void send(int what, String info) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("info", info);
        msg.setData(data);
        msg.what = what;
        adapter.handler.sendMessage(msg);
    }
}
