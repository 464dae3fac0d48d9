/*
 * Baidu map screen that tracks the device location and lets the user search for or tap a place.
 * onCreate wires the geocoder, search button and map-click listeners, then starts a LocationClient
 * that reports every 1000 ms in bd09ll coordinates. Each fix goes to LocationReceiver, which
 * updates the location layer and re-centres the map only on the first fix. The map view follows
 * the activity's pause, resume and destroy.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.pritaza.msdelivery.R;

public class GetLocationActivity extends Activity{


	
	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	
	EditText locationEdit;
	Button searchButton;
	LatLng position;
	/**
	 * Created during field initialization, so it exists before onCreate attaches the result
	 * listener.
	 */
	GeoCoder geoCoder = GeoCoder.newInstance();
	/**
	 * Cleared by the first accepted fix, so later fixes move the dot but never re-centre the map.
	 */
	boolean firstLocation = true;

	public LocationReceiver locationListener = new LocationReceiver();
	

	BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this);
	Marker marker = null;
	OnGetGeoCoderResultListener geoListener = new GeoResultListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getlocation_layout);
		
		
		mapView = (MapView) findViewById(R.id.bmapLocationView);
		locationEdit = (EditText) findViewById(R.id.editLocation);
		baiduMap = mapView.getMap();
		
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
		searchButton = (Button) findViewById(R.id.btnSearchLocation); 
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		baiduMap.setMyLocationEnabled(true);//允许获取当前位置
		baiduMap.setOnMapClickListener(mapClickListener);
		 
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开卫星定位
		option.setCoorType("bd09ll");//设定返回经纬度为百度经纬度
		option.setScanSpan(1000);//设定发起定位请求的间隔时间为1000ms
		option.setAddrType("all");//返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.start();
		
	}
	
	@Override
	protected void onPause() {
		// MapView must get the activity's lifecycle calls forwarded, or the map keeps rendering
		// while paused.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Location updates stop first, then the layer is disabled and the map destroyed. mapView
		// is set to null so any late callback returns early.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);//关闭定位图层
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}
	
	/**
	 * 实现定位接收事件
	 *
	 */
	public class LocationReceiver implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {//BDlocation位置信息
			// Null fixes, and fixes that arrive after onDestroy nulled mapView, are ignored.
			if (location == null || mapView == null) {
				return;
			}
			Log.e("msd_debug", ""+location.getCity()+location.getAddrStr());//返回地址
			MyLocationData locationData= new MyLocationData.Builder()//设定位置数据
					.accuracy(location.getRadius())//设定误差范围半径
					.direction(100)//方向信息
					.latitude(location.getLatitude())//纬度
					.longitude(location.getLongitude())//经度
					.build();
			baiduMap.setMyLocationData(locationData);//在地图上显示当前位置
			if(firstLocation){//首次定位时移动地图中心
				firstLocation=false;
				
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
				baiduMap.animateMapStatus(mMapStatusUpdate);//以动画方式移动地图中心
			}
			

		}


		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			
		}
	}
}
