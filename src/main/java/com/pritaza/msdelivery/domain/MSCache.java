/*
 * A process-wide in-memory store, reached through getInstance, for the current task and its shops,
 * addresses and orders, along with the logged-in user, the device location and a list adapter.
 * initCache and refreshCache load data from MsLogic on a new background thread. They attach each
 * shop's and address's orders and dish totals, then start the caller's Runnable on yet another
 * thread after the fields are set. Because of this, the results should be read from the Runnable
 * rather than right after the call returns. destory drops the singleton reference, so the next
 * getInstance builds a fresh object.
 */
package com.pritaza.msdelivery.domain;

import android.content.Context;

import com.pritaza.msdelivery.adapter.DeliveryListAdapter;
import com.pritaza.msdelivery.db.MsLogic;

import java.util.List;

public class MSCache {
	private static MSCache cache;
	List<AddressTb> addrs;

	List<OrderTb> orders;
	TaskTb task;
	MsLogic mLogic;
	private OrderTb order;
	private UserTb user;
	private LatLngPoint myLoc;

	public OrderTb getOrder() {
		return order;
	}

	public void setOrder(OrderTb order) {
		this.order = order;
	}

	private DeliveryListAdapter adapter;

	private MSCache() {
	}

	/**
	 * Creates the instance on the first call and returns that same object until destory clears the
	 * reference.
	 */
	public static MSCache getInstance() {
		if (cache == null) {
			cache = new MSCache();
		}
		return cache;
	}

	/**
	 * The user is read from MsLogic only once and then kept; later calls return the stored object
	 * until destory clears it.
	 */
	public UserTb getLogin(Context context) {
		if (mLogic == null) {
			mLogic = MsLogic.getInstance(context);
		}

		if (user == null) {
			user = mLogic.getUser();
		}
		return user;
	}

