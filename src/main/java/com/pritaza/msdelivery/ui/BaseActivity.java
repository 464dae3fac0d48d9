/*
 * Shared shell for the app's main screens, with a top bar, a content container and a five-item
 * bottom bar from base_layout. onCreate starts the Umeng update check and binds every bar view. It
 * registers this activity as the click listener for the title, the two top texts and the five
 * bottom images. Only then does it call the subclass hooks initViews and initExtras, so subclasses
 * can use all of these fields there. Clicks are routed by view id. The left top text opens the
 * order list, and both the right top text and the fifth bottom image open the logout screen. The
 * other clicks go to abstract handlers.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.umeng.update.UmengUpdateAgent;

/**
 * 此类为此应用进入活动后的基类，各界面通过此类调用其他的activity并进行跳转。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener{
	/**
	 * 需查看base_layout.xml文件知晓控件含义
	 * **/
	
	LinearLayout bottomBar = null;
	/**
	 * These stay null until onCreate binds them, so subclasses must not touch them before
	 * initViews runs.
	 */
	RelativeLayout topBar = null;
	RelativeLayout contentContainer = null;
	
	TextView topTitle = null;
	ImageView itemImage1 = null;
	ImageView itemImage2 = null;
	ImageView itemImage3 = null;
	ImageView itemImage4 = null;
	ImageView itemImage5 = null;
	
	/**
	 * The item layouts are bound but get no click listener, so only a tap on an item's image
	 * reaches onClick.
	 */
	LinearLayout itemLayout1 = null;
	LinearLayout itemLayout2 = null;
	LinearLayout itemLayout3 = null;
	LinearLayout itemLayout4 = null;
	LinearLayout itemLayout5 = null;
	
	TextView itemText1 = null;
	TextView itemText2 = null;
	TextView itemText3 = null;
	TextView itemText4 = null;
	TextView itemText5 = null;
	
	TextView  leftTopText= null;
	TextView  rightTopText= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout);
		
		//友盟自动更新检查
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// The update check runs on every network type, because the Wi-Fi-only restriction is
		// turned off just before.
		UmengUpdateAgent.update(this);
		
		bottomBar = (LinearLayout) findViewById(R.id.base_bottombar);
		topBar = (RelativeLayout) findViewById(R.id.base_topbar);
		contentContainer = (RelativeLayout) findViewById(R.id.base_continer);
		
		leftTopText=(TextView) findViewById(R.id.leftTop);
		rightTopText=(TextView) findViewById(R.id.rightTop);
		topTitle = (TextView)findViewById(R.id.topTitle);
		itemText1 = (TextView) findViewById(R.id.bItemText1);
		itemText2 = (TextView) findViewById(R.id.bItemText2);
		itemText3 = (TextView) findViewById(R.id.bItemText3);
		itemText4 = (TextView) findViewById(R.id.bItemText4);
		itemText5 = (TextView) findViewById(R.id.bItemText5);
		itemImage1 = (ImageView) findViewById(R.id.bItemImage1);
		itemImage2 = (ImageView) findViewById(R.id.bItemImage2);
		itemImage3 = (ImageView) findViewById(R.id.bItemImage3);
		itemImage4 = (ImageView) findViewById(R.id.bItemImage4);
		itemImage5 = (ImageView) findViewById(R.id.bItemImage5);
		itemLayout1 = (LinearLayout) findViewById(R.id.btItem1);
		itemLayout2 = (LinearLayout) findViewById(R.id.btItem2);
		itemLayout3 = (LinearLayout) findViewById(R.id.btItem3);
		itemLayout4 = (LinearLayout) findViewById(R.id.btItem4);
		itemLayout5 = (LinearLayout) findViewById(R.id.btItem5);
		
		topTitle.setOnClickListener(this);
		itemImage1.setOnClickListener(this);
		itemImage2.setOnClickListener(this);
		itemImage3.setOnClickListener(this);
		itemImage4.setOnClickListener(this);
		itemImage5.setOnClickListener(this);
		leftTopText.setOnClickListener(this);
		rightTopText.setOnClickListener(this);
		
		// initViews runs after every bar view is bound, and initExtras runs after initViews.
		initViews();
		initExtras();
	}
	
	@Override
	protected void onResume() { 
		super.onResume();
	}


	@Override
	public void onClick(View v) {
		// Ids with no case here, including the item layouts and text labels, are ignored.
		switch (v.getId()) {
		case R.id.topTitle:
			onTitleClick();
			break;
		case R.id.leftTop:
			openOrderList();
			break;
		case R.id.rightTop:
			goToLogOut();
			break;
		case R.id.bItemImage1:
			onItem1Click();
			break;
		case R.id.bItemImage2:
			onItem2Click();
			break;
		case R.id.bItemImage3:
			onItem3Click();
			break;
		case R.id.bItemImage4:
			onItem4Click();
			break;
		case R.id.bItemImage5:
			// The fifth item has no abstract hook, so subclasses cannot change it by overriding
			// onItem5Click.
			goToLogOutFromItem5();
			break;
		default:
			break;
		}
		
	}
	
	abstract void initViews();
	abstract void onTitleClick();
	abstract void onItem1Click();
	abstract void onItem2Click();
	abstract void onItem3Click();
	abstract void onItem4Click();
	/**
	 * Optional hook that does nothing by default.
	 */
	void initExtras(){
		
	}
	/**
	 * 打开订单处理列表
	 */
	void openOrderList(){
		
		Intent intent = new Intent();
		intent.setClass(this, OrderListActivity.class);
		startActivity(intent);
		
	}
	
	/**
	 * 登出操作
	 */
	void goToLogOut(){
		startActivity(new Intent().setClass(this, LogOutActivity.class));
		
	}
	
	void goToLogOutFromItem5(){
		startActivity(new Intent().setClass(this, LogOutActivity.class));
	}
	
	/**
	 * 停止后台服务
	 **/
	public void stopHttpPostService() {
		// setPackage keeps this action-based intent within this app's own package, which newer
		// Android versions need before stopService accepts an implicit intent.
		Intent intent = new Intent("com.pritaza.msdelivery.httppost").setPackage(getPackageName());
		stopService(intent);
	}
	
	/**
	 * 启动后台服务
	 **/
	public void startHttpPostService() {
		// The action and package must match stopHttpPostService, or stopping will not reach the
		// service started here.
		Intent intent = new Intent("com.pritaza.msdelivery.httppost").setPackage(getPackageName());
		startService(intent);
	}
}
