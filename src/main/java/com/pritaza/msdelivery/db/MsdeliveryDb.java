/*
 * Defines the app's local SQLite schema of seven tables and builds or rebuilds it through the
 * SQLiteOpenHelper callbacks. The platform calls onCreate when the database file does not yet
 * exist, which runs every create helper. When the stored version is lower than DATABASE_VERSION,
 * the platform calls onUpgrade, which drops chosen tables and recreates them with the same
 * helpers. Each helper builds one CREATE TABLE statement and executes it on the handle it is
 * given, so a column change belongs in the helper and needs a version bump plus a matching upgrade
 * branch.
 */
package com.pritaza.msdelivery.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sqliteHelper类
 * 
 *
 */
public class MsdeliveryDb extends SQLiteOpenHelper{
	/**
	 * Raising this value makes the platform call onUpgrade on the next open, with the stored
	 * version as oldVersion and this value as newVersion.
	 */
	private static final int DATABASE_VERSION = 6;
	private static final String 
	DATABASE_NAME = "msdelivery.db";
	/**
	 * ORDER is an SQL keyword, which is why every statement here wraps table and column names in
	 * square brackets; callers building queries on these names need the same quoting.
	 */
	public static final String
	TABLE_USER = "user",
	TABLE_TASK = "task",
	TABLE_SHOP = "shop",
	TABLE_ADDRESS = "address",
	TABLE_ORDER = "order",
	TABLE_SYNC = "sync",
	TABLE_LOCALORDER = "localorder";
	
	/**
	 * Passes every setting straight to SQLiteOpenHelper, so a caller can pick a different file,
	 * cursor factory or version than the constants.
	 */
	public MsdeliveryDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Opens msdelivery.db at DATABASE_VERSION with the default cursor factory.
	 */
	public MsdeliveryDb(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table declares a foreign key, so the order of these calls does not matter.
		createOrderTable(db);
		createAddressTable(db);
		createShopTable(db);
		createTaskTable(db);
		createUserTable(db);
		createSyncTable(db);
		createLocalOrder(db);
	}
	
