/*
 * Registration hub that gathers basic personal data and an avatar path from child screens and
 * posts them to the server. Every onStart reloads the fields from the "basicInfor" preferences,
 * toggles the two status labels and rebuilds syncRequest with the "user_registByJson" action and
 * its parameters. Results from the child screens then update the fields through onActivityResult.
 * The confirm button checks five fields and starts a RegisterRequestRunnable thread, while
 * sendRegistration performs the blocking post and reports back through showMessage or by opening
 * RegistSuccessActivity.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.TaskResponse;
import com.pritaza.msdelivery.domain.local_regTb;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends Activity {

	private TextView registerOkButton;
	private TextView basicInfoStatus;
	private TextView uploadPictureStatus;

	private String userName, password, phone, realName, idNumber;
	private String pictureUri = "";
	private String extraValue = "";
	private String registerType = "user_registByJson";
	private final int registerTypeCode = 1;
	SyncTb syncRequest;
	private Handler uiHandler;
	private int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);

		LinearLayout basicInforLayout = (LinearLayout) findViewById(R.id.layout_basic);
		LinearLayout uploadPictureLayout = (LinearLayout) findViewById(R.id.layout_uploadPicture);
		LinearLayout uploadId_CardLayout = (LinearLayout) findViewById(R.id.layout_uploadId_Card);
		ImageView backButton = (ImageView) findViewById(R.id.Registration_back);

		// 状态提示区域文字
		basicInfoStatus = (TextView) findViewById(R.id.btn_BasicInforFinish);
		uploadPictureStatus = (TextView) findViewById(R.id.btn_uploadPictureFinish);

		registerOkButton = (TextView) findViewById(R.id.Registration_OK);

		// 设置点击事件
		registerOkButton.setOnClickListener(new RegisteredClickListener());
		backButton.setOnClickListener(new RegisteredClickListener());
		basicInforLayout.setOnClickListener(new RegisteredClickListener());
		uploadPictureLayout.setOnClickListener(new RegisteredClickListener());
		uploadId_CardLayout.setOnClickListener(new RegisteredClickListener());
	}

	@Override
	protected void onStart() {
		// 屏幕被激活时，从SharePreferences里读取存储的信息
		loadSavedInfo();
		super.onStart();
	}

	/**
	 * 从SharePreferences读取个人信息，并生成注册请求
	 */
	protected void loadSavedInfo() {
		SharedPreferences prefs = this.getSharedPreferences("basicInfor",
				Activity.MODE_PRIVATE);
		if (prefs != null) {
			userName = prefs.getString("uname", "");
			password = prefs.getString("password", "");
			phone = prefs.getString("phone", "");
			realName = prefs.getString("realName", "");
			idNumber = prefs.getString("IDNumber", "");
			pictureUri = prefs.getString("pictureUri", "");
			// The label is shown only when all five basic fields are non-empty; for example, a
			// stored realName of "" hides it even if the other four are filled.
			if (userName.equals("") || password.equals("")
					|| phone.equals("") || realName.equals("")
					|| idNumber.equals("")) {
				basicInfoStatus.setVisibility(View.GONE);
			} else {
				basicInfoStatus.setVisibility(View.VISIBLE);
			}
			if (pictureUri.equals("")) {
				uploadPictureStatus.setVisibility(View.GONE);
			} else {
				uploadPictureStatus.setVisibility(View.VISIBLE);
			}

			// realName and pictureUri are used for the status checks but are not sent; the JSON is
			// {"param":{account, phone, type, IDNumber, password}, "action": registerType}.
			local_regTb local_regObj = new local_regTb();
			local_regObj.setAccount(userName);
			local_regObj.setPassword(password);
			local_regObj.setType(registerTypeCode);
			local_regObj.setPhone(phone);
			local_regObj.setIDNumber(idNumber);

			try {
				JSONObject param = new JSONObject();

				param.put("account", local_regObj.getAccount());
				param.put("phone", local_regObj.getPhone());
				param.put("type", local_regObj.getType());
				param.put("IDNumber", local_regObj.getIDNumber());
				param.put("password", local_regObj.getPassword());

				JSONObject jsonStr = new JSONObject();
				jsonStr.put("param", param);
				jsonStr.put("action", registerType);

				String jsonStrNew = String.valueOf(jsonStr);
				syncRequest = new SyncTb();
				syncRequest.setJsonStr(jsonStrNew);
				// syncRequest is built only here, from the stored preferences, so values that
				// onActivityResult later writes into the fields do not reach it until the next
				// onStart.
				syncRequest.setUrl("https://api.delivery.example/json");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 填写个人基本信息返回的结果
		if (resultCode == 1) {
			basicInfoStatus.setVisibility(View.VISIBLE);
			Bundle bundle = data.getBundleExtra("user");
			userName = bundle.getString("uname");
			password = bundle.getString("password");
			phone = bundle.getString("phone");
			idNumber = bundle.getString("IDNumber");

		}
		// 上传头像返回信息
		if (resultCode == 2) {
			uploadPictureStatus.setVisibility(View.VISIBLE);
			Bundle bundle1 = data.getBundleExtra("path");
			pictureUri = bundle1.getString("pictureUrl");
			Toast.makeText(getApplicationContext(), pictureUri + "",
					Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class RegisteredClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_basic) {
				Intent intent = new Intent(RegisteredActivity.this,
						BasicInforActivity.class);
				startActivityForResult(intent, 100);
			}

			if (v.getId() == R.id.layout_uploadPicture) {
				Intent intent = new Intent(RegisteredActivity.this,
						UploadPictureActivity.class);
				startActivityForResult(intent, 200);
			}
			if (v.getId() == R.id.layout_uploadId_Card) {
				Intent intent = new Intent(RegisteredActivity.this,
						UploadId_CardActivity.class);
				startActivityForResult(intent, 300);
			}
			if (v.getId() == R.id.Registration_back) {
				startActivity(new Intent(RegisteredActivity.this,
						LoginActivity.class));
				finish();
			}
			if (v.getId() == R.id.Registration_OK) {
				// Uses the same five-field rule as the status label in loadSavedInfo; the values
				// may come from preferences or from a child screen's result.
				if (!userName.equals("") && !password.equals("")
						&& !phone.equals("") && !realName.equals("")
						&& !idNumber.equals("") ) {
					// Runs on its own thread because sendRegistration blocks on the network, which
					// Android does not allow on the main thread.
					Thread registerThread = new Thread(
							new RegisterRequestRunnable(RegisteredActivity.this));
					registerThread.start();
				} else {
					Toast.makeText(getApplicationContext(), "请填写完整个人资料！",
							Toast.LENGTH_LONG).show();
				}
			}
			if (v.getId() == R.id.Registration_back) {
				finish();
			}
		}
	}

	/**
	 * Meant to run off the UI thread: it executes the post synchronously and sends every message
	 * through showMessage. The body is one form field, "jsonStr", holding the SyncTb JSON encoded
	 * as UTF-8.
	 */
	final void sendRegistration(SyncTb request) {
		// 以post方式请求服务器
		HttpPost httpRequest = new HttpPost(AppConfig.url(request.getUrl()));
		System.out.println("__+>>>>>>>>>>>>>>>>>" + request.getUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// 封装请求参数
		params.add(new BasicNameValuePair("jsonStr", request.getJsonStr()));
		try {
			// 设置httpPost请求参数
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int code = httpResponse.getStatusLine().getStatusCode();
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			Log.e("msd", "code=" + code);
			Log.e("msd", "strResult=" + strResult);

			// Fails unless the HTTP status is exactly 200 and there is a body; a 200 reply is then
			// parsed as TaskResponse, and only an error code of 0 opens the success screen,
			// otherwise the server's info text is shown.
			if (code != 200 || strResult == null) {
				showMessage("注册失败。。。");
			} else {
				Gson gson = new Gson();
				TaskResponse response = gson.fromJson(strResult, TaskResponse.class);
				if (response.getError().getCode().intValue() != 0) {
					showMessage(response.getError().getInfo());
					return;
				}
				Intent intent = new Intent(this, RegistSuccessActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("注册失败。。。");
		}
	}

	/**
	 * Can be called from worker threads, since runOnUiThread posts the toast to the UI thread.
	 */
	private void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}
		});
	}
}
