/*
 * Flat record of one order as seen in a search, with courier, customer, shop, address, charge and
 * status fields. It is a plain bean: each setter stores its argument and each getter returns it,
 * with no checks or derived values. The numeric fields are primitives, so an unset charge, count
 * or status reads as 0 rather than null, and a real 0 cannot be told apart from a missing value.
 * toString lists every field for logging.
 */
package com.pritaza.msdelivery.domain;

public class SearchDomain {
	private String courierName;
	private String courPhone;
	private String createTime;
	private String customerName;
	/**
	 * Stored as a double, so amounts carry binary rounding; deliveryFeeRate beside it is not
	 * applied to anything in this class.
	 */
	private double deliveryCharge;
	private double deliveryFeeRate;
	private String deliveryPointId;
	private int dishCount;
	private String id;
	/**
	 * An int flag rather than a boolean; no value meaning upstairs is defined in this class.
	 */
	private int isUpstairs;
	private int lockStatus;
	private String orAddress; // 订单配送地址
	private String orderCode;// 订单编号
	/**
	 * An int, whereas StaticConfig keeps order status codes such as SENDING as Strings, so
	 * comparing the two needs a conversion such as Integer.parseInt.
	 */
	private int orderStatus;
	private int payStatus;
	private int shopId;
	private String shopName;
	private String tel;
	/**
	 * Unlike deliveryCharge, this total is an int, so it cannot hold a fractional amount;
	 * SearchDomains keeps the same value as a double.
	 */
	private int totalCharge;
	private String userAccount;
	
	
	
	public String getCourierName() {
		return courierName;
	}
	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}
	public String getCourPhone() {
		return courPhone;
	}
	public void setCourPhone(String courPhone) {
		this.courPhone = courPhone;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public double getDeliveryCharge() {
		return deliveryCharge;
	}
	public void setDeliveryCharge(double deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}
	public double getDeliveryFeeRate() {
		return deliveryFeeRate;
	}
	public void setDeliveryFeeRate(double deliveryFeeRate) {
		this.deliveryFeeRate = deliveryFeeRate;
	}
	public String getDeliveryPointId() {
		return deliveryPointId;
	}
	public void setDeliveryPointId(String deliveryPointId) {
		this.deliveryPointId = deliveryPointId;
	}
	public int getDishCount() {
		return dishCount;
	}
	public void setDishCount(int dishCount) {
		this.dishCount = dishCount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIsUpstairs() {
		return isUpstairs;
	}
	public void setIsUpstairs(int isUpstairs) {
		this.isUpstairs = isUpstairs;
	}
	public int getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}
	public String getOrAddress() {
		return orAddress;
	}
	public void setOrAddress(String orAddress) {
		this.orAddress = orAddress;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public int getTotalCharge() {
		return totalCharge;
	}
	public void setTotalCharge(int totalCharge) {
		this.totalCharge = totalCharge;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	
	
	

	/**
	 * Prints fields in declaration order; null strings appear as null and doubles appear in
	 * Double.toString form, so a deliveryCharge of 5 shows as 5.0.
	 */
	@Override
	public String toString() {
		return "SearchDomain [courierName=" + courierName + ", courPhone="
				+ courPhone + ", createTime=" + createTime + ", customerName="
				+ customerName + ", deliveryCharge=" + deliveryCharge
				+ ", deliveryFeeRate=" + deliveryFeeRate + ", deliveryPointId="
				+ deliveryPointId + ", dishCount=" + dishCount + ", id=" + id
				+ ", isUpstairs=" + isUpstairs + ", lockStatus=" + lockStatus
				+ ", orAddress=" + orAddress + ", orderCode=" + orderCode
				+ ", orderStatus=" + orderStatus + ", payStatus=" + payStatus
				+ ", shopId=" + shopId + ", shopName=" + shopName + ", tel="
				+ tel + ", totalCharge=" + totalCharge + ", userAccount="
				+ userAccount + "]";
	}
	
	
	
	
		
}
