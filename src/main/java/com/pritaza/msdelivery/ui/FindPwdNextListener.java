/*
 * Sends the password reset once isInputValid() passes. The trimmed account and new password go to
 * ConfigApi.updatePsd, and on success the server's info message is shown and the activity closes.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;

import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;

import org.json.JSONObject;

/**
 * 下一步：账号和新密码都填写后发送重设密码请求，成功后关闭
 */
class FindPwdNextListener implements View.OnClickListener {

	final FindPWDActivity activity;

	FindPwdNextListener(FindPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An invalid form stops here with a prompt, and no request goes out.
		if (!activity.isInputValid()) {
			CommonUtil.showToast(activity, "请输入账号和新密码");
			return;
		}
		SMRequest.send(ConfigApi.updatePsd,
				new String[][] {
						{ "account", activity.accountInput.getText().toString().trim() },
						{ "newPassword", activity.newPasswordInput.getText().toString().trim() } },
				null,
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject data) {
						CommonUtil.showToast(activity, data.optString("info"));
						activity.finish();
					}
				},
				activity);
	}
}
