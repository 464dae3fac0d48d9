/*
 * Shows a Baidu map that plans a cycling route from the user's cached location to destination
 * coordinates passed as the "lat" and "lng" string extras, and draws the user's position as a
 * marker. onCreate registers a receiver for "com.map.refresh", and each broadcast redraws that
 * marker through updateLocationMarker; onDestroy unregisters it. Route results arrive later
 * through the OnGetRoutePlanResultListener callbacks. A successful result stores its first route
 * line in routeLine, resets stepIndex and draws the line with one of the inner overlay classes,
 * whose start and end icons follow customStartIcon through customIcon. nodeClick then steps
 * through routeLine, centering each step and showing its instruction in an info window that a map
 * click hides.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine.BikingStep;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.overlay.BikingOverlay;
import com.pritaza.msdelivery.overlay.DrivingOverlay;
import com.pritaza.msdelivery.overlay.RouteOverlay;
import com.pritaza.msdelivery.overlay.TransitOverlay;
import com.pritaza.msdelivery.overlay.WalkingOverlay;
import com.umeng.analytics.MobclickAgent;

public class RoutePlanActivity extends Activity implements OnMapClickListener,
OnGetRoutePlanResultListener {  
	 /**
	  * Created and registered in onCreate and unregistered in onDestroy, so the two calls must
	  * stay paired.
	  */
	 ReFreshMyLocation receiver;
	// 节点浏览  
	int stepIndex = -1;  
	/**
	 * This is set only from the first route line of a successful result and is null until then.
	 * nodeClick does nothing while it is null.
	 */
	RouteLine routeLine = null;  
	/**
	 * Holds the overlay drawn by the latest successful route callback; changeRouteIcon removes it
	 * and adds it again so its start and end icons are drawn afresh.
	 */
	RouteOverlay routeOverlay = null;  
	/**
	 * customIcon reads this flag each time an overlay asks for its start or terminal icon, so
	 * flipping it changes nothing on screen until the overlay is added again.
	 */
	boolean customStartIcon = false;  
	/**
	 * nodeClick replaces this with a new TextView each time it shows a step.
	 */
	private TextView stepInfoView = null;  
	MapView mapView = null; // 地图View  
	BaiduMap baiduMap = null;  
	// 搜索相关  
	RoutePlanSearch routePlanSearch = null; // 搜索模块  
	  
	BMapManager bMapManager = null; 
	/**
	 * startNode and endNode are set only when the coordinate check in onCreate passes.
	 */
	PlanNode startNode;
	PlanNode endNode;
	//我的位置标识
	Marker locationMarker;  
	
    /**
     * The map and search module must exist before the search starts, because the search result can
     * call back into baiduMap at any time after bikingSearch.
     */
    @Override  
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);  
    	// Broadcasts to a receiver registered without a handler are delivered on the main thread,
    	// so none can reach updateLocationMarker before baiduMap is assigned below in this same
    	// method.
    	receiver = new ReFreshMyLocation(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.map.refresh");
		registerReceiver(receiver, filter); 
        // 初始化地图  
        setContentView(R.layout.activity_path_choose);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();  
        baiduMap.setOnMapClickListener(this);  
        // 初始化搜索模块，注册事件监听  
        routePlanSearch = RoutePlanSearch.newInstance();  
        routePlanSearch.setOnGetRoutePlanResultListener(this); 
        
        // Rotation and overlook gestures are switched off on the map's UI settings.
        uiSettings=baiduMap.getUiSettings();
      //1.关闭旋转手势
        uiSettings.setRotateGesturesEnabled(false);         
        //2.关闭视角手势
        uiSettings.setOverlookingGesturesEnabled(false);
        
        
        // Clears any overlays before the route and the location marker are added.
        baiduMap.clear();
		//获取用户本地位置
		SharedPreferences shared=getSharedPreferences("location", MODE_PRIVATE);
		String lat=shared.getString("lat", "0.00");
		String lng=shared.getString("lng", "0.00");
		LatLng locationLatLng = new LatLng(Double.valueOf(lat),Double.valueOf(lng));
		//获取目的地位置
		 String slat=getIntent().getStringExtra("lat");
		 String slng=getIntent().getStringExtra("lng");
		 
		 // The caller must pass both extras as decimal strings; Double.valueOf throws on a missing
		 // (null) or non-numeric value.
		 Double destinationLat=Double.valueOf(slat);
		 Double destinationLng=Double.valueOf(slng);
		LatLng destination = new LatLng(destinationLat,destinationLng);

		if(!lat.equals("") && !lng.equals("") && !slat.equals("") && !slng.equals("")){
			startNode = PlanNode.withLocation(locationLatLng);
	        endNode = PlanNode.withLocation(destination);
	        // Zooms to two levels short of the map's maximum zoom, centered on the user.
	        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(locationLatLng, baiduMap.getMaxZoomLevel() - 2);
	        //发起查询
	        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(startNode).to(endNode));
			// This view is temporary; zoomToSpan in the result callback later reframes the map
			// around the whole route.
			baiduMap.animateMapStatus(msUpdate);
		}
		// Runs whether or not the search was started, so the location marker is drawn even without
		// a route.
		updateLocationMarker();
	 }  
    //读取缓存中的位置，地图添加定位标志
	public void updateLocationMarker(){
		//1.删除地图上旧的位置标记
		if(locationMarker != null){
			// Removing the old marker first leaves a single location marker after any number of
			// refresh broadcasts.
			locationMarker.remove();
		}

		//获取用户本地位置
		SharedPreferences shared=getSharedPreferences("location", MODE_PRIVATE);
		// As in onCreate, a missing cached location gives LatLng(0.0, 0.0).
		String lat=shared.getString("lat", "0.00");
		String lng=shared.getString("lng", "0.00");
		Double lat_d=Double.valueOf(lat);
		Double lng_d=Double.valueOf(lng);
		
		LatLng locationLatLng = new LatLng(lat_d,lng_d);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory  
			    .fromResource(R.drawable.locationcity);
		//构建MarkerOption，用于在地图上添加Marker  
		MarkerOptions option = new MarkerOptions()  
		    .position(locationLatLng)  
		    .icon(bitmapDescriptor); 
		//在地图上添加Marker，并显示
		locationMarker = (Marker) baiduMap.addOverlay(option);
		// Each refresh also recenters the camera on the user, so a broadcast moves the view away
		// from the route or from the step being shown.
		MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(locationLatLng,baiduMap.getMaxZoomLevel() - 2);
        baiduMap.animateMapStatus(msUpdate);
	}
	
    /**
     * Click handler for a Button (v is cast to one). It does nothing until a route overlay exists.
     * The label and toast name the mode just switched to: when the flag starts false, the button
     * reads "系统起终点图标", the flag becomes true and the custom icons icon_st and icon_en are used.
     */
    public void changeRouteIcon(View v) {  
        if (routeOverlay == null) {  
            return;  
        }  
        if (customStartIcon) {  
            ((Button) v).setText("自定义起终点图标");  
            Toast.makeText(this, "将使用系统起终点图标", Toast.LENGTH_SHORT).show();  
              
        } else {  
            ((Button) v).setText("系统起终点图标");  
            Toast.makeText(this, "将使用自定义起终点图标", Toast.LENGTH_SHORT).show();  
  
        }  
        customStartIcon = !customStartIcon;  
        // Removing and re-adding the overlay makes it draw its start and end icons again, now
        // through customIcon with the new flag value.
        routeOverlay.removeFromMap();  
        routeOverlay.addToMap();  
    }  
  
    /**
     * This does nothing until a route result has set routeLine. Each new route result resets
     * stepIndex to -1.
     */
    public void nodeClick(View v) {  
        LatLng nodeLocation = null;  
        String nodeTitle = null;  
        if (routeLine == null) {  
            return;  
        }  
        // 上一步、下一步
        stepIndex = v.getId() == R.id.pre ? Math.max(stepIndex - 1, 0)
                : Math.min(stepIndex + 1, routeLine.getAllStep().size() - 1);
        // stepIndex is clamped to [0, size - 1]. From -1, both "pre" (max(-2, 0)) and "next"
        // (min(0, size - 1)) give 0. With 3 steps, pressing "next" repeatedly stops at 2.
        Object step = routeLine.getAllStep().get(stepIndex);  
        // The class of the step depends on which kind of search filled routeLine. Each branch
        // reads the step's entrance location and its instruction text.
        if (step instanceof DrivingStep) {  
            DrivingStep drivingStep = ((DrivingStep) step);
            nodeLocation = drivingStep.getEntrance().getLocation();  
            nodeTitle = drivingStep.getInstructions();  
        } else if (step instanceof WalkingStep) {  
            WalkingStep walkingStep = ((WalkingStep) step);  
            nodeLocation = walkingStep.getEntrance().getLocation();  
            nodeTitle = walkingStep.getInstructions();  
        } else if (step instanceof TransitStep) {  
            TransitStep transitStep = ((TransitStep) step);  
            nodeLocation = transitStep.getEntrance().getLocation();  
            nodeTitle = transitStep.getInstructions();  
        } else if (step instanceof BikingStep) {  
            BikingStep bikingStep = ((BikingStep) step);  
            nodeLocation = bikingStep.getEntrance().getLocation();  
            nodeTitle = bikingStep.getInstructions();  
        }  
  
        // A step without a location or an instruction shows nothing, and the map does not move.
        if (nodeLocation == null || nodeTitle == null) {  
            return;  
        }  
  
        // 移动节点至中心  
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));  
        // 构建节点说明文字  
        stepInfoView = new TextView(this);  
        stepInfoView.setBackgroundResource(R.drawable.popup);  
        stepInfoView.setTextColor(Color.BLACK);  
        stepInfoView.setText(nodeTitle);  
        // The window is anchored at the step's location with a y offset of 0. onMapClick hides it.
        baiduMap.showInfoWindow(new InfoWindow(stepInfoView, nodeLocation, 0));
  
    }  

    @Override  
    protected void onDestroy() {  
        // The search module and the map view are released, the map references are dropped, and
        // the receiver registered in onCreate is unregistered.
        routePlanSearch.destroy();  
        mapView.onDestroy();
        baiduMap = null;  
        mapView = null;  
        unregisterReceiver(receiver);
        super.onDestroy();  
    }  
  
    /**
     * A null result or an AMBIGUOUS_ROURE_ADDR error shows the toast and returns. Any other error
     * shows the toast and draws nothing, so the previous route, step index and overlay stay as
     * they were. Only NO_ERROR draws the first route line.
     */
    @Override  
    public void onGetBikingRouteResult(BikingRouteResult result) {  
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();  
        }  
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
            // 无结果，或起终点或途经点地址有岐义  
            return;  
        }  
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
        	stepIndex = -1;
            routeLine = result.getRouteLines().get(0);
            BikingOverlay overlay = new BikingRouteOverlay(this,baiduMap);
            // Marker clicks go to this overlay, replacing any listener set by an earlier result.
            baiduMap.setOnMarkerClickListener(overlay);  
            routeOverlay = overlay;
            // routeLine holds the same first route line, so the steps nodeClick walks match the
            // line drawn on the map.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();  
        }  
    }  
  
    /**
     * Follows the same flow as onGetBikingRouteResult, using a TransitRouteOverlay.
     */
    @Override  
    public void onGetTransitRouteResult(TransitRouteResult result) {  
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();  
        }  
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
            // 无结果，或起终点或途经点地址有岐义  
            return;  
        }  
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
        	stepIndex = -1;
        	routeLine = result.getRouteLines().get(0);
            TransitOverlay overlay = new TransitRouteOverlay(this,baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);  
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();  
        }     
    }  
  
    /**
     * Follows the same flow as onGetBikingRouteResult, using a WalkingRouteOverlay.
     */
    @Override  
    public void onGetWalkingRouteResult(WalkingRouteResult result) {  
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
             Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();  
        }  
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
            // 无结果，或起终点或途经点地址有岐义  
            return;  
        }  
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
        	stepIndex = -1;
            routeLine = result.getRouteLines().get(0);  
            WalkingOverlay overlay = new WalkingRouteOverlay(this,baiduMap);  
            baiduMap.setOnMarkerClickListener(overlay);  
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();  
        }     
    }  
  
   
    @Override  
    public void onMapClick(LatLng point) {  
        // Tapping the map closes the step info window opened by nodeClick.
        baiduMap.hideInfoWindow(); 
    }  
  
    @Override  
    public boolean onMapPoiClick(MapPoi poi) {  
        // Returning false leaves POI taps unhandled here.
        return false;  
    }  
  
    @Override  
    protected void onPause() {  
        // The map view is paused with the activity, and the Umeng page session that onResume
        // started under the same name is ended.
        mapView.onPause();  
        super.onPause();
        MobclickAgent.onPageEnd("RoutePlanActivity");
		MobclickAgent.onPause(this);
    }  
  
    @Override  
    protected void onRestoreInstanceState(Bundle savedInstanceState) {  
        super.onRestoreInstanceState(savedInstanceState);  
    }  
  
    @Override  
    protected void onResume() {  
        // Resumes the map view and starts the Umeng page session that onPause ends.
        mapView.onResume();  
        super.onResume();
        MobclickAgent.onPageStart("RoutePlanActivity");
		MobclickAgent.onResume(this);
    }  
	/**
	 * Follows the same flow as onGetBikingRouteResult, using a DrivingRouteOverlay.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();  
        }  
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
            // 无结果，或起终点或途经点地址有岐义  
            return;  
        }  
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
        	stepIndex = -1;
            routeLine = result.getRouteLines().get(0);
            DrivingOverlay overlay = new DrivingRouteOverlay(this,baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);  
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();  
        }  
	}
	/**
	 * Assigned in onCreate from the map's UI settings.
	 */
	UiSettings uiSettings;

	// customStartIcon 为 true 时用自定义起终点图标，否则 null（用默认图标）
	private BitmapDescriptor customIcon(int resId) {
		// Each call builds a new descriptor from the resource.
		return customStartIcon ? BitmapDescriptorFactory.fromResource(resId) : null;
	}

	// 骑行路线
	private class BikingRouteOverlay extends BikingOverlay {

		public BikingRouteOverlay(Context context, BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return customIcon(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return customIcon(R.drawable.icon_en);
		}
	}

	// 公交路线
	private class TransitRouteOverlay extends TransitOverlay {

		public TransitRouteOverlay(Context context, BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return customIcon(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return customIcon(R.drawable.icon_en);
		}
	}

	// 步行路线
	private class WalkingRouteOverlay extends WalkingOverlay {

		public WalkingRouteOverlay(Context context, BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return customIcon(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return customIcon(R.drawable.icon_en);
		}
	}

	// 驾车路线
	private class DrivingRouteOverlay extends DrivingOverlay {

		public DrivingRouteOverlay(Context context, BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return customIcon(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return customIcon(R.drawable.icon_en);
		}
	}

	/**
	 * Being static, it holds only the explicit activity reference. Each "com.map.refresh"
	 * broadcast redraws the location marker and recenters the map.
	 */
	static class ReFreshMyLocation extends BroadcastReceiver {
		final RoutePlanActivity activity;

		public ReFreshMyLocation(
				RoutePlanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.updateLocationMarker();
			Log.e("我在ReFreshMyLocation", "地图更新位置呢");
		}
		
	}
}
