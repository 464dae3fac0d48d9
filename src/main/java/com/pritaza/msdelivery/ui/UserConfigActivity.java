/*
 * Settings screen that shows the cached user name and phone number and handles taps on back,
 * preferences, change password, orders, update check and logout. setContentView in onCreate
 * triggers onContentChanged, which finds the views, makes this activity their click listener and
 * fills in the user fields. onClick dispatches on the view id: it opens dialogs whose buttons get
 * listener objects holding the dialog or the input fields, starts CheckOrderActivity, starts an
 * update check behind a spinner, or logs out. Logging out stops push, flushes analytics, finishes
 * MainActivity.instance and this activity, shows the home screen and kills the process.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class UserConfigActivity extends Activity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog is built before setContentView, so it exists before onContentChanged
		// wires the update row that shows it.
		progressDialog= new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候");
		setContentView(R.layout.user_config_activity);
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.userconfig_button_back:
				finish();
				break;
			//偏好设置
			case R.id.userconfig_rela_account:
				View accountView=LayoutInflater.from(UserConfigActivity.this).inflate(R.layout.account_config_layout,null);
				// Both dialog listeners receive this dialog so they can act on it when tapped.
				final MyDialog accountDialog = new MyDialog(UserConfigActivity.this, 0, 0, accountView,R.style.style_dialog_join);
				accountDialog.show();
				
				final TextView takeoutTV = (TextView) accountView.findViewById(R.id.account_config_toplace);
				final TextView backTV = (TextView) accountView.findViewById(R.id.account_config_back);
				takeoutTV.setOnClickListener(new OpenDialogListener(UserConfigActivity.this,accountDialog));
				//返回
				backTV.setOnClickListener(new CloseDialogListener(UserConfigActivity.this,accountDialog));
				
				break;
				//修改密码
				case R.id.userconfig_rela_password:
					View passwordView=LayoutInflater.from(UserConfigActivity.this).inflate(R.layout.password_config_layout,null);
					MyDialog passwordDialog = new MyDialog(UserConfigActivity.this, 0, 0, passwordView,R.style.style_dialog_join);
					final Button confirmButton = (Button) passwordView.findViewById(R.id.change_password_sureButton);
					final EditText oldPasswordEdit = (EditText) passwordView.findViewById(R.id.oldPasswordEdit);
					final EditText newPasswordEdit = (EditText) passwordView.findViewById(R.id.newPasswordEdit);
					Button passwordCloseBtn = (Button) passwordView.findViewById(R.id.passwordCloseBtn);
					// The close button gets a listener that holds the password dialog so it can
					// dismiss it.
					passwordCloseBtn.setOnClickListener(new DismissDialogListener(this,passwordDialog));
					//修改密码
					confirmButton.setOnClickListener(new ChangePasswordListener(this,oldPasswordEdit,newPasswordEdit));
					passwordDialog.show();
					break;
				//退出登录	
				case R.id.userconfig_button_logout:
					//关闭推送服务
					JPushInterface.stopPush(UserConfigActivity.this);
					//友盟统计同步
					MobclickAgent.onKillProcess(UserConfigActivity.this);
					//主页关闭	
					MainActivity.instance.finish();		
					//自己关闭
					finish();
					//回到桌面
					Intent i = new Intent(Intent.ACTION_MAIN);
					// MainActivity.instance must be non-null before this branch runs, since
					// finish() is called on it directly. The HOME intent then brings the launcher
					// forward.
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					//强制关闭app
					Process.killProcess(Process.myPid());
					break;
				case R.id.userconfig_rela_order:
					Intent intent = new Intent(UserConfigActivity.this,CheckOrderActivity.class);
					startActivity(intent);
					break;
				case R.id.userconfig_rela_update:
					// The spinner is shown before the update check starts, and the callback
					// receives this activity, which owns progressDialog.
					progressDialog.show();
					com.baidu.autoupdatesdk.BDAutoUpdateSDK.cpUpdateCheck(UserConfigActivity.this, new UpdateCheckCallback(UserConfigActivity.this));
				default:
					break;
				}
				
				
	}
	/**
	 * Activity calls this when the content view changes, so it runs inside setContentView in
	 * onCreate. The layout's views are therefore available here, and all six clickable rows and
	 * buttons are wired to onClick.
	 */
	public void onContentChanged() {
		backButton = (ImageView) findViewById(R.id.userconfig_button_back);
		accountRow = (RelativeLayout) findViewById(R.id.userconfig_rela_account);
		logoutButton = (Button) findViewById(R.id.userconfig_button_logout);
		nameText = (TextView) findViewById(R.id.userconfig_text_name);
		phoneText = (TextView) findViewById(R.id.userconfig_text_phone);
		passwordRow=(RelativeLayout) findViewById(R.id.userconfig_rela_password);
		updateRow=(RelativeLayout) findViewById(R.id.userconfig_rela_update);
		orderRow=(RelativeLayout) findViewById(R.id.userconfig_rela_order);
		orderRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		accountRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		com.google.gson.Gson gson=new com.google.gson.Gson();
		SharedPreferences shared = getSharedPreferences("userbase", MODE_PRIVATE);
		// The "userbase" entry must hold UserBase JSON, because the name and phone shown below are
		// read from the parsed object.
		String userbaseString=shared.getString("userbase", "");
		String passwordString=shared.getString("password", "");
		UserBase base=new UserBase();
		base.setPassword(passwordString);
		base=gson.fromJson(userbaseString, UserBase.class);
		nameText.setText(base.getRealName());
		// Concatenating with "" turns the phone value into text, so a null value shows as "null".
		phoneText.setText(base.getPhone()+"");
		super.onContentChanged();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserConfigActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserConfigActivity");
		MobclickAgent.onResume(this);
	}
	//修改密码
	RelativeLayout passwordRow;
	//更新版本
	RelativeLayout updateRow;
	//返回
	ImageView backButton;
	//用户名
	TextView nameText;
	//手机号码
	TextView phoneText;
	/**
	 * Built in onCreate and shown when the update row is tapped.
	 */
	ProgressDialog progressDialog;
	
	//偏好设置
	RelativeLayout accountRow;
	//退出登录
	Button logoutButton;
	
	RelativeLayout orderRow;
	
	Handler handler = new ConfigHandler(this);
}
