/*
 * Read-only holder for one order in a task: customer, address, counts, status and payment codes,
 * charge, and the nested delivery address, shop and line items.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * 任务中的订单 orderList 的一项
 */
public class Order {
	private String id;
	private Integer orderSeq;
	/**
	 * Creation time kept as ready-made text, not as a date value.
	 */
	private String createTimeName;
	private String customerName;
	private String tel;
	private String orAddress;
	/**
	 * isUpstairs and dishCount are boxed and may be null. The int status and payment fields below
	 * read 0 when absent, so 0 cannot tell a missing value from a real one.
	 */
	private Integer isUpstairs;
	private Integer dishCount;
	private int orderStatus;
	private int payStatus;
	private int payType;
	private String remark;
	private String deliveryPointId;
	private double totalCharge;
	/**
	 * The nested objects and the item list may be null, so callers must check them before reading
	 * their fields.
	 */
	private Address deliveryAddressInfo;
	private ShopInfo shopInfo;
	private List<OrderItem> orderItemList;

	public String getId() {
		return id;
	}

	public Integer getOrderSeq() {
		return orderSeq;
	}

	public String getCreateTimeName() {
		return createTimeName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getTel() {
		return tel;
	}

	public String getOrAddress() {
		return orAddress;
	}

	public Integer getIsUpstairs() {
		return isUpstairs;
	}

	public Integer getDishCount() {
		return dishCount;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public int getPayType() {
		return payType;
	}

	public String getRemark() {
		return remark;
	}

	public String getDeliveryPointId() {
		return deliveryPointId;
	}

	public double getTotalCharge() {
		return totalCharge;
	}

	public Address getDeliveryAddressInfo() {
		return deliveryAddressInfo;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public List<OrderItem> getOrderItemList() {
		return orderItemList;
	}
}
