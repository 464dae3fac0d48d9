/*
 * Shop row with text keys, address data and coordinates as doubles, plus a list of OrderTb and a
 * separate int count, each reached through a plain getter and setter.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * [shop] 表的一行，orders/orderCount 由 MSCache 填入（未完成订单及其菜品数）
 */
public class ShopInfoTb {
	/**
	 * id is an int that reads 0 until set. shopId is a separate string key, and nothing here links
	 * the two.
	 */
	private int id;
	private String shopId;
	private String shopAddress;
	private String phone;
	private String tel;
	private String name;
	private double longitude;
	private double latitude;
	/**
	 * setOrders keeps the list it is given, not a copy, so edits to that list show here. The field
	 * is null until set.
	 */
	private List<OrderTb> orders;
	/**
	 * orderCount is stored on its own and is not derived from orders, so the caller must set both
	 * for them to agree.
	 */
	private int orderCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public List<OrderTb> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderTb> orders) {
		this.orders = orders;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
}
