/*
 * On click, sends the account with the old and new passwords through SMRequest while the
 * activity's progress dialog is shown. Both callbacks close the dialog. On success the new
 * password is stored in the saved user through SharedDataTool and both fields are cleared; a
 * failure keeps the typed text and shows the server's message through the default onFailure.
 */
package com.pritaza.msdelivery.ui;

import android.view.View;
import android.widget.EditText;

import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import org.json.JSONObject;

/**
 * 修改密码：原密码和新密码交给服务器（原密码不对时服务器拒绝），成功后保存新密码供重新登录
 */
public class ChangePasswordListener implements View.OnClickListener {

	private final UserConfigActivity activity;
	private final EditText oldPasswordEdit;
	private final EditText newPasswordEdit;

	public ChangePasswordListener(UserConfigActivity activity, EditText oldPasswordEdit, EditText newPasswordEdit) {
		this.activity = activity;
		this.oldPasswordEdit = oldPasswordEdit;
		this.newPasswordEdit = newPasswordEdit;
	}

	@Override
	public void onClick(View v) {
		// The user is read at click time, and this same object is updated and saved on success.
		final UserBase user = SharedDataTool.getInstance().getUser();
		// Captured before the request starts, so the stored password matches what was sent even if
		// the field changes meanwhile.
		final String newPassword = newPasswordEdit.getText().toString();
		activity.progressDialog.show();
		SMRequest.send(ConfigApi.updatePsd,
				new String[][] { { "account", user.getAccount() },
						{ "oldPassword", oldPasswordEdit.getText().toString() },
						{ "newPassword", newPassword } }, null,
				new SMCallbackListener() {
					@Override
					public void onFailure(int resultCode, String errorInfo) {
						activity.progressDialog.dismiss();
						// super toasts the message using the activity passed to send.
						super.onFailure(resultCode, errorInfo);
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						activity.progressDialog.dismiss();
						// Saved only after the server accepts the change.
						user.setPassword(newPassword);
						SharedDataTool.getInstance().saveUserBase(user);
						oldPasswordEdit.setText("");
						newPasswordEdit.setText("");
						CommonUtil.showToast(activity, jsonObject.optString("info"));
					}
				}, activity);
	}
}
