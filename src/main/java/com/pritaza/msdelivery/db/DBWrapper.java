/*
 * Stores pushed orders in a local SQLite table keyed by order id and account. Each order is saved
 * in full as JSON, next to status and time columns that the queries filter and sort on. Every
 * public call opens the database through the helper and closes it before returning. Reads rebuild
 * Order objects from the JSON, newest createTime first. The account is read from SharedDataTool at
 * call time, so the same order id can be stored once per account.
 */
package com.pritaza.msdelivery.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的推送订单（orders.db 的 pushorder 表），按账号分开：
 * 每行是订单 id、账号、状态、createTime（"yyyy-MM-dd HH:mm:ss"）和整个订单的 JSON。
 * 除 clearAccountData 外，各方法都只作用于当前登录账号的订单。
 */
public class DBWrapper {

	private static final String TABLE = "pushorder";

	private final OrderDbHelper helper;

	public DBWrapper(Context context) {
		helper = new OrderDbHelper(context);
	}

	/** 本机还没有这个订单，或存的状态与推来的不同时为 true */
	public boolean checkSame(Order order) {
		// An order without an id returns false, the same answer as an unchanged order.
		if (order == null || order.getId() == null) {
			return false;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		// Matches id, account and status together, so a stored row with the same id but another
		// status still counts as new. For example, a stored status 3 and a pushed status 4 gives
		// true.
		Cursor cursor = db.rawQuery("select id from " + TABLE + " where id=? and account=? and status=?",
				new String[] { order.getId(), account(), String.valueOf(order.getOrderStatus()) });
		// moveToFirst is false on an empty result, which means no matching row.
		boolean isNew = !cursor.moveToFirst();
		cursor.close();
		db.close();
		return isNew;
	}

	/** 加入订单，已有同一 id 的则替换 */
	public void insertOrders(Order order) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// replace works as INSERT OR REPLACE on the (id, account) key, so a repeated push
		// overwrites the earlier row for this account.
		db.replace(TABLE, null, values(order));
		db.close();
	}

	/** 状态 16：订单已被别人抢走 */
	public void deleteIsGrabData(String id) {
		deleteOrder(id);
	}

	/** 状态 15：订单已改派给别人 */
	public void deleteStationData(String id) {
		deleteOrder(id);
	}

	/** 状态 14：中转订单，已有则改成推来的内容，没有则加入 */
	public void updateStationOrder(Order order) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Tries an update for this id and account first. rows is 0 only when no such row exists,
		// and then the order is inserted.
		int rows = db.update(TABLE, values(order), "id=? and account=?",
				new String[] { order.getId(), account() });
		if (rows == 0) {
			db.insert(TABLE, null, values(order));
		}
		db.close();
	}

	/** 还有中转（状态 14）订单时为 true */
	public boolean checkStation() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Checks only whether a row exists; moveToFirst is true as soon as one row matches.
		Cursor cursor = db.rawQuery("select id from " + TABLE + " where status=14 and account=?",
				new String[] { account() });
		boolean has = cursor.moveToFirst();
		cursor.close();
		db.close();
		return has;
	}

	/**
	 * Takes the account as a parameter instead of reading the logged-in one, so it can clear any
	 * account's orders.
	 */
	public void clearAccountData(String account) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLE, "account=?", new String[] { account });
		db.close();
	}

	public void deleteOrder(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLE, "id=? and account=?", new String[] { id, account() });
		db.close();
	}

	/** 新订单：0、1，和待接的中转订单 14 */
	public List<Order> CheckData() {
		return query("status in (0,1,14) and account=?", account());
	}

	/** 我的订单：已抢待取货（3） */
	public List<Order> checkMyOrders() {
		return query("status=3 and account=?", account());
	}

	/** 已取货配送中（4） */
	public List<Order> checkMyOrdersGetfood() {
		return query("status=4 and account=?", account());
	}

	/** createTime 在 date（"yyyy-MM-dd"）这一天的全部订单 */
	public List<Order> dateGetOrders(String date) {
		// The first 10 characters of the stored "yyyy-MM-dd HH:mm:ss" text are the day, compared
		// as plain strings. So date must use the same zero-padded form, and rows with a null
		// createTime never match.
		return query("substr(createTime,1,10)=? and account=?", date, account());
	}

	/**
	 * where must use ? placeholders in the same order as args. Sorting the time text gives time
	 * order because the stored format is fixed-width and zero-padded.
	 */
	private List<Order> query(String where, String... args) {
		List<Order> orders = new ArrayList<Order>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select json from " + TABLE + " where " + where
				+ " order by createTime desc", args);
		while (cursor.moveToNext()) {
			// Each JSON is parsed back into a full Order, so fields not kept in their own columns
			// are kept too.
			orders.add(JsonUtil.fromJson(cursor.getString(0), Order.class));
		}
		cursor.close();
		db.close();
		return orders;
	}

	private ContentValues values(Order order) {
		ContentValues values = new ContentValues();
		values.put("id", order.getId());
		values.put("account", account());
		values.put("status", order.getOrderStatus());
		// The fixed-width pattern keeps text comparison and sorting in time order. A missing time
		// is stored as NULL.
		values.put("createTime", order.getCreateTime() == null ? null
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.getCreateTime()));
		values.put("json", JsonUtil.toJson(order));
		return values;
	}

	/** 当前登录账号，未登录时为 "" */
	private static String account() {
		String account = SharedDataTool.getInstance().getAccount();
		// Null is replaced because a null account could not be bound as a query argument or stored
		// in the NOT NULL account column.
		return account == null ? "" : account;
	}

	/**
	 * Creates the table on first open. replace, update and the per-account queries all rely on its
	 * (id, account) primary key.
	 */
	static class OrderDbHelper extends SQLiteOpenHelper {

		OrderDbHelper(Context context) {
			super(context, "orders.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE + " (id TEXT NOT NULL, account TEXT NOT NULL,"
					+ " status INTEGER, createTime TEXT, json TEXT, primary key (id, account))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
