/*
 * Stores the logged-in user and settings from login time in one private preferences file,
 * committing each write synchronously. init must run before getInstance, which otherwise returns
 * null, and a later init replaces the instance. The user is kept as JSON written and read through
 * JsonUtil. Several getters are aliases: three read the same feel string and three read the same
 * deliverShow number.
 */
package com.pritaza.msdelivery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritaza.msdelivery.entity.UserBase;

/**
 * 保存登录用户及其相关设置（prefs "userbase"）
 */
public class SharedDataTool {

	private static SharedDataTool instance;

	private final SharedPreferences prefs;

	private SharedDataTool(Context context) {
		prefs = context.getSharedPreferences("userbase", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new SharedDataTool(context);
	}

	public static SharedDataTool getInstance() {
		return instance;
	}

	public void setHttps(boolean https) {
		prefs.edit().putBoolean("https", https).commit();
	}

	public boolean isHttps() {
		return prefs.getBoolean("https", false);
	}

	/** 保存用户（JSON）和明文密码，并记为已登录 */
	public void saveUserBase(UserBase userBase) {
		// Writing loggedOut as false here is what makes isLoggedIn report true after a login.
		prefs.edit().putString("userbase", JsonUtil.toJson(userBase))
				.putString("password", userBase.getPassword())
				.putBoolean("loggedOut", false).commit();
	}

	public UserBase getUserBase() {
		String json = prefs.getString("userbase", null);
		// Null when no user has been saved, or after clearLoginInfo.
		return json == null ? null : JsonUtil.fromJson(json, UserBase.class);
	}

	public UserBase getUser() {
		return getUserBase();
	}

	public String getAccount() {
		UserBase user = getUserBase();
		return user == null ? null : user.getAccount();
	}

	public boolean isLoggedIn() {
		// The flag defaults to true, so a fresh install reports not logged in.
		return !prefs.getBoolean("loggedOut", true);
	}

	public void setLoggedOut(boolean loggedOut) {
		prefs.edit().putBoolean("loggedOut", loggedOut).commit();
	}

	public void setNeedRelogin(boolean needRelogin) {
		prefs.edit().putBoolean("needRelogin", needRelogin).commit();
	}

	public void clearLoginInfo() {
		// Leaves the loggedOut flag as it is, so isLoggedIn is not changed by this call.
		prefs.edit().remove("userbase").remove("password").commit();
	}

	/** 配送费比例，登录时从 mg_getFeelAndDeliverShowByOrgid 得到 */
	public void saveFeel(String feel) {
		prefs.edit().putString("feel", feel).commit();
	}

	public String getAppPercents() {
		return prefs.getString("feel", null);
	}

	public String getOncePrice() {
		return getAppPercents();
	}

	public String getCommission() {
		return getAppPercents();
	}

	public void saveDeliverShow(int deliverShow) {
		prefs.edit().putInt("deliverShow", deliverShow).commit();
	}

	/** 是否显示配送费 */
	public int getSameCity() {
		// 0 when nothing has been saved.
		return prefs.getInt("deliverShow", 0);
	}

	public int getAccountFlag() {
		return getSameCity();
	}

	public int getCommissionFlag() {
		return getSameCity();
	}

	public String getHeadImagePath() {
		return prefs.getString("headImagePath", null);
	}

	public String getHeadImageAccount() {
		return prefs.getString("headImageAccount", null);
	}

	/** 本机保存的头像文件及其所属账号（手机号） */
	public void saveHeadImage(String path, String account) {
		// Path and account are saved together, so a reader can check that the image belongs to the
		// current account before showing it.
		prefs.edit().putString("headImagePath", path).putString("headImageAccount", account).commit();
	}
}
