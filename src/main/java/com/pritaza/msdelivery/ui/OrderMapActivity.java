/*
 * Shows the courier's delivery addresses, shops and own position from MSCache as markers on a
 * Baidu map and keeps them current. A daemon Timer redraws them every five seconds on the UI
 * thread. LocationReceiver is registered only between onResume and onPause; it stores each
 * location broadcast in MSCache and rewrites the title to warn about a missing network or disabled
 * GPS. Clicking a warning title opens the matching system settings, and the bottom items open the
 * shop list or move the map to the current position.
 */
package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.AddressTb;
import com.pritaza.msdelivery.domain.LatLngPoint;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.ShopInfoTb;
import com.pritaza.msdelivery.domain.TaskResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 响应广播，更新网络、GPS状态、获取线程传过来的实时位置
 */

public class OrderMapActivity extends BaseActivity {
	private Timer refreshTimer;
	private Context context;
	MapView mapView;
	BaiduMap baiduMap;
	LatLngPoint myPoint;// 定位的实时位置
	private MSCache cache;
	TaskResponse taskResponse;

	// 地图标记图标
	BitmapDescriptor addressIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_geo);
	BitmapDescriptor myLocIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.gen_blue);
	BitmapDescriptor shopIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.gen_yellow);
	//获取定位点之前，shouldCenter=true,可以进行移动
	boolean shouldCenter = true;

	/**
	 * Created with the activity, before initViews schedules it. A TimerTask can be scheduled only
	 * once, so refreshTimer owns it for the activity's whole life.
	 */
	TimerTask refreshTask = new RefreshTimerTask(this);
	private LocationReceiver locationReceiver;
	private String receivedPoint;

	@Override
	void initViews() {
		context = this;
		cache = MSCache.getInstance();
		mapView = new MapView(context);
		baiduMap = mapView.getMap();
		contentContainer.addView(mapView);
		// 设置地图缩放值
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
		locationReceiver = new LocationReceiver();
		// true makes the timer thread a daemon. The first redraw comes one second after creation,
		// and then one every five seconds until onDestroy cancels the timer.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 1000, 5000);
	}

	/**
	 * Adds markers for every cached address, every cached shop and the cached own location, in
	 * that order, on top of what the map already shows, so callers clear the map first. llNew ends
	 * as the last point drawn. The one automatic centering therefore goes to the own location when
	 * it is known, otherwise to the last shop, otherwise to the last address. With nothing cached
	 * the map does not move, and centering waits for a later redraw.
	 */
	final void drawMarkers() {
		LatLng llNew = null;
		// 画送餐地址
		if (cache.getAddrs() != null) {
			for (AddressTb addr : MSCache.getInstance().getAddrs()) {
				llNew = new LatLng(addr.getLatitude(), addr.getLongitude());
				// 设置Marker图标
				MarkerOptions markerOptions = new MarkerOptions()
						.position(llNew).icon(addressIcon);
				baiduMap.addOverlay(markerOptions);
			}
		}
		// 画商家
		if (cache.getShops() != null) {
			for (ShopInfoTb shop : MSCache.getInstance().getShops()) {
				llNew = new LatLng(shop.getLatitude(), shop.getLongitude());
				// 设置Marker图标
				MarkerOptions markerOptions = new MarkerOptions()
						.position(llNew).icon(shopIcon);
				baiduMap.addOverlay(markerOptions);
			}
		}
		// 画我的位置
		if (MSCache.getInstance().getMyLoc() != null) {
			myPoint = MSCache.getInstance().getMyLoc();
			llNew = new LatLng(myPoint.getLatitude(), myPoint.getLongitude());

			MarkerOptions markerOptions = new MarkerOptions().position(llNew)
					.icon(myLocIcon);
			baiduMap.addOverlay(markerOptions);
		}
		//首次移动到最后一个标记点后，将shouldCenter设置为false
		if (shouldCenter && llNew != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(llNew));
			shouldCenter = false;
		}
	}

	/**
	 * Picks the settings screen by comparing the title text with the two warning strings; any
	 * other title does nothing.
	 */
	@Override
	void onTitleClick() {
		// 标题提示无网络时打开系统设置
		if (topTitle.getText().equals(
				getResources().getString(R.string.txt_nonetwork))) {
			Intent settingsIntent = new Intent("android.settings.SETTINGS");
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(settingsIntent);
		}
		// 标题提示GPS未开启时打开定位设置
		if (topTitle.getText().equals(
				getResources().getString(R.string.txt_GPS))) {
			startActivity(new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS"));
		}
	}

	@Override
	void onItem1Click() {
	}

	@Override
	void onItem2Click() {
		startActivity(new Intent(this, ShopListActivity.class));
	}

	@Override
	void onItem3Click() {
	}

	/**
	 * Adds another own-location marker and pans to it on each click; the next clear-and-redraw
	 * leaves only one such marker.
	 */
	@Override
	void onItem4Click() {
		if (MSCache.getInstance().getMyLoc() != null) {// 地图上显示我的位置
			myPoint = MSCache.getInstance().getMyLoc();
			LatLng llNew = new LatLng(myPoint.getLatitude(),
					myPoint.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions().position(llNew)
					.icon(myLocIcon);
			baiduMap.addOverlay(markerOptions);

			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(llNew));
		} else {
			Toast.makeText(OrderMapActivity.this, "暂时获取不到位置信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	void initExtras() {
		super.initExtras();
		itemLayout1.setVisibility(View.GONE);
		itemLayout3.setVisibility(View.GONE);
		itemLayout5.setVisibility(View.GONE);
		itemText2.setText("订单中心");
		itemText4.setText("我的位置");

	}

	@Override
	void goToLogOutFromItem5() {
	}
	/**
	 * The title is checked before registering, and the markers are redrawn at once instead of
	 * waiting for the next timer tick. Registration here is paired with unregistering in onPause.
	 */
	@Override
	protected void onResume() {
		updateNetworkStatus();
		IntentFilter filter = new IntentFilter();
		// 接收定位线程传来的实时位置
		filter.addAction("com.pritaza.msdelivery.getmypoint");
		// 监听网络状态变化的广播，根据需要在顶部显示提示
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// 监听GPS状态变化的广播，根据需要在顶部显示提示
		filter.addAction("com.pritaza.msdelivery.getGPS");

		// Only senders holding the app's BROADCAST permission reach this receiver.
		registerReceiver(locationReceiver, filter, "com.pritaza.msdelivery.permission.BROADCAST", null);

		baiduMap.clear();
		drawMarkers();

		initExtras();
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Both checks write the same title, and the GPS check runs last, so its text and colour are
	 * what stay. For example, with no network but GPS on, the title ends as the normal account
	 * text in black.
	 */
	private void updateNetworkStatus() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork == null) {
			topTitle.setTextColor(Color.RED);
			topTitle.setText(R.string.txt_nonetwork);
		} else {
			topTitle.setText(R.string.bottom_account);
			topTitle.setTextColor(Color.BLACK);
		}

		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gpsEnabled) {
			topTitle.setText(R.string.bottom_account);
			topTitle.setTextColor(Color.BLACK);
		} else {
			topTitle.setTextColor(Color.RED);
			topTitle.setText(R.string.txt_GPS);
		}
	}

	@Override
	protected void onPause() {
		// Matches the registration in onResume. Unregistering a receiver that is not registered
		// throws, so the two calls must stay paired.
		unregisterReceiver(locationReceiver);
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer first stops redraw tasks from reaching a destroyed map view.
		refreshTimer.cancel();
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * A receiver registered without a handler runs on the main thread, so it can change topTitle
	 * directly.
	 */
	class LocationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.pritaza.msdelivery.getmypoint")) {
				// The extra is JSON for a LatLngPoint. The map shows it on the next timer redraw,
				// not here.
				receivedPoint = intent.getStringExtra("mypoint");
				Gson gson = new Gson();
				MSCache.getInstance().setMyLoc(
						gson.fromJson(receivedPoint,
								LatLngPoint.class));
			}
			if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork == null) {
					topTitle.setTextColor(Color.RED);
					topTitle.setText(R.string.txt_nonetwork);
				}
				if (activeNetwork != null) {
					topTitle.setText(R.string.bottom_account);
					topTitle.setTextColor(Color.BLACK);
				}
			}
			if (intent.getAction().equals("com.pritaza.msdelivery.getGPS")) {
				LocationManager locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					topTitle.setTextColor(Color.BLACK);
					topTitle.setText(R.string.bottom_account);
				} else {
					topTitle.setTextColor(Color.RED);
					topTitle.setText(R.string.txt_GPS);
				}
			}
		}
	}

	/**
	 * 定时在主线程重画地图上的商家、配送点和我的位置
	 */
	static class RefreshTimerTask extends TimerTask {
		final OrderMapActivity activity;

		RefreshTimerTask(OrderMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Timer threads cannot touch views, so the clear and redraw are posted to the UI
			// thread; clearing first keeps markers from piling up every five seconds.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.baiduMap.clear();
					activity.drawMarkers();
				}
			});
		}
	}
}
