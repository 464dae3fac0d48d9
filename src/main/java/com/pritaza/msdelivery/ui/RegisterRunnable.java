/*
 * Runnable body that calls BasicInforActivity.postRequest with the activity's syncRequest.
 */
package com.pritaza.msdelivery.ui;

/**
 * 在后台线程提交注册表单
 */
class RegisterRunnable implements Runnable {

	final BasicInforActivity activity;

	RegisterRunnable(BasicInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postRequest(activity.syncRequest);
	}
}
