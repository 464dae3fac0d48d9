/*
 * Shows the courier's profile page. It reads the user's name, phone, ID number and real name from
 * MsLogic, shows today's delivery fee and amount cached in the "basicInfor_money" preferences, and
 * then asks the server for fresh daily figures. The request JSON is built on the main thread and
 * handed to a SyncRunnable on a new thread. parseDailyResponse stores a successful reply back in
 * the same preferences and sends message 0 to the LogOutHandler. Clicks lead to the profile
 * dialog, the password dialog, the two order list screens, or logout.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.LoginOutResponse;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.util.JsonHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的，用户设置界面
 */
public class LogOutActivity extends Activity implements View.OnClickListener {
	private LinearLayout infoLayout, passwordLayout, spareLayout;
	private TextView exitButton, nicknameText;
	private ImageView unFinishListIcon;// 跳转到未完成列表的图标
	private ImageView finishListIcon;// 跳转到已完成列表的图标
	private ImageView backIcon;// 跳转到商家列表界面的图标
	// 基本信息
	private String userName,userPhone,idNumber,realName;
	TextView deliveryFeeText,amountText;
	String deliveryFeeStr,amountStr;
	private View infoView;
	// 访问同步服务器的请求
	SyncTb syncRequest;
	/**
	 * Serves both as the server's success code in parseDailyResponse and as the message code sent
	 * to handler after a successful refresh.
	 */
	private final int ZERO = 0;
	private final double ZERO_RATE=0.0;
	private final String API_URL = "https://delivery.example/json";
	private String todayDate,savedDate;
	/**
	 * Formats to the day only, so any two moments on the same calendar day give the same string;
	 * initViews compares these strings to decide whether the cached figures are current.
	 */
	private SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
	SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	private MSCache cache;
	private ImageView headIcon;
	private Handler handler;
	private LoginOutResponse loginResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peoplesettings);
		cache = MSCache.getInstance();
		initViews();
	}

	/**
	 * Order matters here: the preferences cache is read and checked first, and handler must exist
	 * before requestDailyInfo starts the thread that may post to it.
	 */
	private void initViews() {
		// 初始化各控件
		exitButton = (TextView) findViewById(R.id.btn_exit);
		infoLayout = (LinearLayout) findViewById(R.id.layout_peopleInfor);
		passwordLayout = (LinearLayout) findViewById(R.id.layout_insertPassword);
		finishListIcon = (ImageView) findViewById(R.id.iv_finishList);
		unFinishListIcon = (ImageView) findViewById(R.id.iv_unFinishList);
		headIcon=(ImageView) findViewById(R.id.iv_Head);
		// 设置界面的基本信息
		amountText=(TextView) findViewById(R.id.tv_shangjiao);
		deliveryFeeText=(TextView) findViewById(R.id.tv_fm_money);
		//返回图标添加点击事件
		backIcon=(ImageView) findViewById(R.id.people_back);
		backIcon.setOnClickListener(this);
		deliveryFeeText.setTextColor(Color.RED);
		nicknameText=(TextView) findViewById(R.id.textView_nickname);
		//添加点击事件
		headIcon.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		finishListIcon.setOnClickListener(this);
		unFinishListIcon.setOnClickListener(this);
		//获取用户信息
		userName=MsLogic.getInstance(this).getUser().getUserName();
		userPhone=MsLogic.getInstance(this).getUser().getUserPhone();
		idNumber=MsLogic.getInstance(this).getUser().getIDNumber();
		realName=MsLogic.getInstance(this).getUser().getUserRealName();
		nicknameText.setText(userName);
		//在Android上共享数据，这样多个activity之间以及Service都是可以使用的
		prefs = getSharedPreferences("basicInfor_money", Activity.MODE_PRIVATE);
		prefsEditor=prefs.edit();
		// Missing keys read as empty strings, so a first run or a just-cleared file gives an empty
		// fee, amount and date.
		deliveryFeeStr=prefs.getString("DeliveryFee", "");
		amountStr=prefs.getString("amount", "");
		savedDate=prefs.getString("nowDate", "");
		todayDate=dateFormat.format(new Date());
		//如果比较出来两个日期是相等的，对数据进行展示
		if(todayDate.equals(savedDate)){
				if((deliveryFeeStr.equals(""))&&(amountStr.equals(""))){
					
				} else {
					deliveryFeeText.setText(deliveryFeeStr);
					amountText.setText(amountStr);
				}
		}else {
			//两个日期不相等，清空数据
			prefsEditor.clear().commit();//清空所有设置的数据
		}
		handler=new LogOutHandler(this);
		//加载服务器进行访问
		requestDailyInfo();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Puts todayDate, realName and a zero delivery rate under "daily", adds the action name, and
	 * stores the result in syncRequest with API_URL before the background SyncRunnable is started.
	 */
	private void requestDailyInfo(){
		try {
			JSONObject dailyJson = new JSONObject();
			dailyJson.put("accountDate", todayDate);
			dailyJson.put("courier", realName);
			dailyJson.put("deliveryRate", ZERO_RATE);

			JSONObject requestJson = new JSONObject();
			requestJson.put("daily", dailyJson);
			requestJson.put("action",
					"dailydispatch_queryCourierDailyByJson");
			String jsStr = String.valueOf(requestJson);
			Log.e("msd_jsStr", "" + jsStr);
			syncRequest = new SyncTb();
			syncRequest.setJsonStr(jsStr);
			syncRequest.setUrl(API_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new SyncRunnable(LogOutActivity.this)).start();
	}
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.people_back:
			Intent backIntent =new Intent().setClass(this, ShopListActivity.class);
			startActivity(backIntent);
			//销毁当前activity
			finish();
			break;
		case R.id.iv_Head://显示当前用户个人信息
		case R.id.layout_peopleInfor:// 设置用户个人资料预览
			showProfileDialog();
			break;
		case R.id.layout_insertPassword:// 用于修改密码
			// The confirm label is on the negative button, which has PasswordDialogListener. The
			// cancel label is on the positive button, which has no listener, so cancel only closes
			// the dialog.
			AlertDialog.Builder passwordDialog = new AlertDialog.Builder(this);
			passwordDialog.setTitle("密码修改");
			passwordDialog.setView(getLayoutInflater().inflate(
					R.layout.dialog_insertpass, null));
			passwordDialog.setNegativeButton("确定",
					new PasswordDialogListener(this));
			passwordDialog.setPositiveButton("取消", null);
			passwordDialog.show();
			break;
		case R.id.btn_exit:// 退出登录，Intent直接到登录界面
			logout();
			break;
		case R.id.iv_finishList://跳转到已完成界面
			Intent finishListIntent = new Intent().setClass(LogOutActivity.this,
					FinishListActivity.class);
			startActivity(finishListIntent);
			break;
		case R.id.iv_unFinishList:
			Intent unFinishListIntent = new Intent().setClass(LogOutActivity.this,
					UnFinishListActivity.class);
			startActivity(unFinishListIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * A fresh layout is inflated on every call and filled from the fields loaded in initViews, so
	 * the dialog shows the values read when the activity was created.
	 */
	private void showProfileDialog() {
		AlertDialog.Builder profileDialog = new AlertDialog.Builder(this);
		profileDialog.setTitle("个人资料预览");
		// 设置自定义的dialog_basicinfor（基本信息dialog）
		infoView = getLayoutInflater().inflate(R.layout.dialog_basicinfor,
				null);
		TextView nickName = (TextView) infoView.findViewById(R.id.nickName);
		TextView nameView = (TextView) infoView.findViewById(R.id.iv_diaName);
		TextView idCardView = (TextView) infoView
				.findViewById(R.id.basicInfor_idCard);
		TextView phoneView = (TextView) infoView.findViewById(R.id.iv_diaPhone);
		nickName.setText(userName);
		nameView.setText(realName);//realname
		phoneView.setText(userPhone);
		idCardView.setText(idNumber);
		profileDialog.setView(infoView);
		profileDialog.show();
	}

	/**
	 * Sends syncRequest, not the parameter, and parses the reply with Gson. Only an error code of
	 * 0 updates the cache. Any exception, such as from a null error or dailyinfo object, is caught
	 * and logged, and the preferences stay as they were.
	 */
	final void parseDailyResponse(SyncTb request) {
		try {
			String respJson = JsonHttpClient.send(syncRequest);
			Log.e("logout_daily", ">>>>>>>>>>" + respJson);
			// 获取服务器返回的json，解析json字符串
			 loginResponse =new Gson().fromJson(respJson,
					LoginOutResponse.class);

			if (loginResponse.getError().getCode().intValue() == ZERO) {
					//访问成功
						prefsEditor.putString("DeliveryFee",
								loginResponse.getDailyinfo().getDeliveryFee());
						prefsEditor.putString("amount", loginResponse.getDailyinfo().getAmount());
						// The date is saved with the figures so that the next initViews treats
						// them as today's.
						prefsEditor.putString("nowDate", todayDate);
						prefsEditor.commit();
					handler.obtainMessage(ZERO).sendToTarget();
			}
		} catch (Exception e) {
			Log.e("logout_daily", "daily info error=" + e.getMessage());
		}
	}
	public void stopPostService(){
		Intent intentPost =new Intent("com.pritaza.msdelivery.httppost").setPackage(getPackageName());
		stopService(intentPost);
	}
	/**
	 * Logs the cached login out through MsLogic, stops the post service and clears MSCache. It
	 * then starts the login screen and kills the whole process, so static state starts fresh when
	 * the app comes back.
	 */
	private void logout(){
		// 登出
		MsLogic.getInstance(LogOutActivity.this).logoutUser(
				cache.getLogin(LogOutActivity.this));
		
		stopPostService();
		
		cache.destory();
		finish();
		Intent loginIntent = new Intent().setClass(this, LoginActivity.class);
		startActivity(loginIntent);
		Process.killProcess(Process.myPid());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ShopListActivity; false is returned for every key, this one included.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent().setClass(this, ShopListActivity.class);
			startActivity(intent);	
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
