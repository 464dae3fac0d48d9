/*
 * Lets a courier who has an active task add more orders to it by drilling down from shop to
 * delivery point to orders. Three list views share one container. A click in a list records the
 * selection and starts a FetchInfoThread that loads the next level, and the result reaches
 * OrderListHandler as a message carrying a new list. Orders picked in the order list are toggled
 * in selectedOrders, which the adapter shares. The add button runs AppendOrderThread, which sends
 * the picked ids to the server and, on success, records them locally and broadcasts a refresh.
 */
package com.pritaza.msdelivery.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.adapter.AddressAdapter;
import com.pritaza.msdelivery.adapter.OrderAdapter;
import com.pritaza.msdelivery.adapter.RestaurantAdapter;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.RequestJson;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.TaskAppend;
import com.pritaza.msdelivery.domain.UserTb;
import com.pritaza.msdelivery.server.domain.Address;
import com.pritaza.msdelivery.server.domain.AndroidAddressResponse;
import com.pritaza.msdelivery.server.domain.AndroidOrdersResponse;
import com.pritaza.msdelivery.server.domain.AndroidResponse;
import com.pritaza.msdelivery.server.domain.AndroidShopsResponse;
import com.pritaza.msdelivery.server.domain.Order;
import com.pritaza.msdelivery.server.domain.Restaurant;
import com.pritaza.msdelivery.util.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity {

	LinearLayout listContainer;

	ListView addressList;
	ListView orderList;
	ListView restaurantList;

	List<Restaurant> restaurants = new ArrayList<Restaurant>();
	List<Order> orders = new ArrayList<Order>();
	List<Address> addresses = new ArrayList<Address>();

	Restaurant selectedRestaurant = null;
	Address selectedAddress = null;
	/**
	 * Shared with orderAdapter so it can show which orders are picked; OrderItemClickListener and
	 * AppendOrderThread both change it.
	 */
	List<Order> selectedOrders = new ArrayList<Order>();

	OrderAdapter orderAdapter;
	AddressAdapter addressAdapter;
	RestaurantAdapter restaurantAdapter;

	/**
	 * Holds the shop-list request; onItem2Click rebuilds it and passes this same object to
	 * FetchInfoThread.
	 */
	SyncTb syncRequest = new SyncTb();
	String courierPhone;

	Gson gson = new Gson();
	/**
	 * Message codes for handler. Each load message carries a new list as obj, and the refused
	 * message carries the text to show.
	 */
	static final int MSG_SHOPS_LOADED = 1;
	static final int MSG_ADDRESSES_LOADED = 2;
	static final int MSG_ORDERS_LOADED = 3;
	static final int MSG_ORDERS_APPENDED = 4;
	static final int MSG_APPEND_REFUSED = 5;
	Handler handler = new OrderListHandler(this);

	/**
	 * All three lists start hidden. The shop request is prepared here but not sent, because
	 * onResume sends it through onItem2Click.
	 */
	@Override
	void initViews() {
		listContainer = new LinearLayout(this);

		addressList = new ListView(this);

		orderList = new ListView(this);

		restaurantList = new ListView(this);

		addressAdapter = new AddressAdapter(this, addresses);

		orderAdapter = new OrderAdapter(orders, this, selectedOrders);

		restaurantAdapter = new RestaurantAdapter(this, restaurants);

		listContainer.addView(addressList);
		listContainer.addView(orderList);
		listContainer.addView(restaurantList);

		addressList.setVisibility(View.GONE);
		orderList.setVisibility(View.GONE);
		restaurantList.setVisibility(View.GONE);

		addressList.setAdapter(addressAdapter);
		orderList.setAdapter(orderAdapter);
		restaurantList.setAdapter(restaurantAdapter);

		contentContainer.addView(listContainer);

		syncRequest.setUrl("https://delivery.example/json");
		RequestJson request = new RequestJson();
		request.setAction("backorder_getChangeRestaurantByJson");
		Order param = new Order();
		// The courier is identified by the phone number of the cached login.
		courierPhone = MSCache.getInstance()
				.getLogin(getApplicationContext()).getUserPhone();
		param.setCourPhone(courierPhone);
		request.setParam(param);
		syncRequest.setJsonStr(gson.toJson(request));

		restaurantList.setOnItemClickListener(new RestaurantItemClickListener(
				this));

		addressList.setOnItemClickListener(new AddressItemClickListener(this));

		orderList.setOnItemClickListener(new OrderItemClickListener(this));

	}

	@Override
	void initExtras() {
		super.initExtras();
		itemLayout1.setVisibility(View.GONE);
		itemText2.setText("主页");
		itemLayout3.setVisibility(View.GONE);

		itemText4.setText("添加");
		topTitle.setText("添加订单");

		leftTopText.setText("任务中心");
	}

	@Override
	void onTitleClick() {

	}

	@Override
	void onItem1Click() {
		// do nothing
	}

	@Override
	void onItem2Click() {
		syncRequest.setUrl("https://delivery.example/json");
		RequestJson request = new RequestJson();
		request.setAction("backorder_getChangeRestaurantByJson");
		Order param = new Order();
		courierPhone = MSCache.getInstance()
				.getLogin(getApplicationContext()).getUserPhone();
		param.setCourPhone(courierPhone);
		request.setParam(param);
		syncRequest.setJsonStr(gson.toJson(request));
		
		new FetchInfoThread(syncRequest, "shop").start();
	}

	@Override
	void onItem3Click() {
		// do nothing
	}
	
	/**
	 * Reloading shops on every resume means that returning to this screen always refreshes the
	 * shop list from the server.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onItem2Click();
	}

	/**
	 * Without a cached task there is nothing to append to. Otherwise the button is disabled while
	 * AppendOrderThread runs, and the thread re-enables it itself only when no orders are
	 * selected.
	 */
	@Override
	void onItem4Click() {
		if (MSCache.getInstance().getTask() == null) {
			Toast.makeText(getApplicationContext(), "您暂时没有订单任务，不能添加新订单",
					Toast.LENGTH_LONG).show();
		} else {
			new AppendOrderThread().start();
			itemImage4.setEnabled(false);
		}
	}

	@Override
	void openOrderList() {
		Intent intent = new Intent(this, ShopListActivity.class);
		startActivity(intent);
	}

	@Override
	void goToLogOut() {
		Intent intent = new Intent().setClass(this, LogOutActivity.class);
		startActivity(intent);
	}

	class AppendOrderThread extends Thread {
		Gson gson = new Gson();

		public void run() {
			try {
				if (selectedOrders.size() == 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							itemImage4.setEnabled(true);
						}
					});
				} else {
					SyncTb request = new SyncTb();
					request.setUrl("https://delivery.example/json");

					RequestJson requestJson = new RequestJson();
					requestJson.setAction("dispatch_appendOrderToTask");
					TaskAppend taskAppend = new TaskAppend();
					// Ids are joined with commas in list order, so selected orders with ids A, B
					// and C give "A,B,C"; null entries are skipped.
					StringBuilder ids = new StringBuilder();
					for (int i = 0; i < selectedOrders.size(); i++) {
						Order order = selectedOrders.get(i);
						if (order != null) {
							if (i == 0) {
								ids.append(order.getId());
							} else {
								ids.append("," + order.getId());
							}
						} else {
							continue;
						}
					}
					taskAppend.setOrderIds(ids.toString());
					taskAppend.setTaskId(MSCache.getInstance().getTask()
							.getTaskId());
					requestJson.setParam(taskAppend);
					// 用户登录信息
					Map<String, String> userInfoMap = new HashMap<String, String>();
					UserTb user = MSCache.getInstance().getLogin(
							getApplicationContext());
					userInfoMap.put("account", user.getUserName());
					userInfoMap.put("password", user.getUserPasswd());
					requestJson.setUser(userInfoMap);

					request.setJsonStr(gson.toJson(requestJson));

					// 只记录订单号，不记录账号密码
					Log.e("append_order", "appendOrder:" + ids.toString());
					String addOrderResponseStr = JsonHttpClient
							.send(request);

					AndroidResponse addOrderResponse = gson.fromJson(
							addOrderResponseStr,
							AndroidResponse.class);

					// Code 0 means the append went through, and info may then list,
					// comma-separated, the ids the server could not add. On this path the local
					// task is updated with whatever remains selected, together with
					// selectedRestaurant and selectedAddress.
					if (addOrderResponse.getCode() == 0) {
						String failures = addOrderResponse.getInfo();
						// 如果添加订单失败，从已选订单里删除
						if (failures != null && failures.trim().length() > 6) {
							String[] uuidArr = failures.split(",");
							for (int i = 0; i < selectedOrders.size(); i++) {
								Order order = selectedOrders.get(i);
								if (order != null) {
									for (int j = 0; j < uuidArr.length; j++) {
										String uuid = uuidArr[j];
										if (order.getId().equals(uuid)) {
											selectedOrders.remove(order);
											// 删除后后一个订单移到当前下标
											i--;
											break;
										}
									}
								}
							}
						}
						// 服务器端成功了才写本地数据库
						MsLogic.getInstance(getApplicationContext())
								.appendTaskTransaction(
										MSCache.getInstance().getTask(),
										selectedOrders, selectedRestaurant,
										selectedAddress);
						sendRefreshBroadcast();
					
						handler.sendEmptyMessage(MSG_ORDERS_APPENDED);
					} else {
						handler.sendMessage(handler.obtainMessage(MSG_APPEND_REFUSED, addOrderResponse.getInfo()));
					}
				}
			} catch (Exception e) {
				// Any failure, including a null parsed response, ends as a refused message with a
				// fixed failure text.
				Log.e("msd", "AddOrderToTask error=" + e.getMessage() + ";"
						+ e.getCause());
				handler.sendMessage(handler.obtainMessage(MSG_APPEND_REFUSED, "添加失败"));
			}
		}
	}

	/**
	 * Only receivers holding the app's BROADCAST permission get this refresh intent.
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent("com.pritaza.msdelivery.needrefresh");
		sendBroadcast(intent, "com.pritaza.msdelivery.permission.BROADCAST");
	}

	/**
	 * Sends one prepared request and reads the reply according to requestType. "shop", "address"
	 * and "order" each parse a different response class and post the matching MSG_*_LOADED code;
	 * any other type posts nothing.
	 */
	class FetchInfoThread extends Thread {
		SyncTb syncTb;
		String requestType;
		Gson gson;

		public FetchInfoThread(
				SyncTb syncTb,
				String requestType) {
			super();
			this.syncTb = syncTb;
			this.requestType = requestType;
			gson = new Gson();
		}

		@Override
		public void run() {
			String response = JsonHttpClient.send(syncTb);

			try {
				if (requestType.equals("shop")) {
					AndroidShopsResponse syncShopResponse = gson.fromJson(
							response, AndroidShopsResponse.class);
					if (syncShopResponse != null) {
						// The domains are copied into a new list so handler gets its own instance.
						// A null domain list makes that constructor throw, which the catch below
						// logs without posting anything.
						handler.sendMessage(handler.obtainMessage(MSG_SHOPS_LOADED, new ArrayList<Restaurant>(syncShopResponse.getDomains())));
					}
				}
				if (requestType.equals("address")) {
					AndroidAddressResponse syncAddressResponse = gson
							.fromJson(response,
									AndroidAddressResponse.class);
					if (syncAddressResponse != null) {
						handler.sendMessage(handler.obtainMessage(MSG_ADDRESSES_LOADED, new ArrayList<Address>(syncAddressResponse.getDomains())));
					}
				}
				if (requestType.equals("order")) {
					AndroidOrdersResponse syncOrderResponse = gson
							.fromJson(response,
									AndroidOrdersResponse.class);
					if (syncOrderResponse != null) {
						handler.sendMessage(handler.obtainMessage(MSG_ORDERS_LOADED, new ArrayList<Order>(syncOrderResponse.getDomains())));
					}
				}
			} catch (Exception e) {
				Log.e("msd", "GetonlineInfo error=" + e.getMessage());
			}
		}
	}

	/**
	 * 在后台线程请求 action（param 为参数），载入的列表由 handler 显示；requestType 为 "address" 或 "order"
	 */
	void fetch(String action, Map<String, String> param, String requestType) {
		// Each call builds a new SyncTb, so a request that is still running is not changed by the
		// next click.
		SyncTb request = new SyncTb();
		request.setUrl("https://delivery.example/json");
		RequestJson requestJson = new RequestJson();
		requestJson.setAction(action);
		requestJson.setParam(param);
		request.setJsonStr(gson.toJson(requestJson));
		new FetchInfoThread(request, requestType).start();
	}

	// 三个列表的点击监听器；AddressItemClickListener、OrderItemClickListener 与 ShopListActivity 的同名，所以都放在本类中

	/**
	 * 点商铺：载入它的待派订单送往的送餐点
	 */
	static class RestaurantItemClickListener implements AdapterView.OnItemClickListener {
		final OrderListActivity activity;

		RestaurantItemClickListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Picking a new shop replaces selectedRestaurant only; selectedAddress and
			// selectedOrders keep their current contents.
			activity.selectedRestaurant = activity.restaurants.get(position);
			Map<String, String> param = new HashMap<String, String>();
			param.put("shopId", activity.selectedRestaurant.getId() + "");
			activity.fetch("backorder_getChangePointByJson", param, "address");
		}
	}

	/**
	 * 点送餐点：载入该商铺送往这里的待派订单
	 */
	static class AddressItemClickListener implements AdapterView.OnItemClickListener {
		final OrderListActivity activity;

		AddressItemClickListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.selectedAddress = activity.addresses.get(position);
			Map<String, String> param = new HashMap<String, String>();
			// Requires a shop to have been picked first, because the shop id comes from
			// selectedRestaurant.
			param.put("shopId", activity.selectedRestaurant.getId() + "");
			param.put("deliveryPointId", activity.selectedAddress.getId());
			activity.fetch("backorder_getChangeOrderByJson", param, "order");
		}
	}

	/**
	 * 点订单：选中或取消选中
	 */
	static class OrderItemClickListener implements AdapterView.OnItemClickListener {
		final OrderListActivity activity;

		OrderItemClickListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Order order = activity.orders.get(position);
			// remove reports whether the order was already selected, so one click selects it and
			// the next deselects it; the match uses Order's equals.
			if (!activity.selectedOrders.remove(order)) {
				activity.selectedOrders.add(order);
			}
			activity.orderAdapter.notifyDataSetChanged();
		}
	}

}