	/**
	 * Order rows link to task, shop and address only through text ids, with no constraint on those
	 * links. orderId is not UNIQUE, so the same orderId can be stored more than once.
	 */
	private void createOrderTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [order] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[orderId] TEXT NOT NULL,")
			.append("[taskId] TEXT NOT NULL,")
			.append("[shopId] TEXT NOT NULL,")
			.append("[addrId] TEXT NOT NULL,")
			.append("[orderAddr] TEXT,")
			.append("[totalCharge] DOUBLE,")
			.append("[payType] INTEGER,")
			.append("[payStatus] INTEGER,")
			.append("[orderStatus] INTEGER,")
			.append("[createTime] TEXT,")
			.append("[signTime] TEXT,")
			.append("[remark] TEXT,")
			.append("[customerName] TEXT,")
			.append("[customerTel] TEXT,")
			.append("[orderCode] TEXT,")
			.append("[orderDetail] TEXT,")
			.append("[dishCount] INTEGER,")
			.append("[isUpstairs] INTEGER,")
			.append("[isSmsSend] INTEGER)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * taskId is UNIQUE, so inserting a second row with an existing taskId fails unless the insert
	 * names a conflict strategy.
	 */
	private void createTaskTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [task] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[taskId] TEXT NOT NULL UNIQUE,")
			.append("[taskCode] TEXT,")
			.append("[courier] TEXT,")
			.append("[createTime] TEXT,")
			.append("[mainStreetName] TEXT,")
			.append("[parallelStreetName] TEXT,")
			.append("[extendStreet1Name] TEXT,")
			.append("[extendStreet2Name] TEXT,")
			.append("[orderNum] INTEGER,")
			.append("[taskStatus] INTEGER)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * shopId is UNIQUE, so a shop appears at most once; coordinates are stored as DOUBLE.
	 */
	private void createShopTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [shop] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[shopId] TEXT NOT NULL UNIQUE,")
			.append("[shopAddress] TEXT,")
			.append("[phone] TEXT,")
			.append("[tel] TEXT,")
			.append("[name] TEXT,")
			.append("[longitude] DOUBLE,")
			.append("[latitude] DOUBLE)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * addrId is UNIQUE, with one row for each address id and its coordinates.
	 */
	private void createAddressTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [address] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[addrId] TEXT NOT NULL UNIQUE,")
			.append("[name] TEXT,")
			.append("[pointGetDinner] TEXT,")
			.append("[longitude] Double,")
			.append("[latitude] Double)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * No column is UNIQUE, so several user rows can coexist. userShopId is an INTEGER here, while
	 * shop stores its shopId as TEXT.
	 */
	private void createUserTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [user] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[userName] TEXT,")
			.append("[userPasswd] TEXT,")
			.append("[userType] INTEGER,")
			.append("[userPhone] TEXT,")
			.append("[RealName] TEXT,")
			.append("[IDNumber] TEXT,")
			.append("[userShopId] INTEGER,")
			.append("[districtId] TEXT,")
			.append("[districtName] TEXT,")
			.append("[shopName] TEXT)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * Each row stores a url, a JSON string and an integer status.
	 */
	private void createSyncTable(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [sync] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[url] TEXT,")
			.append("[jsonStr] TEXT,")
			.append("[status] INTEGER)");
		db.execSQL(mSql.toString());
	}
	
	/**
	 * shopId is an INTEGER here, unlike the TEXT shopId in order and shop; only id is NOT NULL.
	 */
	private void createLocalOrder(SQLiteDatabase db){
		StringBuffer mSql = new StringBuffer();
		mSql.append("CREATE TABLE [localorder] (")
			.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
			.append("[createTimeName] TEXT,")
			.append("[customerName] TEXT,")
			.append("[deliveryPointId] TEXT,")
			.append("[deliveryPointName] TEXT,")
			.append("[dishCount] INTEGER,")
			.append("[orderAddr] TEXT,")
			.append("[payStatus] INTEGER,")
			.append("[remark] TEXT,")
			.append("[shopId] INTEGER,")
			.append("[customerTel] TEXT,")
			.append("[tempPointName] TEXT,")
			.append("[totalCharge] DOUBLE,")
			.append("[userAccount] TEXT)");
		db.execSQL(mSql.toString());
	}

	/**
	 * Each branch drops tables and recreates them empty, so all rows in those tables are lost.
	 * Every branch whose version lies above oldVersion and up to newVersion runs, in order: an
	 * upgrade from 3 to 6 rebuilds user, localorder, shop and address.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each drop has no IF EXISTS, so every table it names must exist in the stored file, or
		// execSQL throws and the upgrade stops.
		if(oldVersion < 2 && newVersion >= 2){
			db.execSQL("drop table [localorder]");
			createLocalOrder(db);
		}
		if(oldVersion < 3 && newVersion >= 3){
			// When upgrading from 1, localorder was just recreated by the branch above, so
			// dropping it again succeeds; from 1 to 3 it is rebuilt twice.
			db.execSQL("drop table [user]");
			db.execSQL("drop table [localorder]");
			createLocalOrder(db);
			createUserTable(db);
		}
		
		if (oldVersion < 4 && newVersion >= 4) {
			db.execSQL("drop table [user]");
			db.execSQL("drop table [localorder]");
			db.execSQL("drop table [shop]");
			createLocalOrder(db);
			createUserTable(db);
			createShopTable(db);
		}
		if (oldVersion < 5 && newVersion >= 5) {
			db.execSQL("drop table [user]");
			db.execSQL("drop table [localorder]");
			db.execSQL("drop table [shop]");
			db.execSQL("drop table [address]");
			createAddressTable(db);
			createLocalOrder(db);
			createUserTable(db);
			createShopTable(db);
		}
		// Version 6 changes only localorder, so only that table loses its rows here.
		if(oldVersion < 6 && newVersion >= 6){
			db.execSQL("drop table [localorder]");
			createLocalOrder(db);
		}
	}
}
