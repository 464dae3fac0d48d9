/*
 * Keeps one writable SQLite database behind a process-wide singleton and maps rows of the task,
 * order, shop, address, user, sync and localorder tables to and from the Tb domain objects. Bulk
 * inserts and the task import each run in one transaction on the shared handle and report 0 or -1
 * instead of throwing. The readers take a caller-built SQL string and copy each Cursor row column
 * by column into a new object. A change to an order's status updates the local row, may mark the
 * task completed, and then sends the change to the server on a background thread. A request whose
 * send fails is stored in the sync table, where getSyncs and deleteSync reach it. getInstance must
 * come before any other call, and destory closes the database and clears the singleton so that the
 * next getInstance opens it again.
 */
package com.pritaza.msdelivery.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.domain.Address;
import com.pritaza.msdelivery.domain.AddressTb;
import com.pritaza.msdelivery.domain.DispatchTask;
import com.pritaza.msdelivery.domain.GetArrayAddress;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.Order;
import com.pritaza.msdelivery.domain.OrderItem;
import com.pritaza.msdelivery.domain.OrderTb;
import com.pritaza.msdelivery.domain.RequestJson;
import com.pritaza.msdelivery.domain.ShopInfo;
import com.pritaza.msdelivery.domain.ShopInfoTb;
import com.pritaza.msdelivery.domain.StaticConfig;
import com.pritaza.msdelivery.domain.StreetCombination;
import com.pritaza.msdelivery.domain.SyncTb;
import com.pritaza.msdelivery.domain.TaskResponse;
import com.pritaza.msdelivery.domain.TaskTb;
import com.pritaza.msdelivery.domain.UserServer;
import com.pritaza.msdelivery.domain.UserTb;
import com.pritaza.msdelivery.server.domain.Restaurant;
import com.pritaza.msdelivery.util.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName: MsLogic
 *@Description:数据库操作类
 *
 */

public class MsLogic {
	private String TAG = "msd_dev_MsLogic";
	/**
	 * Kept from the first getInstance call. It is used for MSCache login lookups and for the Toast
	 * in the overload that checks the failure reason.
	 */
	private Context mContext;
	/**
	 * The one writable handle that every method uses; all transactions here begin and end on it.
	 * destory sets it to null.
	 */
	private SQLiteDatabase helper;
	private MsdeliveryDb dbHelper;
	/**
	 * The single shared instance. It is created on the first getInstance and cleared by destory.
	 */
	private static MsLogic logic;

	/**
	 * The database is opened here, so the first getInstance call does the opening work and later
	 * calls reuse the open handle.
	 */
	private MsLogic(Context context) {
		this.mContext = context;
		dbHelper = new MsdeliveryDb(context);
		helper = dbHelper.getWritableDatabase();
	}

	/**
	 * Builds the instance lazily. The context passed on later calls is ignored while an instance
	 * exists, so the first caller's context is the one that is kept.
	 */
	public static MsLogic getInstance(Context context) {

		System.out.println(context);
		if (logic == null) {
			logic = new MsLogic(context);
		}

		return logic;
	}

