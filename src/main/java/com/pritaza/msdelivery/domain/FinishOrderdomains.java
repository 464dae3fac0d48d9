/*
 * Carries one finished order as a flat set of fields, each with a getter and a setter. No method
 * checks or derives a value: a setter stores exactly what it receives, and a getter returns it.
 * String fields stay null until they are set. Number fields start at zero, so an unset int or
 * double cannot be told apart from a real zero.
 */
package com.pritaza.msdelivery.domain;

public class FinishOrderdomains {
	private String courPhone;

	private String courierName;

	private String createTime;

	/**
	 * Kept separately from createTime; neither value is parsed or compared here.
	 */
	private String createTimeName;

	private String customerName;

	/**
	 * Neither this field nor deliveryFeeRate is combined with any other charge here; whatever
	 * value is set is simply stored.
	 */
	private double deliveryCharge;

	private double deliveryFeeRate;

	private String deliveryPointId;

	private int dishCount;

	/**
	 * id is a String, while shopId is an int.
	 */
	private String id;

	/**
	 * Stored as an int; no allowed values are defined or checked here.
	 */
	private int isUpstairs;

	/**
	 * Like orderStatus, payStatus and payType, this is a raw int code that the class neither names
	 * nor validates.
	 */
	private int lockStatus;

	/**
	 * Holds the address text.
	 */
	private String orAddress;

	/**
	 * orderCharge, deliveryCharge and totalCharge are independent fields; this class computes no
	 * sum between them.
	 */
	private double orderCharge;

	private String orderCode;

	private int orderStatus;

	private int payStatus;

	private int payType;

	private int shopId;

	private String shopName;

	private String sourceCode;

	private String tel;

	private double totalCharge;

	private String userAccount;

	public String getCreateTimeName() {
		return createTimeName;
	}

	public void setCreateTimeName(String createTimeName) {
		this.createTimeName = createTimeName;
	}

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

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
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

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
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

	public double getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(double totalCharge) {
		this.totalCharge = totalCharge;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public double getOrderCharge() {
		return orderCharge;
	}

	public void setOrderCharge(double orderCharge) {
		this.orderCharge = orderCharge;
	}
}
