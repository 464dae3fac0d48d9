/*
 * A wider search record than SearchDomain. It has the same courier, customer, shop, address and
 * status fields, plus order source, payment type, an order charge and a second creation-time
 * string, and it holds the total as a double instead of an int. Setters store and getters return
 * values with no checks, and no field is computed from another, so totalCharge, orderCharge and
 * deliveryCharge need not add up. Primitive numbers read as 0 when never set.
 */
package com.pritaza.msdelivery.domain;

public class SearchDomains {
	private String courierName;//配送员名字
	private String courPhone;//配送员电话
	private String createTime;//创建时间
	private String customerName;//客户名字
	/**
	 * deliveryCharge and deliveryFeeRate are independent stored values; nothing here multiplies
	 * the rate by a charge to produce the fee.
	 */
	private double deliveryCharge;//运费
	private double deliveryFeeRate;//配送费率
	private String deliveryPointId;//配送点id
	private int dishCount;//菜品数量
	private String id;
	private int isUpstairs;
	/**
	 * Stored as a raw int code with no validation, so any value, including a negative one, is
	 * accepted.
	 */
	private int lockStatus;//锁单状态
	private String orAddress; // 订单配送地址
	private String orderCode;// 订单编号
	/**
	 * An int, whereas StaticConfig keeps order status codes as Strings; comparing them needs a
	 * conversion, for example Integer.parseInt(StaticConfig.SENDING) == getOrderStatus().
	 */
	private int orderStatus;//订单状态
	private int payStatus;//支付状态
	private int shopId;
	private String shopName;
	private String tel;
	private String userAccount;
	private String sourceCode;//订单来源
	private int payType;//支付方式
	/**
	 * A double here, so a total of 12.5 is kept; SearchDomain.setTotalCharge only accepts an int
	 * for the same value.
	 */
	private double totalCharge;//订单总价
	/**
	 * Kept separate from totalCharge; no method relates the two.
	 */
	private double orderCharge;
	/**
	 * A second time string beside createTime; nothing here fills it from createTime, and toString
	 * leaves it out.
	 */
	private String createTimeName;
	
	
	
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
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public double getTotalCharge() {
		return totalCharge;
	}
	public void setTotalCharge(double totalCharge) {
		this.totalCharge = totalCharge;
	}
	public double getOrderCharge() {
		return orderCharge;
	}
	public void setOrderCharge(double orderCharge) {
		this.orderCharge = orderCharge;
	}
	public String getCreateTimeName() {
		return createTimeName;
	}
	public void setCreateTimeName(String createTimeName) {
		this.createTimeName = createTimeName;
	}
	/**
	 * Field order differs from declaration order: sourceCode follows createTime, payType follows
	 * payStatus, and totalCharge and orderCharge come before userAccount; createTimeName is not
	 * printed at all.
	 */
	@Override
	public String toString() {
		return "SearchDomains [courierName=" + courierName + ", courPhone="
				+ courPhone + ", createTime=" + createTime + ", sourceCode="
				+ sourceCode + ", customerName=" + customerName
				+ ", deliveryCharge=" + deliveryCharge + ", deliveryFeeRate="
				+ deliveryFeeRate + ", deliveryPointId=" + deliveryPointId
				+ ", dishCount=" + dishCount + ", id=" + id + ", isUpstairs="
				+ isUpstairs + ", lockStatus=" + lockStatus + ", orAddress="
				+ orAddress + ", orderCode=" + orderCode + ", orderStatus="
				+ orderStatus + ", payStatus=" + payStatus + ", payType="
				+ payType + ", shopId=" + shopId + ", shopName=" + shopName
				+ ", tel=" + tel + ", totalCharge=" + totalCharge
				+ ", orderCharge=" + orderCharge + ", userAccount="
				+ userAccount + "]";
	}

	
	
	
}