	/**
	 * Loads only while task is null. If a task is already loaded, nothing runs and the Runnable is
	 * not started. If the database has no task, the lists are set to null and the Runnable is also
	 * not started.
	 */
	public void initCache(final Runnable runnable, final Context context) {
		if (mLogic == null) {
			mLogic = MsLogic.getInstance(context);
		}
		if (task == null) {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					task = mLogic.getTaskTbByStatus();
					if (task == null) {
						shops = null;
						addrs = null;
						orders = null;

					} else {
						shops = mLogic.getShopsByTask(task);
						if (shops != null) {
							for (int i = 0; i < shops.size(); i++) {
								ShopInfoTb shop = shops.get(i);
								if (shop != null) {
									List<OrderTb> orders = mLogic
											.getOrderByShop(shop);
									if (orders != null) {
										shop.setOrders(orders);
										// Sums the dish counts of the shop's orders and skips null
										// counts: counts of 2, null and 3 give 5.
										int shopOrder = 0;
										for (int j = 0; j < orders.size(); j++) {
											OrderTb order = orders.get(j);
											if (order.getDishCount() != null) {
												shopOrder += order
														.getDishCount();
											}
										}
										shop.setOrderCount(shopOrder);
									} else {
										// A shop whose order list is null is removed. Stepping i
										// back makes the loop visit the element that has just
										// moved into slot i.
										shops.remove(i);
										i--;
									}
								}

							}
						}
						addrs = mLogic.getAddrsByTask(task);
						// Loads every order of the task, regardless of shop or address, into the
						// list that getOrders returns.
						orders = mLogic.getOrders("select * from [order] where taskId=?", new String[] { task.getTaskId() });
						if (addrs != null) {
							for (int i = 0; i < addrs.size(); i++) {
								AddressTb addr = addrs.get(i);
								if (addr != null) {
									List<OrderTb> orders = mLogic
											.getOrderByAddr(addr);
									if (orders != null) {
										addr.setOrders(orders);
										int addrOrder = 0;
										// The flag stays true only if no order has SMS_NOSEND, so
										// a single unsent order marks the whole address as
										// SMS_NOSEND.
										boolean flag = true;
										for (int j = 0; j < orders.size(); j++) {
											OrderTb order = orders.get(j);
											if (order.getDishCount() != null) {
												addrOrder += order
														.getDishCount();
											}
											if (order.getIsSmsSend() == StaticConfig.SMS_NOSEND) {
												flag = false;
											}
										}
										addr.setOrderCount(addrOrder);
										addr.setIsSmsSend(flag ? StaticConfig.SMS_SENDED : StaticConfig.SMS_NOSEND);
									} else {
										addrs.remove(i);
										i--;
									}

								}
							}
						}
						Thread thread = new Thread(runnable);
						thread.start();
					}

				}
			});
			t.start();
		}
	}

	/**
	 * Unlike initCache, this always reloads and starts the Runnable in both branches, including
	 * when no task is found.
	 */
	public void refreshCache(final Runnable runnable, final Context context) {
		if (mLogic == null) {
			mLogic = MsLogic.getInstance(context);
		}

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				task = mLogic.getTaskTbByStatus();
				if (task != null) {
					shops = mLogic.getShopsByTask(task);
					for (int i = 0; i < shops.size(); i++) {
						ShopInfoTb shop = shops.get(i);
						if (shop != null) {
							List<OrderTb> orders = mLogic.getOrderByShop(shop);
							// Here a shop is dropped when its order list is empty as well as when
							// it is null.
							if (orders != null && orders.size() != 0) {
								shop.setOrders(orders);
								int shopOrder = 0;
								for (int j = 0; j < orders.size(); j++) {
									OrderTb order = orders.get(j);
									if (order.getDishCount() != null) {
										shopOrder += order.getDishCount();
									}
								}
								shop.setOrderCount(shopOrder);
							} else {
								shops.remove(shop);
								i--;
							}
						}
					}
					addrs = mLogic.getAddrsByTask(task);
					orders = mLogic.getOrders("select * from [order] where taskId=?", new String[] { task.getTaskId() });
					for (int i = 0; i < addrs.size(); i++) {
						AddressTb addr = addrs.get(i);
						if (addr != null) {
							List<OrderTb> orders = mLogic.getOrderByAddr(addr);
							// Unlike in initCache, an address whose order list is null is kept,
							// with no orders or totals set.
							if (orders != null) {
								addr.setOrders(orders);
								int addrOrder = 0;
								boolean flag = true;
								for (int j = 0; j < orders.size(); j++) {
									OrderTb order = orders.get(j);
									if (order.getDishCount() != null) {
										addrOrder += order.getDishCount();
									}
									if (order.getIsSmsSend() == StaticConfig.SMS_NOSEND) {
										flag = false;
									}
								}
								addr.setOrderCount(addrOrder);
								addr.setIsSmsSend(flag ? StaticConfig.SMS_SENDED : StaticConfig.SMS_NOSEND);
							}
						}
					}

					Thread thread = new Thread(runnable);
					thread.start();
				} else {
					shops = null;
					addrs = null;
					orders = null;
					Thread thread = new Thread(runnable);
					thread.start();
				}

			}
		});
		t.start();

	}

	List<ShopInfoTb> shops;

	public List<ShopInfoTb> getShops() {
		return shops;
	}

	public List<AddressTb> getAddrs() {
		return addrs;
	}

	public TaskTb getTask() {
		return task;
	}

	public List<OrderTb> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderTb> orders) {
		this.orders = orders;
	}

	public LatLngPoint getMyLoc() {
		return myLoc;
	}

	public void setMyLoc(LatLngPoint myLoc) {
		this.myLoc = myLoc;
	}

	/**
	 * Clears the loaded data, user, location and MsLogic, and drops the singleton. order and
	 * adapter are not reset, but the next getInstance returns a new object in which both start
	 * empty.
	 */
	public void destory() {
		cache = null;
		shops = null;
		addrs = null;
		orders = null;
		task = null;
		mLogic = null;
		user = null;
		myLoc = null;
		orders = null;
	}

	/**
	 * Static, so one value is shared by every instance and is kept after destory.
	 */
	public static String searchTel;

	public DeliveryListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(DeliveryListAdapter adapter) {
		this.adapter = adapter;
	}
}
