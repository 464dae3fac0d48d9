/*
 * Thread that waits about two seconds and then tells the splash handler to move on.
 */
package com.pritaza.msdelivery.ui;

/**
 * 启动画面停留两秒后通知 splashHandler
 */
class SplashThread extends Thread {

	final StartActivity activity;

	SplashThread(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(2000);
		} catch (InterruptedException e) {
		}
		activity.splashHandler.sendEmptyMessage(0);
	}
}
