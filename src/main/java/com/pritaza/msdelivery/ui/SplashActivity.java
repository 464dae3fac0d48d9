/*
 * Decides where the app goes on launch. onCreate starts GetLocation and reads the saved login on a
 * background thread, then posts a delayed message to mHandler: 1 after 2000 ms opens the login
 * screen, and 2 after 1500 ms triggers reLogin. reLogin sends mg_loginByJson and stores the
 * returned user through SharedDataTool and MsLogic, then getFeel fetches the organization's
 * setting and opens MainActivity. onDestroy drops pending messages so that a splash closed early
 * does not navigate.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.UserServer;
import com.pritaza.msdelivery.entity.Feel;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.service.GetLocation;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.PasswordEncryptor;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	/**
	 * Saved user, written by the background thread in onCreate; reLogin reads it, and message 2 is
	 * only sent when it is non-null.
	 */
	UserBase userBase;
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (!JPushInterface.isPushStopped(SplashActivity.this)) {
					JPushInterface.stopPush(SplashActivity.this);// 停止推送
				}
				Intent intent= new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			}
			if (msg.what == 2) {
				reLogin();
			}
		}
	};
	
	protected void getFeel(Integer orgId) {
		SMRequest.send("mg_getFeelAndDeliverShowByOrgid",
				new String[][] { { "orgID", String.valueOf(orgId) } }, 
				null,
				new SMCallbackListener() {
					@Override
					public void onSuccess(JSONObject data) {
						try {
							Feel feel = JsonUtil.fromJson(data
									.getString("object"), Feel.class);
							// If data has no object key, getString throws, the exception is
							// printed, and MainActivity still opens below.
							SharedDataTool.getInstance().saveFeel(String.valueOf(feel.getFeel()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 转到主页面
						Intent intent = new Intent(SplashActivity.this,
								MainActivity.class);
						startActivity(intent);
						SplashActivity.this.finish();
					};
				}, 
				this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 后台读取登录信息，延迟后决定跳转登录页面或重新登录
		new Thread() {

			@Override
			public void run() {
				userBase = SharedDataTool.getInstance().getUserBase();
				// Either a missing logged-in flag or a missing saved user sends the app to login,
				// which is why reLogin can dereference userBase.
				if (!SharedDataTool.getInstance().isLoggedIn() || userBase == null) {
					mHandler.sendEmptyMessageDelayed(1, 2000);// 不处于已登录状态，转去登录页面
				} else {
					mHandler.sendEmptyMessageDelayed(2, 1500);// 已登录状态，重新登录
				}
			}
		}.start();
		setContentView(R.layout.activity_splash);
		startService(new Intent(SplashActivity.this, GetLocation.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("SplashActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// 离开后不再跳转
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 重新登录
	 */
	protected void reLogin() {

		String account = userBase.getAccount();
		// The saved password is passed through PasswordEncryptor for the request; the saved copy
		// itself is not changed here.
		String password = PasswordEncryptor.encrypt(userBase.getPassword());
		/* 发送用户登录请求 */
		SMRequest.send("mg_loginByJson",
				new String[][] { { "account", account },
						{ "password", password }, }, 
						null,
						new SMCallbackListener() {
					@Override
					public void onFailure(int errorCode, String message) {
						super.onFailure(errorCode, message);
						// Re-reads the saved user instead of using the field; with one present the
						// app opens MainActivity even though the login failed, otherwise it
						// returns to login.
						UserBase userBase=SharedDataTool.getInstance().getUserBase();
						Intent intent=new Intent();
						if(userBase!=null){
							intent.setClass(SplashActivity.this, MainActivity.class);
						}else{
							intent.setClass(SplashActivity.this, LoginActivity.class);
						}
						startActivity(intent);
						SplashActivity.this.finish();
					}
					@Override
					public void onSuccess(JSONObject data) {
						try {
							UserBase userBase = JsonUtil.fromJson(data
									.getString("userinfo"), UserBase.class);
							// The local variable shadows the field, so SplashActivity.this is
							// needed to copy the saved password onto the parsed user before
							// storing it; the same userinfo string is then parsed as UserServer
							// and given that password for MsLogic.
							userBase.setPassword(SplashActivity.this.userBase.getPassword());
							SharedDataTool.getInstance().saveUserBase(userBase);
							UserServer courier = JsonUtil.fromJson(data
									.getString("userinfo"), UserServer.class);
							courier.setPassword(userBase.getPassword());
							MsLogic.getInstance(SplashActivity.this).loginUser(courier);
							// 登陆成功，进入主页面
							getFeel(userBase.getOrgId());
						} catch (JSONException e) {
							// After a JSONException nothing in this callback navigates, so the
							// splash stays open.
							e.printStackTrace();
						}
					};
				}, 
				SplashActivity.this);
	}
}
