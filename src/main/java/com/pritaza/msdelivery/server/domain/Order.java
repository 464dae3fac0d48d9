/*
 * Server-side order. The client sets the id, courier phone and failure fields before sending, and
 * reads the address, charge, payment, status and customer fields from replies.
 */
package com.pritaza.msdelivery.server.domain;

/**
 * 服务器端订单；作为请求参数时未设的字段不输出
 */
public class Order {
	private String id;
	private String courPhone;
	private String failReason;
	/**
	 * Numeric fields use wrapper types, so an unset value stays null rather than 0; that is what
	 * lets it be left out of a request.
	 */
	private Integer failType;
	private String orAddress;
	private Double totalCharge;
	private Integer payType;
	private Integer payStatus;
	private Integer orderStatus;
	private String createTimeName;
	private String remark;
	private String customerName;
	private String tel;
	private Integer dishCount;
	private Integer isUpstairs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCourPhone(String courPhone) {
		this.courPhone = courPhone;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public void setFailType(Integer failType) {
		this.failType = failType;
	}

	public String getOrAddress() {
		return orAddress;
	}

	public Double getTotalCharge() {
		return totalCharge;
	}

	public Integer getPayType() {
		return payType;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public String getCreateTimeName() {
		return createTimeName;
	}

	public String getRemark() {
		return remark;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getTel() {
		return tel;
	}

	public Integer getDishCount() {
		return dishCount;
	}

	public Integer getIsUpstairs() {
		return isUpstairs;
	}
}
