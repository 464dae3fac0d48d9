/*
 * Signs a courier in through a two-step chain. login() checks the fields and sends mg_loginByJson;
 * on success the user is saved to SharedDataTool and MsLogic and push is resumed. getFeel() then
 * fetches the organisation's fee ratio and deliver-show setting, after which MainActivity opens
 * and this screen closes. The loading dialog stays up across both requests, and every exit path
 * dismisses it.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.UserServer;
import com.pritaza.msdelivery.entity.Feel;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.PasswordEncryptor;
import com.pritaza.msdelivery.util.SharedDataTool;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：账号和密码发送 mg_loginByJson，成功后保存用户、取配送费比例，进入主页面
 */
public class LoginActivity extends Activity {

	EditText etAccount;
	EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etAccount = (EditText) findViewById(R.id.et_account);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	void login() {
		final String account = etAccount.getText().toString().trim();
		// Unlike the account, the password is not trimmed, so leading and trailing spaces are part
		// of it.
		final String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			CommonUtil.showToast(this, "请输入账号和密码");
			return;
		}
		// This dialog is dismissed only by a failure callback, a parse error, or the end of
		// getFeel().
		LoadingDialogHelper.show(this);
		// Only the encrypted form is sent, while the stored user objects below keep the password
		// as typed.
		SMRequest.send("mg_loginByJson",
				new String[][] { { "account", account },
						{ "password", PasswordEncryptor.encrypt(password) }, },
				null,
				new SMCallbackListener() {
					@Override
					public void onFailure(int errorCode, String message) {
						LoadingDialogHelper.dismiss(LoginActivity.this);
						super.onFailure(errorCode, message);
					}

					@Override
					public void onSuccess(JSONObject data) {
						try {
							UserBase userBase = JsonUtil.fromJson(data
									.getString("userinfo"), UserBase.class);
							// The same userinfo JSON is parsed twice: into UserBase for
							// SharedDataTool and into UserServer for MsLogic, each given the plain
							// password.
							userBase.setPassword(password);
							SharedDataTool.getInstance().saveUserBase(userBase);
							JPushInterface.resumePush(LoginActivity.this);
							UserServer courier = JsonUtil.fromJson(data
									.getString("userinfo"), UserServer.class);
							courier.setPassword(password);
							MsLogic.getInstance(LoginActivity.this).loginUser(courier);
							// The second request starts only after the user is stored; a bad
							// userinfo field stops the chain earlier, with the dialog closed.
							getFeel(userBase.getOrgId());
						} catch (JSONException e) {
							LoadingDialogHelper.dismiss(LoginActivity.this);
							e.printStackTrace();
						}
					}
				},
				this);
	}

	void getFeel(Integer orgId) {
		SMRequest.send("mg_getFeelAndDeliverShowByOrgid",
				new String[][] { { "orgID", String.valueOf(orgId) } },
				null,
				new SMCallbackListener() {
					@Override
					public void onFailure(int errorCode, String message) {
						// A failure here leaves the user saved but keeps the app on the login
						// screen.
						LoadingDialogHelper.dismiss(LoginActivity.this);
						super.onFailure(errorCode, message);
					}

					@Override
					public void onSuccess(JSONObject data) {
						// A missing or malformed object only skips saving the fee settings,
						// because navigation sits after the try and runs on any successful reply.
						try {
							Feel feel = JsonUtil.fromJson(data
									.getString("object"), Feel.class);
							SharedDataTool.getInstance().saveFeel(String.valueOf(feel.getFeel()));
							SharedDataTool.getInstance().saveDeliverShow(feel.getDeliverShow());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						LoadingDialogHelper.dismiss(LoginActivity.this);
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						finish();
					}
				},
				this);
	}
}
