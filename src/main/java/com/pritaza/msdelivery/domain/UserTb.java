/*
 * Local record of the logged-in user, with one getter and setter pair per field that store values
 * as given. Its names differ from those in UserServer (userName against account, userRealName
 * against realName, userPasswd against password, userType against type), so copying between the
 * two must map each field by hand.
 */
package com.pritaza.msdelivery.domain;

/**
 * [user] 表的一行：当前登录的用户
 */
public class UserTb {
	private String userName;
	private String userPhone;
	private String userPasswd;
	private int userType;
	private String shopName;
	private String userRealName;
	private String IDNumber;
	/**
	 * userShopId is an int while districtId is a string, so when unset the shop key reads 0 and
	 * the district key reads null.
	 */
	private int userShopId;
	private String districtId;
	private String districtName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPasswd() {
		return userPasswd;
	}

	public void setUserPasswd(String userPasswd) {
		this.userPasswd = userPasswd;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public int getUserShopId() {
		return userShopId;
	}

	public void setUserShopId(int userShopId) {
		this.userShopId = userShopId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
