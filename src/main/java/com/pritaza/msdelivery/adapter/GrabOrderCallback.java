/*
 * Receives the server reply to a grab-order request made for OrderFragment0Adapter. Both outcomes
 * close the loading indicator through the inherited context and report through the adapter's
 * StatusChangeListener. Success also deletes the order by its id from the local database before
 * reporting.
 */
package com.pritaza.msdelivery.adapter;

import android.util.Log;

import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.util.LoadingDialogHelper;

import org.json.JSONObject;

class GrabOrderCallback extends SMCallbackListener {

    final OrderFragment0Adapter adapter;
    private final String orderId;

    GrabOrderCallback(OrderFragment0Adapter orderFragment0Adapter, String orderId) {
        adapter = orderFragment0Adapter;
        this.orderId = orderId;
    }
    @Override
    public void onFailure(int code, String message) {
        // The superclass handling runs first, and only then is the indicator closed and changeFail
        // reported.
        super.onFailure(code, message);
        LoadingDialogHelper.dismissLoading(context);
        adapter.listener.changeFail();

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LoadingDialogHelper.dismissLoading(context);
        Log.e("", jsonObject.toString());
        DBWrapper wrapper = new DBWrapper(context);
        // The id kept from construction selects the row to delete, so a reply is always matched to
        // the order that was grabbed.
        wrapper.deleteOrder(orderId);
        System.out.println("抢单成功");
        adapter.listener.changeSuccess();

    }
}
