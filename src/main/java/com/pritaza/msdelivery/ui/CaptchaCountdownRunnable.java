/*
 * Runs on a worker thread, counting RegistActivity's static captchaCountdown down by one each
 * second and reporting each value through the activity's messageHandler.
 */
package com.pritaza.msdelivery.ui;

/**
 * 获取验证码后倒计时：每秒发出 0（剩余秒数在 arg1），到 0 时发出 1
 */
class CaptchaCountdownRunnable implements Runnable {

	private final RegistActivity activity;

	CaptchaCountdownRunnable(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (RegistActivity.captchaCountdown > 0) {
			activity.messageHandler.obtainMessage(0, RegistActivity.captchaCountdown, 0).sendToTarget();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the count without sending message 1.
				return;
			}
			// Example: starting at 3, it sends 3, 2 and 1 a second apart, then message 1.
			RegistActivity.captchaCountdown--;
		}
		activity.messageHandler.sendEmptyMessage(1);
	}
}
