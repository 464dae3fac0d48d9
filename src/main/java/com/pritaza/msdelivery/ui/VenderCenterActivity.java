/*
 * Runs a five-page delivery screen whose pages, in pager order, are a shop list, an address list,
 * an order list, an order detail form and an account page with logout. Data comes from the shared
 * MSCache singleton: refreshData asks it to refresh and, in a callback on the main thread, pushes
 * its shops, addresses and orders into the list adapters. Broadcasts received while the activity
 * is resumed update the stored own location or start a refresh. A daemon timer repeatedly posts a
 * message to uiHandler, which clears the Baidu map and redraws markers from the cache. Bottom-bar
 * clicks, swipes and list taps all go through showTab, which keeps the highlighted tab and the
 * empty-state view in step with the visible page.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VenderCenterActivity extends BaseActivity {
	
	/**
	 * Flags passed to refreshData or sent as Message.what; each constant is used in only one of
	 * those two places.
	 */
	private static final int REFRESH_NEW_TASKS = 8;
	private static final int REFRESH_ORDERS = 1;
	private static final int REFRESH_TASKS = 7;
	private static final int REFRESH_LOCATION = 6;
	/**
	 * Street-name views bound in initViews; nothing else in this class reads or writes them.
	 */
	TextView mainStreetView;
	TextView parallelStreetView;
	TextView extendStreet1View;
	TextView extendStreet2View;
	private RelativeLayout taskTitleBar ;
	private LayoutInflater inflater;
	private RelativeLayout orderDetailLayout;
	Context hostContext;
	private ActionReceiver receiver;
	private String myPointJson ;
	private Timer refreshTimer;
	LatLngPoint myPoint;
	MSCache cache;
	ViewPager pager;
	ShopListAdapter shopAdapter;
	List<ShopInfoTb> shops;
	private ListView shopList;
	
	AddressListAdapter addressAdapter;
	List<AddressTb> addresses;
	private ListView addressList;
	
	OrderListAdapter orderAdapter;
	List<OrderTb> orders;
	private ListView orderList;
	
	private MapView mapView;
	BaiduMap baiduMap;
	private LinearLayout emptyView;
	private RelativeLayout accountLayout;
	private Button logoutButton;
	

	private TextView shopNameText;
	private TextView shopAddrText;
	private TextView shopTelText;
	private TextView deliveryAddrText;
	private TextView totalChargeText;
	private TextView payTypeText;
	private TextView payStatusText;
	private TextView orderStatusText;
	private TextView createTimeText;
	private TextView remarkText;
	private TextView customerNameText;
	private TextView customerTelText;
	private TextView orderCodeText;
	private TextView itemListText;
	private TextView depositPointText;
	/**
	 * The current selections, set by list taps and read by fillOrderDetail and showTab; each stays
	 * null until its list is first tapped.
	 */
	OrderTb currentOrder;
	AddressTb currentAddress;
	ShopInfoTb currentShop;
	private ScrollView detailScroll;
	private PagerAdapter pagerAdapter =null;
	/**
	 * The position of each view in this list is its pager page and showTab index: 0 shops, 1
	 * addresses, 2 orders, 3 detail, 4 account.
	 */
	List<View> pageViews = new ArrayList<View>();
	int selectedTab = 0;
	String pendingJson = null;
	String pendingTag = null;
	private final String cacheKey ="sample_user";
	String pendingTip = null;
	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the activity, the
	 * main thread, and map changes run there.
	 */
	Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case REFRESH_LOCATION:
				// The map is cleared first because showMapMarkers only adds overlays, so without
				// this every tick would stack another copy of each marker.
				baiduMap.clear();
				showMapMarkers();
				break;
			default:break;
			}
		}
	};
	/**
	 * TimerTask.run executes on the Timer's own thread, so it only posts a message and leaves the
	 * view work to uiHandler.
	 */
	TimerTask refreshTask = new TimerTask() {
		@Override
		public void run() {
			uiHandler.sendEmptyMessage(REFRESH_LOCATION);
		}
	};
	BitmapDescriptor addressIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
	BitmapDescriptor myLocIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_blue);
	BitmapDescriptor shopIcon = BitmapDescriptorFactory.fromResource(R.drawable.gen_yellow);
	@Override
	void initViews() {
		//inflate task views, build the pages and add listeners and the refresh timer
		inflater = getLayoutInflater();
		// hostContext and inflater must be set before createPages, which builds its list views and
		// inflates its layouts with them.
		hostContext = this;
		RelativeLayout contentView = (RelativeLayout) inflater.inflate(
				R.layout.task_layout, null);
		contentContainer.addView(contentView);
		mainStreetView = (TextView) contentView
				.findViewById(R.id.mainStreetName);
		parallelStreetView = (TextView) contentView
				.findViewById(R.id.parallelStreetName);
		extendStreet1View = (TextView) contentView
				.findViewById(R.id.extendStreet1Name);
		extendStreet2View = (TextView) contentView
				.findViewById(R.id.extendStreet2Name);
		taskTitleBar = (RelativeLayout) contentView
				.findViewById(R.id.taskTitle_topbar);
		emptyView = (LinearLayout) contentView.findViewById(R.id.emptyView);
		pager = (ViewPager) findViewById(R.id.taskPager);
		// createPages must run before the listeners below are attached, because it creates
		// shopList, addressList, orderList and emptyView's sibling pages.
		createPages();
		receiver = new ActionReceiver();
		
		cache = MSCache.getInstance();
		// The adapter hands out the same prebuilt views each time, so a page keeps its scroll
		// position and contents when it leaves and re-enters the pager.
		pagerAdapter = new PagerAdapter(){

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View v, Object obj) {
				return v == obj;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				pager.removeView(pageViews.get(position));
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The returned key is the view itself, which is why isViewFromObject can compare
				// by identity.
				container.addView(pageViews.get(position),0);
				return pageViews.get(position);
			}
			
		};
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int index) {
				// showTab calls setCurrentItem with the page that is already selected, which does
				// not change the page, so this does not loop back here.
				showTab(index);
			}
			
		});
		
		shopList.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View container, int position,
					long id) {
				// Selecting a shop only records it; the shop fields on the detail page change the
				// next time an order is tapped.
				currentShop = (ShopInfoTb) shopAdapter.getItem(position);
			}});
		addressList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View container, int position, long id) {
				currentAddress = (AddressTb) addressAdapter.getItem(position);
			}});
		orderList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View container, int position, long id) {
				currentOrder = (OrderTb) orderAdapter.getItem(position);
				// The order's address code is treated as 1-based; for example, code 3 selects
				// addresses.get(2), while code 0 or a code above the list size leaves
				// currentAddress as it was.
				int address_code = currentOrder.getOrderAddrCode()-1;
				if(address_code>=0 && address_code<addresses.size()){
					currentAddress = addresses.get(address_code);
				}
				fillOrderDetail();
			}});
		// Tapping the title bar forces a full reload of shops, addresses and orders from the
		// cache.
		taskTitleBar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				refreshData(REFRESH_TASKS);
			}
			
		});
		
		// true makes the timer a daemon thread; the first redraw comes after 1000 ms and then one
		// every 5000 ms until onDestroy cancels it.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 1000, 5000);
		// showTab(0) runs after createPages because it uses emptyView and, for the detail tab,
		// detailScroll.
		showTab(0);
		refreshData(REFRESH_TASKS);
	}
	private void createPages() {
		shops = new ArrayList<ShopInfoTb>();
		// Each list shares its backing list with its adapter at creation; refreshData later hands
		// the adapters the cache's lists through setData.
		shopList = new ListView(hostContext);
		shopAdapter = new ShopListAdapter(hostContext, shops);
		shopList.setAdapter(shopAdapter);
		shopList.setTag(0);
		pageViews.add(shopList);
		addresses = new ArrayList<AddressTb>();
		addressAdapter = new AddressListAdapter(hostContext, addresses);
		addressList = new ListView(hostContext);
		addressList.setAdapter(addressAdapter);
		addressList.setTag(1);
		pageViews.add(addressList);
		
		orders = new ArrayList<OrderTb>();
		orderAdapter = new OrderListAdapter(orders, hostContext);
		orderList = new ListView(hostContext);
		orderList.setAdapter(orderAdapter);
		orderList.setTag(2);
		pageViews.add(orderList);
		
		orderDetailLayout = (RelativeLayout) inflater.inflate(R.layout.orderdetail_layout, null);
		bindDetailViews(orderDetailLayout);
		orderDetailLayout.setTag(3);
		pageViews.add(orderDetailLayout);
		// The map view is created here and its zoom set to level 15; the markers drawn by
		// showMapMarkers go onto baiduMap.
		mapView = new MapView(hostContext);
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		
		accountLayout = (RelativeLayout) inflater.inflate(R.layout.account_layout, null);
		logoutButton = (Button) accountLayout.findViewById(R.id.logoutSubmit);
		logoutButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				logout();
			}});
		accountLayout.setTag(4);
		pageViews.add(accountLayout);
	}
	
	/**
	 * Caches every detail field once so fillOrderDetail only has to set text on them.
	 */
	private void bindDetailViews(RelativeLayout orderDetailLayout2) {
		detailScroll = (ScrollView) orderDetailLayout2.findViewById(R.id.detail_scroll);
		shopNameText = (TextView) orderDetailLayout2.findViewById(R.id.detail_shopname);
		shopAddrText = (TextView) orderDetailLayout2.findViewById(R.id.detail_shopaddr);
		shopTelText = (TextView) orderDetailLayout2.findViewById(R.id.detail_shoptel);
		deliveryAddrText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderdeliveryAddressInfo);
		totalChargeText = (TextView) orderDetailLayout2.findViewById(R.id.detail_ordertotalCharge);
		payTypeText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderpayType);
		payStatusText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderpayStatus);
		orderStatusText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderStatus);
		createTimeText = (TextView) orderDetailLayout2.findViewById(R.id.detail_ordercreateTimeName);
		remarkText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderremark);
		customerNameText = (TextView) orderDetailLayout2.findViewById(R.id.detail_ordercustomerName);
		orderCodeText = (TextView) orderDetailLayout2.findViewById(R.id.detail_ordercode);
		customerTelText = (TextView) orderDetailLayout2.findViewById(R.id.detail_ordertel);
		itemListText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderItemList);
		depositPointText = (TextView) orderDetailLayout2.findViewById(R.id.detail_orderdePoint);
	}
	/**
	 * Fills the detail page from currentOrder; the shop block and the deposit point are filled
	 * only when currentShop and currentAddress are set, otherwise they keep their earlier text.
	 */
	final void fillOrderDetail() {
		if(currentOrder!=null){
			if(currentShop!=null){
				shopNameText.setText(currentShop.getName());
				shopAddrText.setText(currentShop.getShopAddress());
				shopTelText.setText(currentShop.getTel());
			}
			deliveryAddrText.setText(currentOrder.getOrderAddr());
			// Appending an empty string turns the value into text, so a number is never passed to
			// setText(int), which would treat it as a resource id.
			totalChargeText.setText(currentOrder.getTotalCharge()+"");
			payTypeText.setText(currentOrder.getPayType()+"");
			payStatusText.setText(currentOrder.getPayStatus()+"");
			orderStatusText.setText(currentOrder.getOrderStatus()+"");
			createTimeText.setText(currentOrder.getCreateTime());
			remarkText.setText(currentOrder.getRemark());
			customerNameText.setText(currentOrder.getCustomerName());
			orderCodeText.setText(currentOrder.getOrderCode());
			customerTelText.setText(currentOrder.getCustomerTel());
			itemListText.setText(currentOrder.getOrderDetail());
			if(currentAddress!=null)
			{
				depositPointText.setText(currentAddress.getName());
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Without this cancel, the daemon timer would keep posting redraws to a destroyed
		// activity's map.
		refreshTimer.cancel();
		super.onDestroy();
	}
	private void logout() {
		// The login is read from the cache before cache.destory() runs, so the logout must come
		// first.
		MsLogic.getInstance(hostContext).logoutUser(cache.getLogin(hostContext));
		stopHttpPostService();
		cache.destory();
		// The login screen is started and this activity finished, so back navigation does not
		// return to the delivery screen.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	@Override
	void onTitleClick() {
	}


	@Override
	void onItem1Click() {
		//reciever
		cache.initCache(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				showMapMarkers();
			}
		}.obtainMessage()::sendToTarget,hostContext);
		showTab(0);
	}


	@Override
	void onItem2Click() {
		//sender
		showTab(1);
	}


	@Override
	void onItem3Click() {
		//orders
		showTab(2);
	}


	@Override
	void onItem4Click() {
		//detail
		showTab(3);
	}


	@Override
	void goToLogOutFromItem5() {
		showTab(4);
	}
	
	
	@Override
	void initExtras() {
		// Called from onResume as well, so the title is set again every time the screen returns to
		// the front.
		super.initExtras();
		topTitle.setText(R.string.btnOrderCenter);
	}
	@Override
	protected void onPause() {
		// Paired with the registration in onResume; the receiver only gets broadcasts while the
		// activity is in the foreground.
		unregisterReceiver(receiver);
		super.onPause();
	}
	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pritaza.msdelivery.getresponse");
		filter.addAction("com.pritaza.msdelivery.getmypoint");
		filter.addAction("com.pritaza.msdelivery.needrefresh");
		filter.addAction("com.pritaza.msdelivery.getnewtask");
		// Only senders holding the named permission can deliver these broadcasts to this receiver.
		this.registerReceiver(receiver, filter, "com.pritaza.msdelivery.permission.BROADCAST", null);
		initExtras();
		super.onResume();
	}
	class ActionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(intent.getAction().equals("com.pritaza.msdelivery.getmypoint")){
        		// The own location arrives as JSON in the mypoint extra; it is only stored in the
        		// cache, and the next timer tick draws it.
        		myPointJson = intent.getStringExtra("mypoint");
        		com.google.gson.Gson gson = new com.google.gson.Gson();
        		MSCache.getInstance().setMyLoc(gson.fromJson(myPointJson,LatLngPoint.class));
        	}
        	if(intent.getAction().equals("com.pritaza.msdelivery.needrefresh")){
        		refreshData(REFRESH_TASKS);
        	}
        	if(intent.getAction().equals("com.pritaza.msdelivery.getnewtask")){
        		// A new-task broadcast refreshes with the new-task flag, which raises a
        		// notification and then performs a second, normal refresh.
        		refreshData(REFRESH_NEW_TASKS);
        	}
        }              
    }

	/**
	 * Resets all five tabs to their normal icon and text color and hides the empty view, so
	 * showTab only has to highlight one tab.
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
	 * Nothing is drawn unless the cache holds a task. The camera moves to the last marker added,
	 * so your own location wins when known; for example, two addresses, one shop and no location
	 * center on the shop.
	 */
	final void showMapMarkers(){
		LatLng center = null;
		if(MSCache.getInstance().getTask()!=null){
			if(cache.getAddrs()!=null){
				for (AddressTb address: MSCache.getInstance().getAddrs()) {
					center = new LatLng(address.getLatitude(),address.getLongitude());
					MarkerOptions point = new MarkerOptions().position(center).icon(addressIcon);
					baiduMap.addOverlay(point);	
				}
			}
			if(cache.getShops()!=null){
				for (ShopInfoTb shop: MSCache.getInstance().getShops()) {
					center = new LatLng(shop.getLatitude(),shop.getLongitude());
					MarkerOptions point = new MarkerOptions().position(center).icon(shopIcon);
					baiduMap.addOverlay(point);	
				}
			}
			if(MSCache.getInstance().getMyLoc()!=null){
				center = new LatLng(MSCache.getInstance().getMyLoc().getLatitude(),MSCache.getInstance().getMyLoc().getLongitude());
				MarkerOptions point = new MarkerOptions().position(center).icon(myLocIcon);
				baiduMap.addOverlay(point);
			}
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);  
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
		
	}
	/**
	 * Works in three steps: reset every tab style, switch the pager page, then highlight the
	 * chosen tab and show the empty view when its backing list is empty.
	 */
	private void showTab(int tab) {
		resetTabStyles();
		pager.setCurrentItem(tab);
		switch(tab){
		case 3:
			// With no order selected, the detail form is hidden and the empty view shown;
			// otherwise the form is shown again.
			if(currentOrder==null){
				emptyView.setVisibility(View.VISIBLE);
				detailScroll.setVisibility(View.GONE);
			}else{
				detailScroll.setVisibility(View.VISIBLE);
			}
			itemImage4.setBackgroundResource(R.drawable.detail_sel);
			itemText4.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 2:
			if(orders==null||orders.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}
			itemImage3.setBackgroundResource(R.drawable.order_sel);
			itemText3.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 1:
			if(addresses==null||addresses.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}
			itemImage2.setBackgroundResource(R.drawable.send_sel);
			itemText2.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 0:
			if(shops==null||shops.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}
			itemImage1.setBackgroundResource(R.drawable.reciver_sel);
			itemText1.setTextColor(Color.parseColor("#FF8C00"));
			break;
		case 4:
			itemImage5.setBackgroundResource(R.drawable.account_sel);
			itemText5.setTextColor(Color.parseColor("#FF8C00"));
			break;
		// Any index other than 0 to 4 is styled like the shop tab.
		default:
			itemImage1.setBackgroundResource(R.drawable.reciver_sel);
			itemText1.setTextColor(Color.parseColor("#FF8C00"));
			break;
		}
	}
	/**
	 * The refresh result comes back through a Handler message, so the adapters are updated on the
	 * main thread after the cache has finished.
	 */
	private void refreshData(final int dataFlag){
		cache.refreshCache(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(dataFlag==REFRESH_NEW_TASKS){
					// Fixed title and texts; the fixed id 888888 means each new-task notification
					// replaces the previous one instead of adding another.
					showNotification(888888,"新任务","新任务请察看","暂无详情，请登录系统查看");
					// The new-task branch returns without touching the adapters; the nested normal
					// refresh reloads them.
					refreshData(REFRESH_TASKS);
					return;
				}
				shopAdapter.setData(cache.getShops());
				addressAdapter.setData(cache.getAddrs());
				orderAdapter.setData(cache.getOrders());
				// Only an orders refresh switches the view to the orders tab; the other flags
				// leave the current page in place.
				if(dataFlag==REFRESH_ORDERS){
					showTab(2);
				}
			}
		}.obtainMessage()::sendToTarget, hostContext);
		
	}
	
	/**
	 * Suppresses the lint check that flags APIs newer than the app's minimum level, here
	 * Notification.Builder.
	 */
	@SuppressLint("NewApi")
	final void showNotification(int id,String title,String content,String details){
		Intent mIntent = new Intent(this,VenderCenterActivity.class);
		// Tapping the notification reopens this activity; FLAG_UPDATE_CURRENT reuses any existing
		// PendingIntent and updates its extras.
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		// Auto-cancel removes the notification once tapped, and DEFAULT_ALL turns on the default
		// sound, vibration and lights.
		Notification nf = new Notification.Builder(this).setAutoCancel(true).setContentTitle(title)
		.setContentText(content).setTicker(details)
		.setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.ic_launcher)
		.setWhen(System.currentTimeMillis()).setContentIntent(mPendingIntent).build();
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
        manager.notify(id, nf);
	}
}
