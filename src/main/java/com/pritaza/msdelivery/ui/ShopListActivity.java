/*
 * Runs the delivery task screen: a ViewPager with four pages (shop list, delivery address list,
 * order list, order detail), a bottom tab bar kept in step with the pager, and a Baidu map whose
 * markers are drawn from the shared MSCache. Cache refreshes are started with a RefreshCallback
 * that carries a message code, and the callback posts that code to uiHandler. ShopHandler then
 * copies the task street names and the cache's shop, address and order lists into the adapters,
 * re-applies the current tab and redraws the markers. A daemon Timer posts a marker redraw every
 * five seconds, and an ActionReceiver turns app broadcasts into refreshes, location updates,
 * relogin or finish. initViews sets all of this up, and onDestroy unregisters the receiver and
 * stops the timer.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.adapter.AddressListAdapter;
import com.pritaza.msdelivery.adapter.OrderListAdapter;
import com.pritaza.msdelivery.adapter.ShopListAdapter;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.AddressTb;
import com.pritaza.msdelivery.domain.LatLngPoint;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.OrderTb;
import com.pritaza.msdelivery.domain.ShopInfoTb;
import com.pritaza.msdelivery.domain.TaskTb;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class ShopListActivity extends BaseActivity{
	
	
	private RelativeLayout taskTitleBar;
	private ViewPager viewPager;
	TextView mainStreetView;
	TextView parallelStreetView;
	TextView extendStreet1View;
	TextView extendStreet2View;
	Context context;
	private Timer refreshTimer;
	
	LatLngPoint myPoint;
	
	ShopListAdapter shopAdapter;
	/**
	 * Starts as an empty list owned by this screen; ShopHandler later replaces it with whatever
	 * list the cache returns, which may be null.
	 */
	List<ShopInfoTb> shopList;
	private ListView shopListView;
	AddressListAdapter addressAdapter;
	List<AddressTb> addressList;
	private ListView addressListView;
	OrderListAdapter orderAdapter;
	List<OrderTb> orderList;
	private ListView orderListView;
	private RelativeLayout orderDetailLayout;
	
	//地图相关
	private MapView mapView;
	BaiduMap baiduMap;
	
	
	private LinearLayout emptyView;
	private RelativeLayout orderChoice;
	
	private PagerAdapter pagerAdapter = null;
	/**
	 * The order of this list is the page index used everywhere: 0 shops, 1 addresses, 2 orders, 3
	 * detail, matching the tags set in initTabViews.
	 */
	List<View> pageViews = new ArrayList<View>();
	
	/**
	 * Read once in initViews; network status checks elsewhere ask the ConnectivityManager again.
	 */
	ConnectivityManager cm = null;
	NetworkInfo ni = null;
	
	//detail view 
	private Button actionButton;
	private TextView detailShopName;
	private TextView detailShopAddr;
	private TextView detailShopTel;
	private TextView detailDeliveryAddrInfo;
	private TextView detailTotalCharge;
	
	private TextView detailPayType;
	private TextView detailPayStatus;
	private TextView detailOrderStatus;
	private TextView detailCreateTime;
	private TextView detailRemark;
	private TextView detailCustomerName;
	private TextView detailTel;
	private TextView detailOrderCode;
	private TextView detailItemList;
	private TextView detailDeliveryPoint;
	/**
	 * Selection state shared by the item listeners, updateDetailView and switchTab; null until the
	 * user taps an order.
	 */
	OrderTb currentOrder;
	AddressTb currentAddress;
	ShopInfoTb currentShop;
	
	
	
	private int tabIndex = 0;
	private String lastResponse = null;
	private String lastTaskJson = null;
	private final String debugTag = "demo";
	String noticeText = null;
	boolean isRefreshing = false;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * the timer task and cache callbacks post to it instead of touching views from their own
	 * threads.
	 */
	Handler uiHandler = new ShopHandler(this);
	/**
	 * A single TimerTask instance, which can be scheduled only once, so initViews must not run
	 * twice on the same activity.
	 */
	TimerTask refreshTask = new RefreshTask(this);
	
	MSCache cache;
	
	private ActionReceiver actionReceiver;
	
	private LayoutInflater inflater;
	private ScrollView detailScroll;
	
	

	
	/**
	 * Message codes for uiHandler: MAP_REFRESH_TYPE only redraws markers, while TASK_REFRESH_TYPE
	 * and NEW_TASK_TYPE both reload every page and then redraw.
	 */
	private final static int MAP_REFRESH_TYPE = 6;
	private final static int SEND_TAB_INDEX = 1;
	private final static int TASK_REFRESH_TYPE = 7;
	private final static int NEW_TASK_TYPE = 8;
	/**
	 * Last raw JSON received with the getmypoint broadcast.
	 */
	private String myPointJson;
		
	
	/**
	 * The order of steps matters: inflater and context must be set before initTabViews, which uses
	 * both, and initTabViews must create the list views before the pager adapter and item
	 * listeners are attached to them. The screen then shows tab 0 (with the empty view, since the
	 * lists are still empty) and asks the cache for a full refresh.
	 */
	@Override
	void initViews(){
		inflater = getLayoutInflater();
		context = ShopListActivity.this;	
		
		// contentContainer comes from BaseActivity; the layout is added there before the pager is
		// looked up through the activity's findViewById.
		RelativeLayout taskLayout = (RelativeLayout) inflater.inflate(R.layout.task_layout, null);
		contentContainer.addView(taskLayout);
		
		mainStreetView = (TextView) taskLayout.findViewById(R.id.mainStreetName);
		parallelStreetView = (TextView) taskLayout.findViewById(R.id.parallelStreetName);
		extendStreet1View = (TextView) taskLayout.findViewById(R.id.extendStreet1Name);
		extendStreet2View = (TextView) taskLayout.findViewById(R.id.extendStreet2Name);
		taskTitleBar = (RelativeLayout) taskLayout.findViewById(R.id.taskTitle_topbar);
		emptyView = (LinearLayout) taskLayout.findViewById(R.id.emptyView);
		
		
		viewPager = (ViewPager) findViewById(R.id.taskPager);
		initTabViews();
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		ni = cm.getActiveNetworkInfo();
		
		actionReceiver = new ActionReceiver();
		
		cache = MSCache.getInstance();
		
		pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        
		shopListView.setOnItemClickListener(new ShopItemClickListener(this));
		
		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
		
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		
		
		
		taskTitleBar.setOnClickListener(new TitleClickListener(this));
			
		// Daemon timer: the first redraw message comes after 1000 ms and then one every 5000 ms
		// until onDestroy cancels it.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 1000, 5000);
		switchTab(0);
		
		//refresh data cache orders, items...
		refreshCache(TASK_REFRESH_TYPE);
		
		IntentFilter filter = new IntentFilter();  
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.pritaza.msdelivery.getresponse");
		filter.addAction("com.pritaza.msdelivery.getmypoint");
		filter.addAction("com.pritaza.msdelivery.needrefresh");
		filter.addAction("com.pritaza.msdelivery.getnewtask");
		filter.addAction("com.pritaza.msdelivery.getGPS");
		filter.addAction("com.pritaza.msdelivery.relogin");
		filter.addAction("com.pritaza.msdelivery.needkill");
		// Only senders holding the app's broadcast permission can deliver these actions; the
		// system connectivity broadcast is also filtered through it.
		registerReceiver(actionReceiver, filter, "com.pritaza.msdelivery.permission.BROADCAST", null);
		
		startHttpPostService();
				
	}
	
	/**
	 * Builds the four pager pages in index order, giving each a tag equal to its index, and binds
	 * the detail views so that detailScroll exists before switchTab(3) can use it.
	 */
	private void initTabViews(){
		shopList = new ArrayList<ShopInfoTb>();
		shopListView = new ListView(context);
		shopAdapter = new ShopListAdapter(context, shopList);
		shopListView.setAdapter(shopAdapter);
		shopListView.setTag(0);
		pageViews.add(shopListView);
		addressList = new ArrayList<AddressTb>();
		addressAdapter = new AddressListAdapter(context,addressList);
		addressListView = new ListView(context);
		addressListView.setAdapter(addressAdapter);
		addressListView.setTag(1);
		pageViews.add(addressListView);
		orderList = new ArrayList<OrderTb>();
		orderAdapter = new OrderListAdapter(orderList,context);
		orderListView = new ListView(context);
		orderListView.setAdapter(orderAdapter);
		orderListView.setTag(2);
		pageViews.add(orderListView);
		orderDetailLayout = (RelativeLayout) inflater.inflate(R.layout.orderdetail_layout, null);
		bindDetailViews(orderDetailLayout);
		orderDetailLayout.setTag(3);
		pageViews.add(orderDetailLayout);
		
		setMapOptions(context);
	}
	
	/**
	 * The map starts at zoom level 15; markers are added later by showMapMarkers.
	 */
	private void setMapOptions(Context context) {
		mapView = new MapView(context);	
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
	}
	
	//log out and go back to login
	private void relogin(){
		cache.destory();
		MsLogic.getInstance(context).logoutUser(cache.getLogin(context));
		Intent newActivity = new Intent(this, LoginActivity.class);
		context.startActivity(newActivity);finish();
	}
	
	private void bindDetailViews(RelativeLayout layout){
		detailScroll = (ScrollView) layout.findViewById(R.id.detail_scroll);
		detailShopName = (TextView) layout.findViewById(R.id.detail_shopname);
		detailShopAddr = (TextView) layout.findViewById(R.id.detail_shopaddr);
		detailShopTel = (TextView) layout.findViewById(R.id.detail_shoptel);
		detailDeliveryAddrInfo = (TextView) layout.findViewById(R.id.detail_orderdeliveryAddressInfo);
		detailTotalCharge = (TextView) layout.findViewById(R.id.detail_ordertotalCharge);
		detailPayType = (TextView) layout.findViewById(R.id.detail_orderpayType);
		detailPayStatus = (TextView) layout.findViewById(R.id.detail_orderpayStatus);
		detailOrderStatus = (TextView) layout.findViewById(R.id.detail_orderStatus);
		detailCreateTime = (TextView) layout.findViewById(R.id.detail_ordercreateTimeName);
		detailRemark = (TextView) layout.findViewById(R.id.detail_orderremark);
		detailCustomerName = (TextView) layout.findViewById(R.id.detail_ordercustomerName);
		detailTel = (TextView) layout.findViewById(R.id.detail_ordertel);
		detailOrderCode = (TextView) layout.findViewById(R.id.detail_ordercode);
		detailItemList = (TextView) layout.findViewById(R.id.detail_orderItemList);
		detailDeliveryPoint = (TextView) layout.findViewById(R.id.detail_orderdePoint);
	}
		
	/**
	 * Fills the detail page from currentOrder; it does nothing while no order is selected. Shop
	 * and address rows are only written when a match was found, so otherwise they keep the text
	 * from the previously shown order. Numeric fields are joined to a string so that setText gets
	 * a CharSequence and never reads a number as a resource id.
	 */
	final void updateDetailView(){
		if (currentOrder != null){
			
			if (currentShop != null){
				detailShopName.setText(currentShop.getName());
				detailShopAddr.setText(currentShop.getShopAddress());
				detailShopTel.setText(currentShop.getTel());
			}
			
			detailDeliveryAddrInfo.setText(currentOrder.getOrderAddr());
			detailTotalCharge.setText(currentOrder.getTotalCharge()+"");
			detailPayType.setText(currentOrder.getPayType() + "");
			detailPayStatus.setText(currentOrder.getPayStatus() + "");
			detailOrderStatus.setText(currentOrder.getOrderStatus() + "");
			detailCreateTime.setText(currentOrder.getCreateTime());
			detailRemark.setText(currentOrder.getRemark());
			detailCustomerName.setText(currentOrder.getCustomerName());
			detailOrderCode.setText(currentOrder.getOrderCode());
			detailTel.setText(currentOrder.getCustomerTel());
			detailItemList.setText(currentOrder.getOrderDetail());
			if (currentAddress != null){
				detailDeliveryPoint.setText(currentAddress.getName());
			}
		}
		
	}
	
	/**
	 * Stops both sources of background messages before the activity goes away, so no broadcast or
	 * timer tick reaches a destroyed screen.
	 */
	@Override  
    protected void onDestroy() { 
   	 unregisterReceiver(actionReceiver); 
   	 refreshTimer.cancel();
     super.onDestroy();
	}
	
	/**
	 * The title text doubles as status: it only reacts when the title currently shows the
	 * no-network text (open system settings) or the GPS text (open location settings).
	 */
	@Override
	void onTitleClick(){
		//process title click for network error
		if (topTitle.getText().equals(getResources().getString(R.string.txt_nonetwork))){
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		// process title click for GPS not on
		if (topTitle.getText().equals(getResources().getString(R.string.txt_GPS))){
			startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			
		}
		
	}
	
	/**
	 * Reinitialises the cache; CacheInitCallback then triggers only a marker redraw, not a reload
	 * of the lists.
	 */
	@Override
	void onItem1Click(){
		cache.initCache(new CacheInitCallback(this), context);
		switchTab(0);
	}
	
	@Override
	void onItem2Click() {
		switchTab(1);
	}

	@Override
	void onItem3Click() {
		switchTab(2);
	}

	@Override
	void onItem4Click() {
		switchTab(3);
	}

	/**
	 * Opens OrderListActivity on top of this screen, which stays open.
	 */
	@Override
	void goToLogOutFromItem5() {
		Intent intent = new Intent();
		intent.setClass(this, OrderListActivity.class);
		startActivity(intent);
	}
	 
	 

	@Override
	void initExtras(){
		super.initExtras();
	}
	
	 /* 每次切换回来的时候，都重新设置一下 */
	@Override
	protected void onResume() {
		refreshNetworkStatus();
		super.onResume();
		
		refreshCache(NEW_TASK_TYPE);
		
	}
	
	/**
	 * The GPS check runs last, so its result decides the final title: with no network but GPS on,
	 * the title ends up as the order-center text in black.
	 */
	private void refreshNetworkStatus(){
		ConnectivityManager conn = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetWorkInfo = conn.getActiveNetworkInfo(); 
        
        
        if(activeNetWorkInfo==null){
            topTitle.setTextColor(Color.RED);
            topTitle.setText(R.string.txt_nonetwork);
        }
        if(activeNetWorkInfo!=null){
            topTitle.setText(R.string.btnOrderCenter);
            topTitle.setTextColor(Color.BLACK);
        }
        
        
        //GPS enabled check
        LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE); 
        	
        Boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen){
        	topTitle.setText(R.string.btnOrderCenter);
        	topTitle.setTextColor(Color.BLACK);
        } else {
        	topTitle.setTextColor(Color.RED);
        	topTitle.setText(R.string.txt_GPS);
        	
        }
        	
	}
	
	
	
	
	/**
	 * Puts every tab back to its unselected look and hides the empty view; switchTab then
	 * highlights one tab and shows the empty view again if needed.
	 */
	private void resetTabStyles(){
		emptyView.setVisibility(View.GONE);
		itemImage1.setBackgroundResource(R.drawable.reciver_nomal);
		itemImage2.setBackgroundResource(R.drawable.send_nomal);
		itemImage3.setBackgroundResource(R.drawable.order_nomal);
		itemImage4.setBackgroundResource(R.drawable.detail_nomal);
		itemImage5.setBackgroundResource(R.drawable.account_nomal);
		
		
		itemText1.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		itemText2.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		itemText3.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		itemText4.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		itemText5.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
	}
	

	
	/**
	 * Icons are loaded once per activity: geo icon for delivery addresses, yellow for shops, blue
	 * for the courier's own location.
	 */
	BitmapDescriptor geoMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
	BitmapDescriptor blueMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_blue);
	BitmapDescriptor yellowMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_yellow);
	
	//画点
	final void showMapMarkers(){
		LatLng center = null;
		if (MSCache.getInstance().getTask() != null){
			
			if ( cache.getAddrs() != null){
				for (AddressTb addr : MSCache.getInstance().getAddrs()){
					center = new LatLng(addr.getLatitude(), addr.getLongitude());
					OverlayOptions options = new MarkerOptions().position(center).icon(geoMarkerIcon);
					baiduMap.addOverlay(options);
				}
				
			}
			
			if ( cache.getShops() != null){
				for (ShopInfoTb s : MSCache.getInstance().getShops()){
					center = new LatLng(s.getLatitude(), s.getLongitude());
					OverlayOptions options = new MarkerOptions().position(center).icon(yellowMarkerIcon);
					baiduMap.addOverlay(options);
				}
				
			}
					
			if ( MSCache.getInstance().getMyLoc() != null){
				center = new LatLng(MSCache.getInstance().getMyLoc().getLatitude(), MSCache.getInstance().getMyLoc().getLongitude());
				OverlayOptions options = new MarkerOptions().position(center).icon(blueMarkerIcon);
				baiduMap.addOverlay(options);
			}		
			
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
		
	}
	
	/**
	 * When the page really changes, the pager's listener calls switchTab again with the same
	 * index, and that second call stops the loop because the page no longer changes. For each tab,
	 * the empty view is shown when its list is null or empty, or, on the detail tab, when no order
	 * is selected.
	 */
	private void switchTab(final int index){
		resetTabStyles();
		viewPager.setCurrentItem(index);
		switch (index) {
		case 0:
			if (shopList == null || shopList.size() == 0)
				emptyView.setVisibility(View.VISIBLE);
			itemImage1.setBackgroundResource(R.drawable.reciver_sel);
			itemText1.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 1:
			if (addressList == null || addressList.size() == 0)
				emptyView.setVisibility(View.VISIBLE);
			itemImage2.setBackgroundResource(R.drawable.send_sel);
			itemText2.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 2:
			if (orderList == null || orderList.size() == 0)
				emptyView.setVisibility(View.VISIBLE);
			itemImage3.setBackgroundResource(R.drawable.order_sel);
			itemText3.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 3:
			if (currentOrder == null){
				emptyView.setVisibility(View.VISIBLE);
				detailScroll.setVisibility(View.GONE);
			} else {
				detailScroll.setVisibility(View.VISIBLE);
			}
			
			
			itemImage4.setBackgroundResource(R.drawable.detail_sel);
			itemText4.setTextColor(Color.parseColor("#FF8C00"));
			break;
		// There is no fifth pager page, so index 4 only restyles the fifth tab; any other value
		// highlights the first tab.
		case 4:
			itemImage5.setBackgroundResource(R.drawable.account_sel);
			itemText5.setTextColor(Color.parseColor("#FF8C00"));
			break;
		default:
			itemImage1.setBackgroundResource(R.drawable.reciver_sel);
			itemText1.setTextColor(Color.parseColor("#FF8C00"));
			break;
		}
			
		
	}
	
	/**
	 * The callback carries the refresh type so that, once the cache finishes, ShopHandler knows
	 * whether to reload the pages or only redraw the map.
	 */
	private void refreshCache(int refreshType){
		cache.refreshCache(new RefreshCallback(this,refreshType), context);
	}
	
	
	
	/**
	 * Runs on the main thread, so it can set the title directly. Every action is tested on its
	 * own, one after another.
	 */
	class ActionReceiver extends BroadcastReceiver{
		  @Override
		  public void onReceive(Context context, Intent intent) {

		    if(intent.getAction().equals("com.pritaza.msdelivery.getmypoint")){
		    	myPointJson = intent.getStringExtra("mypoint");
		    	com.google.gson.Gson gson = new com.google.gson.Gson();
		    	// Only updates the cached location; the blue marker moves on the next timer redraw
		    	// or task refresh.
		    	MSCache.getInstance().setMyLoc(gson.fromJson(myPointJson, LatLngPoint.class));
		    }
		    
		    if(intent.getAction().equals("com.pritaza.msdelivery.needrefresh")){
		    	// needrefresh and getnewtask differ only in the message code, which ShopHandler
		    	// handles the same way.
		    	refreshCache(TASK_REFRESH_TYPE);
		    }
		    
		    //new task... 
		    if(intent.getAction().equals("com.pritaza.msdelivery.getnewtask")){
		    	refreshCache(NEW_TASK_TYPE);
		    	
		    }
		    
		    // Same network check as in refreshNetworkStatus, without the GPS part.
		    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
		    	ConnectivityManager conn = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);
	            NetworkInfo activeNetWorkInfo = conn.getActiveNetworkInfo(); 
	            if(activeNetWorkInfo==null){
	                topTitle.setTextColor(Color.RED);
	                topTitle.setText(R.string.txt_nonetwork);
	            }
	            if(activeNetWorkInfo!=null){
	                topTitle.setText(R.string.btnOrderCenter);
	                topTitle.setTextColor(Color.BLACK);
	            }
		    }
		    
		  //GPS received 
		    if(intent.getAction().equals("com.pritaza.msdelivery.getGPS")){		    	
			    LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
			    Boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			    
			    if (isOpen){
		        	topTitle.setTextColor(Color.BLACK);		        
		        	topTitle.setText(R.string.btnOrderCenter);
		        } else {
		        	topTitle.setTextColor(Color.RED);
		        	topTitle.setText(R.string.txt_GPS);
		        	
		        	
		        }
		    }
		    
		    //relogin
		    if(intent.getAction().equals("com.pritaza.msdelivery.relogin")){
		    	relogin();
		    }
		    
		    //kill
		    if(intent.getAction().equals("com.pritaza.msdelivery.needkill")){
		    	finish();
		    }
		    
		    
		    
		  }
	}

	/**
	 * The back key opens an exit confirmation dialog. The dialog's positive slot carries the
	 * cancel label and its negative slot the confirm label, and ExitDialogListener exits only on
	 * BUTTON_NEGATIVE, so the labels and the listener must be changed together.
	 */
	@SuppressLint("NewApi")
	@Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
			if (keyCode == KeyEvent.KEYCODE_BACK && keyCode == KeyEvent.KEYCODE_BACK) {

				AlertDialog.Builder builder = new AlertDialog.Builder(ShopListActivity.this);  
	            builder.setTitle("提示");  
	            builder.setMessage("你确定要退出吗？退出后您将不会再接到新订单");  
	            ExitDialogListener listener = new ExitDialogListener(this);  
	            builder.setPositiveButton("取消", listener);  
	            builder.setNegativeButton("确定", listener);  
	            Dialog dialog = builder.create();  
	            dialog.show();  
		     }
			return false;
	    }
	  
		@Override
		void openOrderList() {
			Intent intent = new Intent();
			intent.setClass(this, OrderListActivity.class);
			startActivity(intent);
		}
		
		/**
		 * Finishes this screen after starting LogOutActivity, so back does not return here.
		 */
		@Override
		void goToLogOut(){
			startActivity(new Intent().setClass(this, LogOutActivity.class));
			finish();
		}

	/**
	 * 主线程上的消息：MAP_REFRESH_TYPE 重画地图标记；TASK_REFRESH_TYPE、NEW_TASK_TYPE 把缓存里的任务放到各页
	 */
	static class ShopHandler extends Handler {
		final ShopListActivity activity;

		ShopHandler(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// A map refresh only clears and redraws markers; both task types also rebuild the
			// pages.
			switch (msg.what) {
			case MAP_REFRESH_TYPE:
				activity.baiduMap.clear();
				activity.showMapMarkers();
				break;
			case TASK_REFRESH_TYPE:
			case NEW_TASK_TYPE:
				TaskTb task = activity.cache.getTask();
				if (task != null) {
					activity.mainStreetView.setText(task.getMainStreetName());
					activity.parallelStreetView.setText(task.getParallelStreetName());
					activity.extendStreet1View.setText(task.getExtendStreet1Name());
					activity.extendStreet2View.setText(task.getExtendStreet2Name());
				}
				// The activity fields now point at the cache's own lists, which may be null; the
				// switchTab call below uses them to decide whether to show the empty view.
				activity.shopList = activity.cache.getShops();
				activity.shopAdapter.setData(activity.shopList);
				activity.addressList = activity.cache.getAddrs();
				activity.addressAdapter.setData(activity.addressList);
				activity.orderList = activity.cache.getOrders();
				activity.orderAdapter.setData(activity.orderList);
				// Re-applying the current tab updates the empty view and the detail visibility for
				// the new data without moving the pager.
				activity.switchTab(activity.viewPager.getCurrentItem());
				// The map is cleared first because showMapMarkers only adds overlays; without it,
				// markers would pile up on each refresh.
				activity.baiduMap.clear();
				activity.showMapMarkers();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 定时让主线程重画地图标记
	 */
	static class RefreshTask extends TimerTask {
		final ShopListActivity activity;

		RefreshTask(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the timer thread and only posts a message, so all map work stays on the
			// handler's thread.
			activity.uiHandler.sendEmptyMessage(MAP_REFRESH_TYPE);
		}
	}

	/**
	 * 四页：商家、配送点、订单、订单详情
	 */
	static class MainPagerAdapter extends PagerAdapter {
		final ShopListActivity activity;

		MainPagerAdapter(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// Each page view is also its own key object, as returned by instantiateItem.
			return v == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(activity.pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages come from the prebuilt pageViews list, so destroyItem and instantiateItem only
			// detach and reattach the same views and keep their state.
			container.addView(activity.pageViews.get(position), 0);
			return activity.pageViews.get(position);
		}
	}

	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		final ShopListActivity activity;

		PageChangeListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// A swipe goes through switchTab just like a tab click, so the bottom bar and empty
			// view follow the visible page.
			activity.switchTab(index);
		}
	}

	static class ShopItemClickListener implements OnItemClickListener {
		final ShopListActivity activity;

		ShopItemClickListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only records the tapped shop; the detail page is not refreshed until an order is
			// tapped.
			activity.currentShop = (ShopInfoTb) activity.shopAdapter.getItem(position);
		}
	}

	static class AddressItemClickListener implements OnItemClickListener {
		final ShopListActivity activity;

		AddressItemClickListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only records the tapped address, like the shop listener.
			activity.currentAddress = (AddressTb) activity.addressAdapter.getItem(position);
		}
	}

	/**
	 * 点订单：取它的商家和配送点，填好详情页并切到详情页
	 */
	static class OrderItemClickListener implements OnItemClickListener {
		final ShopListActivity activity;

		OrderItemClickListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.currentOrder = (OrderTb) activity.orderAdapter.getItem(position);
			MsLogic logic = MsLogic.getInstance(activity.context);
			// The shop and address are looked up again from the order through MsLogic, replacing
			// any earlier selection in the other lists.
			activity.currentShop = logic.getShopByOrder(activity.currentOrder);
			activity.currentAddress = logic.getAddrByOrder(activity.currentOrder);
			// The detail must be filled before the switch, because switchTab(3) shows detailScroll
			// as soon as currentOrder is set.
			activity.updateDetailView();
			activity.switchTab(3);
		}
	}

	static class TitleClickListener implements View.OnClickListener {
		final ShopListActivity activity;

		TitleClickListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A tap on the task title bar starts a full task refresh.
			activity.refreshCache(TASK_REFRESH_TYPE);
		}
	}

	/**
	 * MSCache 在后台线程回调，交给主线程重画地图标记
	 */
	static class CacheInitCallback extends RefreshCallback {
		CacheInitCallback(ShopListActivity activity) {
			// Reuses RefreshCallback with the map-only code, so a cache init never reloads the
			// lists.
			super(activity, MAP_REFRESH_TYPE);
		}
	}

	/**
	 * MSCache 在后台线程回调，交给主线程按刷新类型更新各页
	 */
	static class RefreshCallback implements Runnable {
		final ShopListActivity activity;
		final int refreshType;

		RefreshCallback(ShopListActivity activity, int refreshType) {
			this.activity = activity;
			this.refreshType = refreshType;
		}

		@Override
		public void run() {
			// Only posts the stored code, so this can run on any thread.
			activity.uiHandler.sendEmptyMessage(refreshType);
		}
	}

	/**
	 * 退出提示：“确定”停止后台服务并关闭任务中心，“取消”留在这里
	 */
	static class ExitDialogListener implements DialogInterface.OnClickListener {
		final ShopListActivity activity;

		ExitDialogListener(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Any other button, including the positive one, just closes the dialog.
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				activity.stopHttpPostService();
				activity.finish();
			}
		}
	}
}
