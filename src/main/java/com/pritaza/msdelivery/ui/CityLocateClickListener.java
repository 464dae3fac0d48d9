/*
 * Runs a one-shot location fix on each tap. A new LocationClient with address lookup is started,
 * and the first result stops it, saves the city under "location" in the "location" preferences,
 * shows the city on the label and makes the label selectable.
 */
package com.pritaza.msdelivery.ui;

import android.content.Context;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 重新定位：取一次位置，保存城市（prefs "location"），更新“我猜您现在的位置是”
 */
public class CityLocateClickListener implements View.OnClickListener {

	private final CitysCheckActivity activity;

	public CityLocateClickListener(CitysCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.locationLabel.setText("我猜您现在的位置是：请稍候,正在定位");
		final LocationClient client = new LocationClient(activity);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping inside the first callback means each tap produces a single fix.
				client.stop();
				String city = location.getCity();
				activity.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
						.putString("location", city).commit();
				activity.locationLabel.setText("我猜您现在的位置是：" + city);
				// Rebinding here means that tapping the label picks the city just found.
				activity.locationLabel.setOnClickListener(new CityLocationTextClickListener(activity, city));
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		client.start();
	}
}
