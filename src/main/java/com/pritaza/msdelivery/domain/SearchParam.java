/*
 * Query conditions where shopId is fixed by the constructor and orderStatus stays null unless
 * setOrderStatus is called.
 */
package com.pritaza.msdelivery.domain;

/**
 * 订单分页查询的条件
 */
public class SearchParam {
	private int shopId;
	private Integer orderStatus;

	public SearchParam(int shopId) {
		this.shopId = shopId;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
}