	/*
	 * @see 批量插入订单
	 */
	public int insertOrders(List<OrderTb> orderlist) {
		// No column list is named, so the leading null fills the first column, which getOrders
		// reads back as id. The 19 placeholders must follow the rest of the [order] columns in
		// declaration order, matching the argument array below.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO [order]"
				+ " VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// All rows go in one transaction. If any execSQL throws, the catch returns -1 before
		// setTransactionSuccessful, and endTransaction in finally then rolls back the whole batch.
		// A null or empty list commits nothing and returns 0.
		helper.beginTransaction();
		try {
			if (orderlist != null && orderlist.size() > 0) {
				for (OrderTb order : orderlist) {
					helper.execSQL(
							sb.toString(),
							new Object[] { order.getOrderId(),
									order.getTaskId(), order.getShopId(),
									order.getAddrId(), order.getOrderAddr(),
									order.getTotalCharge(), order.getPayType(),
									order.getPayStatus(),
									order.getOrderStatus(),
									order.getCreateTime(), order.getSignTime(),
									order.getRemark(), order.getCustomerName(),
									order.getCustomerTel(),
									order.getOrderCode(),
									order.getOrderDetail(), order.getDishCount(),
									order.getIsUpstairs(), order.getIsSmsSend() });

				}
			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/*
	 * @see 批量插入任务
	 */
	public int insertTasks(List<TaskTb> tasklist) {
		// After the null first column come ten values in [task] column order, ending with
		// taskStatus. Rollback on the first failing row and the 0/-1 result work as in
		// insertOrders.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO [task]" + " VALUES(null,?,?,?,?,?,?,?,?,?,?)");

		helper.beginTransaction();
		try {
			if (tasklist != null && tasklist.size() > 0) {
				for (TaskTb task : tasklist) {
					helper.execSQL(sb.toString(), new Object[] {

					task.getTaskId(), task.getTaskCode(), task.getCourier(),
							task.getCreateTime(), task.getMainStreetName(),
							task.getParallelStreetName(),
							task.getExtendStreet1Name(),
							task.getExtendStreet2Name(), task.getOrderNum(),
							task.getTaskStatus()

					});
				}
			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/*
	 * @see 批量插入商铺信息
	 */
	public int insertShops(List<ShopInfoTb> shoplist) {
		// Seven values follow the null first column, from shopId through latitude. Any failing row
		// rolls back the whole batch.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO [shop]" + " VALUES(null,?,?,?,?,?,?,?)");

		helper.beginTransaction();
		try {
			if (shoplist != null && shoplist.size() > 0) {
				for (ShopInfoTb shop : shoplist) {
					helper.execSQL(
							sb.toString(),
							new Object[] { shop.getShopId(),
									shop.getShopAddress(), shop.getPhone(),
									shop.getTel(), shop.getName(),
									shop.getLongitude(), shop.getLatitude() });
				}
			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/*
	 * @see 批量插入地址
	 */
	public int insertAddrs(List<AddressTb> addrList) {
		// Five values follow the null first column: addrId, name, pointGetDinner, longitude and
		// latitude. This is the same order that the address inserts in insertTaskTransaction and
		// appendTaskTransaction use.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO [address]" + " VALUES(null,?,?,?,?,?)");

		helper.beginTransaction();
		try {
			if (addrList != null && addrList.size() > 0) {
				for (AddressTb addr : addrList) {
					helper.execSQL(
							sb.toString(),
							new Object[] { addr.getAddrId(), addr.getName(),
									addr.getPointGetDinner(),
									addr.getLongitude(), addr.getLatitude() });
				}
			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/**
	 * Runs a raw query with positional ? arguments, and the caller must close the returned Cursor.
	 * args may be null when the SQL has no placeholders, as in getShopsByTask and getUser().
	 */
	public Cursor queryTheCursor(String sql, String[] args) {
		return helper.rawQuery(sql, args);
	}

	/*
	 * @see 根据sql语句获取Order列表
	 */
	public List<OrderTb> getOrders(String sql, String[] args) {
		// Reads each column by name, so the query must return all of these columns; every caller
		// here uses select *. For a missing column getColumnIndex returns -1 and the read fails.
		// The cursor is closed after the last row, and an empty result gives an empty list, never
		// null.
		List<OrderTb> orderList = new ArrayList<OrderTb>();
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			OrderTb order = new OrderTb();
			order.setId(cc.getInt(cc.getColumnIndex("id")));
			order.setCreateTime(cc.getString(cc.getColumnIndex("createTime")));
			order.setCustomerName(cc.getString(cc.getColumnIndex("customerName")));
			order.setCustomerTel(cc.getString(cc.getColumnIndex("customerTel")));
			order.setOrderAddr(cc.getString(cc.getColumnIndex("orderAddr")));
			order.setOrderCode(cc.getString(cc.getColumnIndex("orderCode")));
			order.setOrderDetail(cc.getString(cc.getColumnIndex("orderDetail")));
			order.setOrderStatus(cc.getInt(cc.getColumnIndex("orderStatus")));
			order.setPayStatus(cc.getInt(cc.getColumnIndex("payStatus")));
			order.setPayType(cc.getInt(cc.getColumnIndex("payType")));
			order.setRemark(cc.getString(cc.getColumnIndex("remark")));
			order.setSignTime(cc.getString(cc.getColumnIndex("signTime")));
			order.setTaskId(cc.getString(cc.getColumnIndex("taskId")));
			order.setTotalCharge(cc.getDouble(cc.getColumnIndex("totalCharge")));
			order.setShopId(cc.getString(cc.getColumnIndex("shopId")));
			order.setAddrId(cc.getString(cc.getColumnIndex("addrId")));
			order.setOrderId(cc.getString(cc.getColumnIndex("orderId")));
			order.setDishCount(cc.getInt(cc.getColumnIndex("dishCount")));
			order.setIsUpstairs(cc.getInt(cc.getColumnIndex("isUpstairs")));
			order.setIsSmsSend(cc.getInt(cc.getColumnIndex("isSmsSend")));
			orderList.add(order);
		}
		cc.close();
		return orderList;
	}

	/*
	 * @see 根据sql语句获取Task列表
	 */
	public List<TaskTb> getTasks(String sql, String[] args) {
		// Maps task rows by column name into new TaskTb objects. The list is empty, not null, when
		// nothing matches.
		List<TaskTb> taskList = new ArrayList<TaskTb>();
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			TaskTb task = new TaskTb();
			task.setId(cc.getInt(cc.getColumnIndex("id")));
			task.setCourier(cc.getString(cc.getColumnIndex("courier")));
			task.setCreateTime(cc.getString(cc.getColumnIndex("createTime")));
			task.setExtendStreet1Name(cc.getString(cc
					.getColumnIndex("extendStreet1Name")));
			task.setExtendStreet2Name(cc.getString(cc
					.getColumnIndex("extendStreet2Name")));
			task.setMainStreetName(cc.getString(cc
					.getColumnIndex("mainStreetName")));

			task.setOrderNum(cc.getInt(cc.getColumnIndex("orderNum")));
			task.setParallelStreetName(cc.getString(cc
					.getColumnIndex("parallelStreetName")));
			task.setTaskCode(cc.getString(cc.getColumnIndex("taskCode")));
			task.setTaskId(cc.getString(cc.getColumnIndex("taskId")));
			taskList.add(task);
		}
		cc.close();
		return taskList;
	}

	/*
	 * @see 根据sql语句获取ShopInfo列表
	 */
	public List<ShopInfoTb> getShops(String sql, String[] args) {
		// Each matching row becomes one ShopInfoTb. insertTaskTransaction and
		// appendTaskTransaction also use this as an existence check by testing for size 0.
		List<ShopInfoTb> shopList = new ArrayList<ShopInfoTb>();
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			ShopInfoTb shop = new ShopInfoTb();
			shop.setLatitude(cc.getDouble(cc.getColumnIndex("latitude")));
			shop.setId(cc.getInt(cc.getColumnIndex("id")));
			shop.setLongitude(cc.getDouble(cc.getColumnIndex("longitude")));
			shop.setName(cc.getString(cc.getColumnIndex("name")));
			shop.setPhone(cc.getString(cc.getColumnIndex("phone")));
			shop.setShopAddress(cc.getString(cc.getColumnIndex("shopAddress")));
			shop.setShopId(cc.getString(cc.getColumnIndex("shopId")));
			shop.setTel(cc.getString(cc.getColumnIndex("tel")));
			shopList.add(shop);
		}
		cc.close();
		return shopList;
	}

	/*
	 * @see 根据sql语句获取ShopInfo对象
	 */
	public ShopInfoTb getShop(String sql, String[] args) {
		// Every row overwrites shop, so when several rows match, the last one read is returned.
		// With no match the result is null.
		ShopInfoTb shop = null;
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			shop = new ShopInfoTb();
			shop.setLatitude(cc.getDouble(cc.getColumnIndex("latitude")));
			shop.setId(cc.getInt(cc.getColumnIndex("id")));
			shop.setLongitude(cc.getDouble(cc.getColumnIndex("longitude")));
			shop.setName(cc.getString(cc.getColumnIndex("name")));
			shop.setPhone(cc.getString(cc.getColumnIndex("phone")));
			shop.setShopAddress(cc.getString(cc.getColumnIndex("shopAddress")));
			shop.setShopId(cc.getString(cc.getColumnIndex("shopId")));
			shop.setTel(cc.getString(cc.getColumnIndex("tel")));

		}
		cc.close();
		return shop;
	}

	/*
	 * @see 根据sql语句获取User对象
	 */
	public UserTb getUser(String sql, String[] args) {
		// Every row overwrites user, so the last row read wins and an empty table gives null. The
		// RealName column fills userRealName.
		UserTb user = null;
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {

			user = new UserTb();
			user.setUserName(cc.getString(cc.getColumnIndex("userName")));
			user.setUserPhone(cc.getString(cc.getColumnIndex("userPhone")));
			user.setUserPasswd(cc.getString(cc.getColumnIndex("userPasswd")));
			user.setUserType(cc.getInt(cc.getColumnIndex("userType")));
			user.setShopName(cc.getString(cc.getColumnIndex("shopName")));
			user.setUserRealName(cc.getString(cc.getColumnIndex("RealName")));
			user.setIDNumber(cc.getString(cc.getColumnIndex("IDNumber")));
			user.setUserShopId(cc.getInt(cc.getColumnIndex("userShopId")));
			user.setDistrictId(cc.getString(cc.getColumnIndex("districtId")));
			user.setDistrictName(cc.getString(cc.getColumnIndex("districtName")));
		}
		cc.close();
		return user;
	}

	/*
	 * @see 根据sql语句获取同步任务列表
	 */
	public List<SyncTb> getSyncs(String sql, String[] args) {
		// Each row is one stored request: url and jsonStr are the values that were sent, status is
		// the number written by insertSync, and id is the key that deleteSync removes by.
		List<SyncTb> syncList = new ArrayList<SyncTb>();
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			SyncTb sync = new SyncTb();
			sync.setId(cc.getInt(cc.getColumnIndex("id")));
			sync.setJsonStr(cc.getString(cc.getColumnIndex("jsonStr")));
			sync.setStatus(cc.getInt(cc.getColumnIndex("status")));
			sync.setUrl(cc.getString(cc.getColumnIndex("url")));
			syncList.add(sync);
		}
		return syncList;
	}

	/*
	 * @see 根据sql语句获取Address对象
	 */
	public AddressTb getAddress(String sql, String[] args) {
		// Every row overwrites address, so the last row read wins, and no match gives null.
		AddressTb address = null;
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			address = new AddressTb();
			address.setAddrId(cc.getString(cc.getColumnIndex("addrId")));
			address.setId(cc.getInt(cc.getColumnIndex("id")));
			address.setPointGetDinner(cc.getString(cc
					.getColumnIndex("pointGetDinner")));

			address.setLatitude(cc.getDouble(cc.getColumnIndex("latitude")));
			address.setLongitude(cc.getDouble(cc.getColumnIndex("longitude")));
			address.setName(cc.getString(cc.getColumnIndex("name")));

		}
		cc.close();
		return address;
	}

	/*
	 * @see 根据sql语句获取Address对象列表
	 */
	public List<AddressTb> getAddrs(String sql, String[] args) {
		// Inside insertTaskTransaction and appendTaskTransaction this runs on the same handle
		// while their transaction is open, so it already sees the rows those methods inserted
		// earlier.
		List<AddressTb> addrList = new ArrayList<AddressTb>();
		Cursor cc = queryTheCursor(sql, args);
		while (cc.moveToNext()) {
			AddressTb address = new AddressTb();
			address.setAddrId(cc.getString(cc.getColumnIndex("addrId")));
			address.setPointGetDinner(cc.getString(cc
					.getColumnIndex("pointGetDinner")));
			address.setId(cc.getInt(cc.getColumnIndex("id")));
			address.setLatitude(cc.getDouble(cc.getColumnIndex("latitude")));
			address.setLongitude(cc.getDouble(cc.getColumnIndex("longitude")));
			address.setName(cc.getString(cc.getColumnIndex("name")));
			addrList.add(address);
		}
		cc.close();
		return addrList;
	}

	/*
	 * @see 将TaskResponse生成数据库操作事务
	 */
	public int insertTaskTransaction(TaskResponse response) {
		// The response is converted before any transaction opens, so a response with no task
		// returns -1 without touching the database.
		TaskTb task = produceTaskTb(response);
		if (task == null) {
			return -1;
		}
		helper.beginTransaction();
		// The stored row always gets TASK_GOING, whatever status the response carried.
		task.setTaskStatus(StaticConfig.TASK_GOING);
		try {
			// task
			helper.execSQL(
					"INSERT INTO [task]" + " VALUES(null,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {

					task.getTaskId(), task.getTaskCode(), task.getCourier(),
							task.getCreateTime(), task.getMainStreetName(),
							task.getParallelStreetName(),
							task.getExtendStreet1Name(),
							task.getExtendStreet2Name(), task.getOrderNum(),
							task.getTaskStatus() });

			// Each OrderTb from produceTaskTb carries its own ShopInfoTb and AddressTb. For every
			// order the address and shop rows are inserted only if no row with that id exists yet,
			// and then the order row follows. The task row and everything after it commit or roll
			// back together.
			List<OrderTb> orders = task.getOrderTbs();
			// order
			if (task != null) {
				for (OrderTb order : orders) {
					// The order of the checks matters: produceTaskTb sets shopId and the shop
					// object together. An order built without shop info therefore stops at the
					// null shopId, and getShopTb() is never called on it.
					if (order == null || order.getShopId() == null
							|| order.getShopTb().getShopId() == null) {
						continue;
					}
					// address
					AddressTb address = order.getAddrTb();
					// The lookup sees rows inserted earlier in this same transaction. When two
					// orders of one task share an address, the row is written only for the first
					// of them.
					if (address != null
							&& getAddrs(
									"select * from address where addrId=?",
									new String[] { address.getAddrId() }).size() == 0) {
						helper.execSQL(
								"INSERT INTO [address]"
										+ " VALUES(null,?,?,?,?,?)",
								new Object[] { address.getAddrId(),
										address.getName(),
										address.getPointGetDinner(),
										address.getLongitude(),
										address.getLatitude() });

					}
					// shop
					ShopInfoTb shop = order.getShopTb();
					if (shop.getShopId() == null) {
						continue;
					}
					// Shops are de-duplicated the same way, keyed by the server shop id in text
					// form, which is the same string that goes into the order's shopId column.
					if (shop != null
							&& getShops(
									"select * from shop where shopId=?",
									new String[] { shop.getShopId() }).size() == 0) {
						helper.execSQL(
								"INSERT INTO [shop]"
										+ " VALUES(null,?,?,?,?,?,?,?)",
								new Object[] { shop.getShopId(),
										shop.getShopAddress(), shop.getPhone(),
										shop.getTel(), shop.getName(),
										shop.getLongitude(),
										shop.getLatitude() });

					}
					if (order.getShopId() != null) {
						helper.execSQL(
								"INSERT INTO [order]"
										+ " VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new Object[] { order.getOrderId(),
										order.getTaskId(), order.getShopId(),
										order.getAddrId(),
										order.getOrderAddr(),
										order.getTotalCharge(),
										order.getPayType(),
										order.getPayStatus(),
										order.getOrderStatus(),
										order.getCreateTime(),
										order.getSignTime(), order.getRemark(),
										order.getCustomerName(),
										order.getCustomerTel(),
										order.getOrderCode(),
										order.getOrderDetail(),
										order.getDishCount(),
										order.getIsUpstairs(),
										order.getIsSmsSend() });
					}
				}
			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception is logged and returns -1 without marking success. endTransaction then
			// rolls back the task, shops, addresses and orders written so far.
			if (e != null)
				Log.e("msd", "error save table" + e.getMessage());
			else
				Log.e("msd", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/*
	 * @see 将接收到的报文转换成TaskTb
	 */
	public TaskTb produceTaskTb(TaskResponse response) {
		// Converts the response to local objects and never touches the database. It returns null
		// when the response has no task. The order list is iterated without a null check, so a
		// task must carry a list, which may be empty.
		DispatchTask newTask = response.getTask();
		if (newTask == null)
			return null;
		TaskTb taskTB = new TaskTb();
		// The four street names are set only when a street combination is present; otherwise they
		// stay as TaskTb leaves them.
		StreetCombination st = newTask.getStreetCombination();
		List<Order> orderList = newTask.getOrderList();
		taskTB.setCourier(newTask.getCourier());
		taskTB.setCreateTime(newTask.getCreateTime());

		taskTB.setOrderNum(newTask.getOrderNum());
		taskTB.setTaskCode(newTask.getTaskCode());
		taskTB.setTaskId(newTask.getId());
		if (st != null) {
			taskTB.setExtendStreet1Name(st.getExtendStreet1Name());
			taskTB.setExtendStreet2Name(st.getExtendStreet2Name());
			taskTB.setMainStreetName(st.getMainStreetName());
			taskTB.setParallelStreetName(st.getParallelStreetName());
		}

		List<OrderTb> orderTbs = new ArrayList<OrderTb>();
		for (int i = 0; i < orderList.size(); i++) {

			// Null entries in the server list are skipped, so orderTbs may be shorter than the
			// task's orderNum.
			Order order = orderList.get(i);
			if (order == null) {
				continue;
			}
			Address address = order.getDeliveryAddressInfo();
			ShopInfo shop = order.getShopInfo();
			OrderTb orderTb = new OrderTb();
			List<OrderItem> orderItems = order.getOrderItemList();

			orderTb.setCreateTime(order.getCreateTimeName());
			orderTb.setCustomerName(order.getCustomerName());
			orderTb.setCustomerTel(order.getTel());
			orderTb.setOrderAddr(order.getOrAddress());
			// The order sequence is stored as text in orderCode. appendTaskTransaction later takes
			// max(orderCode) for a task and numbers appended orders from there.
			orderTb.setOrderCode(order.getOrderSeq() + "");
			// Every imported order starts as not SMS-sent, and updateSMSStatus changes this later
			// by local id.
			orderTb.setIsSmsSend(StaticConfig.SMS_NOSEND);
			if (orderItems != null)
				orderTb.setOrderDetail(orderItems.toString());
			orderTb.setOrderId(order.getId());
			orderTb.setIsUpstairs(order.getIsUpstairs());
			orderTb.setDishCount(order.getDishCount());
			orderTb.setOrderStatus(order.getOrderStatus());
			orderTb.setPayStatus(order.getPayStatus());
			orderTb.setPayType(order.getPayType());
			orderTb.setRemark(order.getRemark());
			if (shop != null) {
				// The server shop id is converted to text once for both the order and its shop
				// object, so the dedup lookup and the order row use the same key; for example, id
				// 12 becomes "12" in both places.
				orderTb.setShopId(shop.getId() + "");
				ShopInfoTb shopTB = new ShopInfoTb();
				shopTB.setLatitude(shop.getLatitude());
				shopTB.setLongitude(shop.getLongitude());
				shopTB.setName(shop.getName());
				shopTB.setPhone(shop.getPhone());
				shopTB.setShopAddress(shop.getShopAddress());
				shopTB.setShopId(shop.getId() + "");
				shopTB.setTel(shop.getTel());
				orderTb.setShopTb(shopTB);
			}

			if (address != null) {
				// addrId comes from the order's delivery point id, not from the address object,
				// for both the order and its AddressTb. pointGetDinner is never set here, so
				// imported address rows carry whatever AddressTb defaults to.
				orderTb.setAddrId(order.getDeliveryPointId());
				AddressTb addressTb = new AddressTb();
				addressTb.setAddrId(order.getDeliveryPointId());
				addressTb.setLatitude(address.getLatitude());
				addressTb.setLongitude(address.getLongitude());
				addressTb.setName(address.getName());
				orderTb.setAddrTb(addressTb);
			}
			orderTb.setTotalCharge(order.getTotalCharge());
			// Every order takes the server id of its task, and that value ties the orders to the
			// task row through taskId.
			orderTb.setTaskId(newTask.getId());

			orderTbs.add(orderTb);
		}
		taskTB.setOrderTbs(orderTbs);
		return taskTB;
	}

	/*
	 * @see 获取当前的进行中的任务
	 */
	public TaskTb getTaskTbByStatus() {
		// Looks up the logged-in courier's tasks with taskStatus bound as the text "0" and returns
		// the first row read, or null. Any exception is swallowed and also gives null; this
		// includes a null login from MSCache, which makes getUserName throw.
		TaskTb task = null;
		try {
			List<TaskTb> taskList = getTasks(
					"select * from task where taskStatus=? and courier=? ",
					new String[] { "0",
							MSCache.getInstance().getLogin(mContext).getUserName() });
			task = (taskList != null && taskList.size() > 0) ? taskList.get(0)
					: null;
		} catch (Exception e) {

		}
		return task;
	}

	/*
	 * @see 根据task获取shop列表
	 */
	public List<ShopInfoTb> getShopsByTask(TaskTb task) {

		// Returns null for a null task. Otherwise it joins the distinct shop ids of the task's
		// orders into a comma list and splices it unquoted into an IN clause. For example, ids 3
		// and 7 build ",3,7", the first comma is stripped to give "3,7", and the query becomes
		// "shopId in (3,7)".
		List<ShopInfoTb> shopList = null;
		if (task == null) {
			return shopList;
		} else {
			String ids = "";
			if (task != null) {
				// This is a strict less-than, so orders whose status is not below SENDING add no
				// shop.
				Cursor cc = queryTheCursor("select distinct(shopId) from [order] where orderStatus<? and taskId=?", new String[] { StaticConfig.SENDING,
						task.getTaskId() });
				while (cc.moveToNext()) {
					ids += "," + cc.getString(cc.getColumnIndex("shopId"));
				}
				cc.close();
			}
			if (ids.startsWith(",")) {
				ids = ids.replaceFirst(",", "");
			}
			Log.e("dev", "ids =" + ids);
			shopList = getShops("select * from shop where shopId in (" + ids
					+ ")", null);

			return shopList;
		}
	}

	/*
	 * @see 根据task获取addr列表
	 */
	public List<AddressTb> getAddrsByTask(TaskTb task) {
		// Unlike getShopsByTask, this compares with equality to SENDING, so only orders in exactly
		// that status add addresses. Each distinct addrId runs its own getAddrs query while the
		// outer cursor is still open. The result is null for a null task and an empty list when
		// nothing matches.
		if (task != null) {
			Cursor cc = queryTheCursor("select distinct(addrId) from [order] where orderStatus=? and taskId=?", new String[] { StaticConfig.SENDING,
					task.getTaskId() });
			List<AddressTb> addressList = new ArrayList<AddressTb>();
			while (cc.moveToNext()) {
				List<AddressTb> addrList = getAddrs(
						"select * from address where addrId=?",
						new String[] { cc.getString(cc.getColumnIndex("addrId")) });
				addressList.addAll(addrList);
			}
			cc.close();
			return addressList;
		}
		return null;
	}

	/*
	 * @see 更新订单的状态
	 */
	public void updateOrderStatus(String status, OrderTb order) {
		// Updates every row with this orderId and then checks whether any order of the task is
		// still below SEND_FAIL. When none is, the task is marked TASK_COMPLETED. The server sync
		// comes last and runs on its own thread, so this returns before the request finishes.
		if (order == null)
			return;
		ContentValues values = new ContentValues();
		values.put("orderStatus", status);
		helper.update("[order]", values, "orderId=?",
				new String[] { order.getOrderId() });
		List<OrderTb> list = getOrders(
				"select * from [order] where orderStatus<? and taskId=?",
				new String[] { StaticConfig.SEND_FAIL, order.getTaskId() });
		if (list == null || list.size() == 0) {
			updateTask(StaticConfig.TASK_COMPLETED, order);
		}
		syncServerStatus(status, order);
	}

	/**
	 * 更新订单状态，记录失败理由
	 * @param status
	 * @param order
	 * @param reason
	 */
	public void updateOrderStatus(String status, OrderTb order, String reason) {
		// A reason shorter than two characters after trimming shows a Toast and returns before any
		// update. For example, " a " trims to "a" (length 1) and is rejected, while "ok" passes.
		// Toast.makeText needs a thread with a Looper, so the rejection path must run on such a
		// thread.
		if (reason == null || reason.trim().length() < 2) {
			Toast.makeText(mContext, "请填写失败原因", Toast.LENGTH_LONG).show();
			return;
		}
		if (order == null)
			return;
		ContentValues values = new ContentValues();
		values.put("orderStatus", status);
		helper.update("[order]", values, "orderId=?",
				new String[] { order.getOrderId() });
		List<OrderTb> list = getOrders(
				"select * from [order] where orderStatus<? and taskId=?",
				new String[] { StaticConfig.SEND_FAIL, order.getTaskId() });
		if (list == null || list.size() == 0) {
			updateTask(StaticConfig.TASK_COMPLETED, order);
		}
		// Unlike the two-argument overload, this sends the reason with the status, through the
		// server fail action.
		syncServerStatus(status, order, reason);
	}

	/*
	 * @see update sms send statu
	 */
	public void updateSMSStatus(Integer status, OrderTb order) {
		// Matches on the local id column rather than orderId, so the OrderTb must come from
		// getOrders, which fills id. A bare server-built OrderTb has no local id to match.
		if (order == null)
			return;
		ContentValues values = new ContentValues();
		values.put("isSmsSend", status);
		helper.update("[order]", values, "id=?",
				new String[] { order.getId() + "" });
	}

	/**
	 * Returns -1 for a null list and 0 for an empty one. The per-order calls run inside one outer
	 * transaction, so their local status changes commit together. Each call still starts its own
	 * server sync thread at once, whether or not this transaction later commits.
	 */
	public int updateOrderStatus(String orderStatus, List<OrderTb> orders) {
		if (orders == null) {
			return -1;
		} else {
			ContentValues values = new ContentValues();
			values.put("orderStatus", orderStatus);
			helper.beginTransaction();
			try {
				for (int i = 0; i < orders.size(); i++) {
					OrderTb order = orders.get(i);
					if (order != null) {
						updateOrderStatus(orderStatus, order);
					}
				}

				helper.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("dev_exception",
						"updateOrderStatus fail:" + e.getCause());
				return -1;
			} finally {
				helper.endTransaction();
			}
		}
		return 0;
	}

	/*
	 * @see 根据shop获取订单
	 */
	public List<OrderTb> getOrderByShop(ShopInfoTb shop) {
		// Needs MSCache to hold a current task; it returns that task's orders at this shop whose
		// status is below SENDING.
		return getOrders(
				"select * from [order] where shopId=? and taskId=? and orderStatus<?",
				new String[] { shop.getShopId() + "",
						MSCache.getInstance().getTask().getTaskId(),
						StaticConfig.SENDING });
	}

	/*
	 * @see 更新task的状态
	 */
	public void updateTask(int status, OrderTb order) {

		// Sets the status of every task row whose taskId matches the order's taskId.
		ContentValues values = new ContentValues();
		values.put("taskStatus", status);
		helper.update("[task]", values, "taskId=?",
				new String[] { order.getTaskId() });
	}

	/*
	 * @see 根据addres获取订单
	 */
	public List<OrderTb> getOrderByAddr(AddressTb addr) {
		// Needs a current task in MSCache. It uses equality with SENDING, the same filter as
		// getAddrsByTask, so the addresses listed there and the orders found here match.
		return getOrders(
				"select * from [order] where addrId=? and taskId=? and orderStatus=?",
				new String[] { addr.getAddrId() + "",
						MSCache.getInstance().getTask().getTaskId(),
						StaticConfig.SENDING });
	}

	/*
	 * @see 根据order获取addr
	 */
	public AddressTb getAddrByOrder(OrderTb order) {
		// Returns null when the order's addrId has no address row.
		return getAddress("select * from address where addrId=?",
				new String[] { order.getAddrId() });
	}

	/*
	 * @see 根据order获取shop
	 */
	public ShopInfoTb getShopByOrder(OrderTb order) {
		// Returns null when no shop row matches the order's shopId. If several rows match, the
		// last one read wins.
		return getShop("select * from shop where shopId=?",
				new String[] { order.getShopId() });
	}

	/**
	 * Adds one user row with ten values after the null first column and never removes earlier
	 * rows. When several rows exist, getUser() returns whichever one its unordered select reads
	 * last.
	 */
	public int loginUser(UserServer user) {
		helper.beginTransaction();
		try {
			helper.execSQL(
					"INSERT INTO [user]" + " VALUES(null,?,?,?,?,?,?,?,?,?,?)",

					new Object[] {

					user.getAccount(), user.getPassword(), user.getType(),
							user.getPhone(), user.getRealName(),
							user.getIDNumber(), user.getUserShopId(),
							user.getDistrictId(), user.getDistrictName(),
							user.getShopName() });

			helper.setTransactionSuccessful();
		} catch (Exception e) {
			if (e != null)
				Log.e("dev", "error save table" + e.getMessage());
			Log.e("dev", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/**
	 * Deletes every user row whose userName matches, and returns 0 even when no row matched.
	 */
	public int logoutUser(UserTb user) {
		helper.beginTransaction();
		try {
			helper.execSQL("delete from  [user] where userName=?",
					new Object[] { user.getUserName() });
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			if (e != null)
				Log.e("dev", "error save table" + e.getMessage());
			Log.e("dev", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/**
	 * Reads the whole user table with no filter and returns null when it is empty.
	 */
	public UserTb getUser() {
		return getUser("select *  from  [user]", null);
	}

	private void syncServerStatus(String status, OrderTb order) {
		// Does nothing without a cached login. Otherwise it builds a dispatch_sendFinished request
		// with the login's account and password and the order id, task id and new status as text,
		// serializes it with Gson, and sends it on a new thread.
		UserTb user = MSCache.getInstance().getLogin(mContext);
		if (user != null) {
			Gson gson = new Gson();
			RequestJson request = new RequestJson();
			Map<String, String> userInfo = new HashMap<String, String>();
			userInfo.put("account", user.getUserName());
			userInfo.put("password", user.getUserPasswd());
			request.setAction("dispatch_sendFinished");
			request.setUser(userInfo);
			Map<String, String> param = new HashMap<String, String>();
			param.put("orderId", order.getOrderId());
			param.put("taskId", order.getTaskId());
			param.put("orderStatus", status);
			request.setParam(param);
			// The same SyncTb is both sent and, on failure, stored; status 0 is written with it.
			final SyncTb tb = new SyncTb();
			tb.setJsonStr(gson.toJson(request));
			tb.setStatus(0);
			tb.setUrl("https://delivery.example/json");

			// 发送失败时保存到同步表，稍后重发
			new Thread(new Runnable() {
				public void run() {
					String results = JsonHttpClient.send(tb);
					// A null result from JsonHttpClient.send is the only case treated as failure.
					// Any non-null reply, whatever its content, counts as delivered.
					if (results == null) {
						insertSync(tb);
					}
				}
			}).start();
		}
	}

	/**
	 * 订单失败时向服务器反馈
	 * @param status
	 * @param order
	 * @param reason
	 */
	private void syncServerStatus(String status, OrderTb order, String reason) {
		// With a null reason this falls back to the plain sendFinished request. Otherwise it sends
		// an android_courierSetToFail request whose parameter is a server Order object instead of
		// a map.
		if (reason == null) {
			syncServerStatus(status, order);
		} else {
			UserTb user = MSCache.getInstance().getLogin(mContext);
			if (user != null) {
				Gson gson = new Gson();
				RequestJson request = new RequestJson();
				Map<String, String> userInfo = new HashMap<String, String>();
				userInfo.put("account", user.getUserName());
				userInfo.put("password", user.getUserPasswd());
				request.setAction("android_courierSetToFail");
				request.setUser(userInfo);
				com.pritaza.msdelivery.server.domain.Order serverOrder = new com.pritaza.msdelivery.server.domain.Order();
				serverOrder.setId(order.getOrderId());
				serverOrder.setFailReason(reason);

				// failType is set only for SEND_FAIL. It is 1 when the order object's status is 1
				// and 2 otherwise. The caller's OrderTb is not changed by the preceding update, so
				// this reads the status the order held before the new one was written.
				if (status.equals(StaticConfig.SEND_FAIL)) {
					int orStatus = order.getOrderStatus();

					if (orStatus == 1) {
						serverOrder.setFailType(1);
					} else {
						serverOrder.setFailType(2);

					}
				}
				request.setParam(serverOrder);
				final SyncTb tb = new SyncTb();
				tb.setJsonStr(gson.toJson(request));
				tb.setStatus(0);
				tb.setUrl("https://delivery.example/json");

				new Thread(new Runnable() {
					public void run() {
						String results = JsonHttpClient.send(tb);
						if (results == null) {
							insertSync(tb);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Appends one row of url, jsonStr and status after the null first column. It is called from
	 * the sync threads, so it runs off the calling thread and uses the shared handle.
	 */
	public int insertSync(SyncTb tb) {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO [sync]" + " VALUES(null,?,?,?)");

		helper.beginTransaction();
		try {

			helper.execSQL(
					sb.toString(),
					new Object[] { tb.getUrl(), tb.getJsonStr(),
							tb.getStatus() });

			helper.setTransactionSuccessful();
		} catch (Exception e) {
			if (e != null)
				Log.e("dev", "error save table" + e.getMessage());
			Log.e("dev", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/**
	 * Returns every stored request whatever its status, in the table's unordered select order.
	 */
	public List<SyncTb> getSyncs() {

		return getSyncs("select * from sync", null);
	}

	/**
	 * Removes the stored request with this local id; an id with no row removes nothing.
	 */
	public void deleteSync(int id) {

		helper.delete("sync", "id=?", new String[] { id + "" });
	}

	public int deleteLocalOrderByMenuId(int id) {
		// The id is concatenated into the where clause, and the return value is the number of rows
		// removed.
		return helper.delete("localorder", "id=" + id, null);
	}

	public AddressTb getAddressByName(String name) {
		return getAddress("select * from address where name=?",
				new String[] { name });
	}

	public int deleteLocalOrder() {
		// A null where clause deletes every localorder row, and the count removed is returned.
		return helper.delete("localorder", null, null);
	}

	/**
	 * 保存商家发出的一个订单（值按 localorder 的列名），返回新行的 id，失败为 -1
	 */
	public long insertLocalOrder(ContentValues order) {
		return helper.insert("localorder", null, order);
	}

	public int insertAddressTb(GetArrayAddress addressTb) {
		StringBuilder sb = new StringBuilder();

		// INSERT OR IGNORE skips a row that breaks a table constraint instead of failing the
		// batch. pointGetDinner is written as null for every row.
		sb.append("INSERT OR IGNORE INTO [address]" + " VALUES(null,?,?,null,?,?)");

		helper.beginTransaction();
		try {
			// A null domain list throws here, and the catch returns -1.
			for (Address address : addressTb.getDomains()) {

				helper.execSQL(
						sb.toString(),
						new Object[] { address.getId(), address.getName(),
								address.getLongitude(), address.getLatitude() });

			}

			// The return inside try still runs the finally, so endTransaction commits after
			// success has been marked.
			helper.setTransactionSuccessful();
			return 0;
		} catch (Exception e) {
			System.out.println("errorAddressTb+++++++++" + e.getMessage());
			return -1;
		} finally {
			helper.endTransaction();
		}

	}

	public String[] queryAllAddress() {

		// Reads every address row and returns only the names, in cursor order; the addrId copied
		// into each Address does not reach the result.
		Cursor c = helper.query("address", null, null, null, null, null, null);
		List<Address> addressList = new ArrayList<Address>();
		while (c.moveToNext()) {

			Address address = new Address();
			address.setId(c.getString(c.getColumnIndex("addrId")));
			address.setName(c.getString(c.getColumnIndex("name")));

			addressList.add(address);
		}
		System.out.println("listSize-------" + addressList.size());
		String[] names = new String[addressList.size()];
		for (int i = 0; i < addressList.size(); i++) {
			names[i] = addressList.get(i).getName();
		}

		return names;

	}

	public List<Address> queryAllAddressList() {

		// Returns every address as an Address holding only the id (taken from addrId) and the
		// name.
		Cursor c = helper.query("address", null, null, null, null, null, null);
		List<Address> addressList = new ArrayList<Address>();
		while (c.moveToNext()) {

			Address address = new Address();
			address.setId(c.getString(c.getColumnIndex("addrId")));
			address.setName(c.getString(c.getColumnIndex("name")));

			addressList.add(address);
		}
		return addressList;

	}

	/**
	 * Clears the whole address table and returns the number of rows deleted.
	 */
	private int deleteAddressTb() {
		return helper.delete("address", null, null);

	}

	public void deleteOrderById(String orderId) {

		helper.delete("[order]", "orderId=?", new String[] { orderId });
		// refreshTask checks the task cached in MSCache, not the deleted order's task, so the task
		// row is removed only when the deleted order belonged to the cached task and was its last
		// order.
		refreshTask();
	}

	public void refreshTask() {
		// Needs a current task in MSCache. The task row is deleted once no order row refers to its
		// taskId.
		String taskId = MSCache.getInstance().getTask().getTaskId();
		List<OrderTb> oList = getOrders("select * from [order] where taskId=?",
				new String[] { taskId });
		if (oList == null || oList.size() == 0) {
			helper.delete("task", "taskId=?", new String[] { taskId });
		}

	}

	public void deleteOrderByTask(String taskId) {
		// Removes only the order rows; the task row itself stays.
		helper.delete("[order]", "taskId=?", new String[] { taskId });

	}

	/**
	 * The aggregate query always returns exactly one row, so the loop runs once; the code is null
	 * when the task has no orders.
	 */
	private String getMaxCode(String taskId) {
		String code = null;
		Cursor c = helper
				.rawQuery(
						"select max(orderCode) as maxCode from [order] where taskId=? ",
						new String[] { taskId });
		while (c.moveToNext()) {
			code = c.getString(c.getColumnIndex("maxCode"));

		}
		return code;
	}

	/*
	 * @see 向已有任务追加订单
	 */
	public int appendTaskTransaction(TaskTb task,
			List<com.pritaza.msdelivery.server.domain.Order> orders,
			Restaurant shop, com.pritaza.msdelivery.server.domain.Address address) {
		// Numbering continues after the task's highest orderCode. With no orders, or a code that
		// does not parse, it starts from 1000, so the first appended order gets 1001. With a max
		// code of "1003", two appended orders get 1004 and 1005.
		String code = getMaxCode(task.getTaskId());
		int index = 1000;
		if (code != null) {
			try {
				index = Integer.parseInt(code);
			} catch (Exception e) {

			}
		}
		helper.beginTransaction();
		try {
			// The address and shop are de-duplicated by id inside the transaction, as in
			// insertTaskTransaction.
			if (address != null
					&& getAddrs("select * from address where addrId=?",
							new String[] { address.getId() }).size() == 0) {
				helper.execSQL(
						"INSERT INTO [address]" + " VALUES(null,?,?,?,?,?)",
						new Object[] { address.getId(), address.getName(),
								address.getPointGetDinner(),
								address.getLongitude(), address.getLatitude() });

			}
			if (shop != null
					&& getShops("select * from shop where shopId=?",
							new String[] { shop.getId() + "" }).size() == 0) {
				helper.execSQL(
						"INSERT INTO [shop]" + " VALUES(null,?,?,?,?,?,?,?)",
						new Object[] { shop.getId() + "",
								shop.getShopAddress(), shop.getPhone(),
								shop.getTel(), shop.getName(),
								shop.getLongitude(), shop.getLatitude() });

			}
			// shop and address are read for every order row, so both must be non-null whenever
			// orders is non-empty. Otherwise the exception path returns -1 and rolls back every
			// row.
			for (com.pritaza.msdelivery.server.domain.Order order : orders) {
				if (order == null) {
					continue;
				}

				// createTimeName fills both the create time and sign time columns, orderDetail is
				// null, and ++index gives the orders consecutive codes in list order.
				helper.execSQL(
						"INSERT INTO [order]"
								+ " VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { order.getId(), task.getTaskId(),
								shop.getId() + "", address.getId(),
								order.getOrAddress(), order.getTotalCharge(),
								order.getPayType(), order.getPayStatus(),
								order.getOrderStatus(),
								order.getCreateTimeName(),
								order.getCreateTimeName(), order.getRemark(),
								order.getCustomerName(), order.getTel(),
								++index, null, order.getDishCount(),
								order.getIsUpstairs(),
								StaticConfig.SMS_NOSEND });

			}
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			if (e != null)
				Log.e("dev", "error save table" + e.getMessage());
			Log.e("dev", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	/*
	 * @see 根据id删除对应的user表中的数据
	 */
	public int deleteUserTb(int id) {
		// Deletes every user row with this userShopId and returns 0 even when none matched.
		helper.beginTransaction();
		try {
			helper.execSQL("delete from  [user] where userShopId=?",
					new Object[] { id });
			helper.setTransactionSuccessful();
		} catch (Exception e) {
			if (e != null)
				Log.e("msd_dev_Mslogic", "error save table" + e.getMessage());
			Log.e("msd_dev_Mslogic", "error save table");
			return -1;
		} finally {
			helper.endTransaction();
		}
		return 0;
	}

	public void destory() {
		// After this the static instance is null, so the next getInstance opens a fresh database.
		// A caller that still holds the old MsLogic has a null handle and null helper.
		dbHelper.close();
		dbHelper = null;
		helper = null;
		logic = null;
	}

}
