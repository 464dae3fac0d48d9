/*
 * User data as the server returns it, read through getters. password is the only field with a
 * setter, so it is the one value outside code can replace once the object is filled.
 */
package com.pritaza.msdelivery.domain;

/**
 * 服务器返回的用户信息 userinfo
 */
public class UserServer {
	private String account;
	private String password;
	private int type;
	private String phone;
	private String realName;
	/**
	 * The field keeps the upper-case IDNumber name, and its getter is getIDNumber.
	 */
	private String IDNumber;
	/**
	 * type and userShopId are ints that read 0 when never assigned.
	 */
	private int userShopId;
	private String districtId;
	private String districtName;
	private String shopName;

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getType() {
		return type;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public int getUserShopId() {
		return userShopId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getShopName() {
		return shopName;
	}
}
