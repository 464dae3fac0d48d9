/*
 * Plain data holder for one order, where each getter and setter stores or returns its value as
 * given, with no checks or conversion. Besides the string keys shopId and addrId, an order can
 * carry whole ShopInfoTb and AddressTb objects. Lists of OrderTb are held in turn by ShopInfoTb
 * and TaskTb.
 */
package com.pritaza.msdelivery.domain;

/**
 * [order] 表的一行，shopTb/addrTb 为入库前带上的商铺和地址
 */
public class OrderTb {
	/**
	 * The int id and the string orderId are kept apart, and nothing links them. A new object has
	 * id 0 until setId runs.
	 */
	private int id;
	private String orderId;
	private String taskId;
	private String shopId;
	private String addrId;
	private String orderAddr;
	private double totalCharge;
	/**
	 * payType, payStatus and orderStatus are plain ints, so an unset value reads 0 and cannot be
	 * told from a real 0. The meaning of each code is not defined in this class.
	 */
	private int payType;
	private int payStatus;
	private int orderStatus;
	/**
	 * Both times are held as strings, so no format is parsed or checked here.
	 */
	private String createTime;
	private String signTime;
	private String remark;
	private String customerName;
	private String customerTel;
	private String orderCode;
	private String orderDetail;
	/**
	 * These three are Integer rather than int so they can be null. Unboxing a null one into an int
	 * throws NullPointerException, so check it first.
	 */
	private Integer dishCount;
	private Integer isUpstairs;
	private Integer isSmsSend;
	/**
	 * The setters keep the very object passed in, so later changes to it show through this order.
	 * Nothing keeps shopTb or addrTb matching the shopId and addrId strings.
	 */
	private ShopInfoTb shopTb;
	private AddressTb addrTb;
	private int orderAddrCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getOrderAddr() {
		return orderAddr;
	}

	public void setOrderAddr(String orderAddr) {
		this.orderAddr = orderAddr;
	}

	public double getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(double totalCharge) {
		this.totalCharge = totalCharge;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerTel() {
		return customerTel;
	}

	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public Integer getDishCount() {
		return dishCount;
	}

	public void setDishCount(Integer dishCount) {
		this.dishCount = dishCount;
	}

	public Integer getIsUpstairs() {
		return isUpstairs;
	}

	public void setIsUpstairs(Integer isUpstairs) {
		this.isUpstairs = isUpstairs;
	}

	public Integer getIsSmsSend() {
		return isSmsSend;
	}

	public void setIsSmsSend(Integer isSmsSend) {
		this.isSmsSend = isSmsSend;
	}

	public ShopInfoTb getShopTb() {
		return shopTb;
	}

	public void setShopTb(ShopInfoTb shopTb) {
		this.shopTb = shopTb;
	}

	public AddressTb getAddrTb() {
		return addrTb;
	}

	public void setAddrTb(AddressTb addrTb) {
		this.addrTb = addrTb;
	}

	public int getOrderAddrCode() {
		return orderAddrCode;
	}
}
