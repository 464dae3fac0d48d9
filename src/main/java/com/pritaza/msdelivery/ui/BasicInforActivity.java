/*
 * Registration form screen. On creation it fills the inputs from the "basicInfor" preferences, and
 * on pause it writes them back, so a half-filled form comes back later. On OK it validates the
 * cached field strings, then wraps them as {"param":{...},"action":"user_registByJson"} in a
 * SyncTb and starts a RegisterRunnable thread. postRequest does the form-encoded POST and parses
 * the LoginResponse. On success it opens RegistSuccessActivity, wipes the saved form and finishes.
 * On failure it stores text in errorMessage and sends errorMsgCode to the RegisterHandler. A
 * daemon Timer also runs TickTask once a second.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.domain.LoginResponse;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.VolidIDCard;
import com.pritaza.msdelivery.domain.local_regTb;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicInforActivity extends Activity {
	
	private EditText userNameEdit,realNameEdit,passwordEdit,rePasswordEdit;//表单输入框
	private EditText phoneEdit,idCardEdit;
	TextView okView;
	private ImageView backButton;
	
	/**
	 * These cached strings, not the EditTexts, are what validateInput, saveForm and
	 * submitRegistration use. errorMessage is written here before a message is posted, so the
	 * handler can show it.
	 */
	String userName,realName,password,rePassword,phone,idNumber,errorMessage="";
	private local_regTb registerRecord;
	Handler handler;
	SyncTb syncRequest;
	
	private Timer timer;
	
	/**
	 * Created with this activity during field initialization, before the views exist.
	 */
	TimerTask timerTask = new TickTask(this);

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	
	//消息码
		private final int errorMsgCode=1;//注册失败时显示错误信息
		private final int resultMsgCode=2;
		/**
		 * Passed through AppConfig.url before posting.
		 */
		private final String serverUrl="https://server.example/json";
		private final String registerAction="user_registByJson";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfor);
		userNameEdit= (EditText) findViewById(R.id.basicInfor_user);
		realNameEdit = (EditText) findViewById(R.id.basicInfor_account);
		passwordEdit = (EditText) findViewById(R.id.basicInfor_password);
		rePasswordEdit = (EditText) findViewById(R.id.basicInfor_respassword);
		phoneEdit= (EditText) findViewById(R.id.basicInfor_userPhone);
		idCardEdit = (EditText) findViewById(R.id.basicInfor_idCard);
		
		okView = (TextView) findViewById(R.id.basicinfor_OK);
		backButton = (ImageView) findViewById(R.id.basicInfor_back);
		backButton.setOnClickListener(new FormClickListener());
		okView.setOnClickListener(new FormClickListener());
		
		
		// Private preferences file for this screen's draft form only. postRequest clears all of it
		// on success.
		prefs = getSharedPreferences("basicInfor", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		restoreForm();
		// Passing true makes the timer thread a daemon, so it does not keep the process alive. The
		// task first runs after one second and then every second.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(timerTask, 1000, 1000);
		// The handler is assigned after the timer starts, so a tick in that gap would see it as
		// null.
		handler = new RegisterHandler(this);
	}
	
	/**
	 * 获取字符串用于后续操作
	 */
	final void readFields(){
		// Trimmed, so "  abc " is stored as "abc". validateInput and saveForm see current input
		// only after this runs.
		userName = userNameEdit.getText().toString().trim();
		realName = realNameEdit.getText().toString().trim();
		idNumber=idCardEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		rePassword = rePasswordEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		
	}
	
	/**
	 * 保存表单用于重新恢复操作
	 */
	private void saveForm(){
		prefsEditor.putString("uname", userName);
		prefsEditor.putString("password", password);
		prefsEditor.putString("respassword",rePassword);
		prefsEditor.putString("phone", phone);
		prefsEditor.putString("realName", realName);
		prefsEditor.putString("IDNumber", idNumber);
		// commit writes the values to storage before it returns.
		prefsEditor.commit();
		
		
		// Rebuilt on every save, so it always mirrors the latest cached strings. The type is
		// always 1 for this form.
		registerRecord = new local_regTb();
		registerRecord.setAccount(userName);
		registerRecord.setRealName(realName);
		registerRecord.setPassword(password);
		registerRecord.setType(1);
		registerRecord.setPhone(phone);
		registerRecord.setIDNumber(idNumber);
	}
	
	/**恢复表单填写
	 * 
	 */
	private void restoreForm(){
		// On first use every key falls back to "", so the form shows blank inputs.
		if(prefs!=null){
			userName = prefs.getString("uname", "");
			password = prefs.getString("password", "");
			rePassword = prefs.getString("respassword", "");
			phone = prefs.getString("phone", "");
			realName = prefs.getString("realName", "");
			idNumber = prefs.getString("IDNumber", "");
		}
		userNameEdit.setText(userName);
		realNameEdit.setText(realName);
		passwordEdit.setText(password);
		rePasswordEdit.setText(rePassword);
		phoneEdit.setText(phone);
		idCardEdit.setText(idNumber);
	}
	
	
	
	/**
	 * 注册
	 */
	private void submitRegistration(){

		String jsStr=null;
		try {
			JSONObject paramObj = new JSONObject();
			JSONObject paramJson = new JSONObject();
			// Must run before the puts below, because it rebuilds registerRecord from the current
			// strings.
			saveForm();
			//根据用户输入参数，以json格式处理
			paramJson.put("account", registerRecord.getAccount());
			paramJson.put("realName", registerRecord.getRealName());
			paramJson.put("phone", registerRecord.getPhone());
			paramJson.put("type", registerRecord.getType());
			paramJson.put("IDNumber", registerRecord.getIDNumber());
			paramJson.put("password", registerRecord.getPassword());
			paramObj.put("param", paramJson);
			paramObj.put("action", registerAction);
			jsStr = String.valueOf(paramObj);
			syncRequest = new SyncTb();
			syncRequest.setJsonStr(jsStr);
			syncRequest.setUrl(serverUrl);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The thread starts after the try whether or not the JSON build threw, and it uses the
		// syncRequest field.
		new Thread(new RegisterRunnable(this)).start();
	}
	
	private boolean validateInput(){
		VolidIDCard validator=new VolidIDCard();
		try {
			// The ID number is checked first. A ParseException from the validator is only logged,
			// and the checks below still run.
			if(!validator.IDCardValidate(idNumber)){
				Toast.makeText(BasicInforActivity.this, getResources().getString(R.string.not_idnumber), Toast.LENGTH_LONG).show();
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A mismatched password shows a toast and returns false.
		if(!password.equals(rePassword)&&password!=null&&rePassword!=null){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.noequal), Toast.LENGTH_LONG).show();
		}else if(phone.length()!=11){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.base_phone), Toast.LENGTH_LONG).show();
		}else{
			return true;
		}
		return false;
	}
	
	final void postRequest(SyncTb syncRequest){
		
		HttpPost httpPost=new HttpPost(AppConfig.url(syncRequest.getUrl()));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole JSON goes as a single form field named jsonStr, encoded as UTF-8.
		params.add(new BasicNameValuePair("jsonStr", syncRequest.getJsonStr()));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			
			int backCode = httpResponse.getStatusLine().getStatusCode();
			String strResult=EntityUtils.toString(httpResponse.getEntity());
			Log.e("msd_debug", "code="+backCode);
			Log.e("msd_debug", "strResult="+strResult);
			
			Gson gson = new Gson();
			// The body is parsed before the status is checked, so a body that is not JSON ends in
			// the catch below.
			LoginResponse response = gson.fromJson(strResult, LoginResponse.class);
			
			// A non-200 status posts no error message and leaves the screen as it is.
			if(backCode == 200&&strResult!=null){
				// An error code of 0 means success. The draft prefs are cleared only on this path.
				if (response.getError().getCode().intValue() == 0) {
					
					Intent intent = new Intent(BasicInforActivity.this, RegistSuccessActivity.class);
					startActivity(intent);
					prefsEditor.clear().commit();
					this.finish();
				}else {
					// Any other code copies the server's info text and signals the handler to show
					// it.
					errorMessage = response.getError().getInfo();
					handler.obtainMessage(errorMsgCode).sendToTarget();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "注册失败。。。";
			handler.obtainMessage(errorMsgCode).sendToTarget();
		}
	}
	
	private class FormClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.basicInfor_back){
				BasicInforActivity.this.finish();
			}
			if(view.getId() == R.id.basicinfor_OK){
				// Registration is submitted only when every check in validateInput passes.
				if(validateInput())submitRegistration();
				
			}
			
			
		}
		
	}
	
	@Override
	protected void onPause() {
		// Saves the cached strings, not the live EditText text, so edits made after the last
		// readFields are not kept.
		saveForm();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Every key is reported as unhandled without calling Activity's own key handling.
		return false;
	}

}
