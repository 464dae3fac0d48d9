/*
 * Interprets the HTTP answer to an OrderFragment1Adapter request and forwards it to
 * adapter.handler as a Message carrying text under "info". A reply whose code is 0 becomes what 0.
 * Any other code, a transport failure or an unparsable body becomes what 1.
 */
package com.pritaza.msdelivery.adapter;

import android.os.Bundle;
import android.os.Message;

import com.pritaza.msdelivery.net.HttpclientManager;
import com.pritaza.msdelivery.util.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderFragment1ResultCallback implements HttpclientManager.ResultCallBack {

    final OrderFragment1Adapter adapter;

    OrderFragment1ResultCallback(OrderFragment1Adapter orderFragment1Adapter) {
        adapter = orderFragment1Adapter;
    }
    @Override
    public void FaildCallBack(String info) {
        LoadingDialogHelper.dismissLoading(adapter.context);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("info", info);
        msg.setData(data);
        msg.what = 1;
        // Sending through the handler runs the toast in OrderFragment1Handler.handleMessage on the
        // handler's looper thread rather than in this callback.
        adapter.handler.sendMessage(msg);
    }

    @Override
    public void SccessCallBack(String info) {
        LoadingDialogHelper.dismissLoading(adapter.context);

        try {
            // For example, {"code":0,"info":"ok"} gives what 0 with "ok", and
            // {"code":3,"info":"x"} gives what 1 with "x". A body lacking either key throws
            // JSONException.
            JSONObject object = new JSONObject(info);
            int code = object.getInt("code");
            String returninfo = object.getString("info");
            if (code == 0) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("info", returninfo);
                msg.setData(data);
                msg.what = 0;
                adapter.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("info", returninfo);
                msg.setData(data);
                msg.what = 1;
                adapter.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This reuses the failure path with a fixed message, so a malformed body ends as what
            // 1 and the loading indicator is dismissed again.
            FaildCallBack("服务器数据错误");
        }

    }

}
