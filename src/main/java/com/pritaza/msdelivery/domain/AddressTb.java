/*
 * Plain data for one delivery point: a key, the address id, name, pickup point and coordinates,
 * plus the orders, orderCount and isSmsSend values that are filled in afterwards.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * [address] 表的一行，orders/orderCount/isSmsSend 由 MSCache 填入
 */
public class AddressTb {
	/**
	 * An int key, kept apart from the String addrId.
	 */
	private int id;
	private String addrId;
	private String name;
	/**
	 * Shown by AddressListAdapter as the pickup place text.
	 */
	private String pointGetDinner;
	private double longitude;
	private double latitude;
	/**
	 * Null until set; nothing in this class creates the list.
	 */
	private List<OrderTb> orders;
	/**
	 * A separate int, not computed from orders. It starts at 0 and does not follow changes to
	 * orders.
	 */
	private int orderCount;
	private int isSmsSend;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPointGetDinner() {
		return pointGetDinner;
	}

	public void setPointGetDinner(String pointGetDinner) {
		this.pointGetDinner = pointGetDinner;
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

	public int getIsSmsSend() {
		return isSmsSend;
	}

	public void setIsSmsSend(int isSmsSend) {
		this.isSmsSend = isSmsSend;
	}
}
