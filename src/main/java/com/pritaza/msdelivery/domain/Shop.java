/*
 * Registration data for a shop in which every field is a String, latitude and longitude included,
 * so coordinates travel as text with no parsing or range check. Values go in only through setters.
 */
package com.pritaza.msdelivery.domain;

/**
 * 商铺注册信息
 */
public class Shop {
	private String shopPhone;
	private String shopName;
	private String shopMini;
	private String shopPwd;
	private String shopLatitude;
	private String shopLongitude;

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopMini(String shopMini) {
		this.shopMini = shopMini;
	}

	public void setShopPwd(String shopPwd) {
		this.shopPwd = shopPwd;
	}

	public void setShopLatitude(String shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	public void setShopLongitude(String shopLongitude) {
		this.shopLongitude = shopLongitude;
	}
}
