/*
 * Runnable body that calls RegisteredActivity.sendRegistration with the activity's syncRequest.
 */
package com.pritaza.msdelivery.ui;

/**
 * 在后台线程发送注册请求
 */
class RegisterRequestRunnable implements Runnable {

	final RegisteredActivity activity;

	RegisterRequestRunnable(RegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendRegistration(activity.syncRequest);
	}
}
