/*
 * Refreshes delivery points from the server into the local table, then always reloads addressList
 * from that table and sends message 1 to the activity's handler.
 */
package com.pritaza.msdelivery.ui;

import com.pritaza.msdelivery.domain.GetArrayAddress;

/**
 * 向服务器取配送点（address_getPointByJson）存入本地，再把本地的配送点名称交给 UiHandler（1）；
 * 取不到时用已存的配送点
 */
class ClientInitRunnable implements Runnable {

	private final VendorCenterActivity activity;

	ClientInitRunnable(VendorCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.syncTb.setUrl(VendorCenterActivity.SERVER_URL);
		activity.syncTb.setJsonStr(activity.pointJsonAction);
		String reply = activity.postSync(activity.syncTb);
		// A null reply or a nonzero code leaves the local table untouched, so the points stored
		// earlier are the ones shown.
		if (reply != null) {
			activity.arrayAddress = activity.gson.fromJson(reply, GetArrayAddress.class);
			if (activity.arrayAddress.getCode() == 0 && activity.arrayAddress.getDomains() != null) {
				activity.logic.insertAddressTb(activity.arrayAddress);
			}
		}
		activity.addressList = activity.logic.queryAllAddress();
		activity.handler.sendEmptyMessage(1);
	}
}
