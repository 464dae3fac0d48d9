/*
 * Read-only holder for one dispatch task: id, code, courier, creation time as text, order count,
 * street grouping and its orders. All fields have getters only.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * 派送任务 task
 */
public class DispatchTask {
	private String id;
	private String taskCode;
	private String courier;
	private String createTime;
	/**
	 * An Integer, so it reads null rather than 0 when absent.
	 */
	private Integer orderNum;
	private StreetCombination streetCombination;
	private List<Order> orderList;

	public String getId() {
		return id;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public String getCourier() {
		return courier;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public StreetCombination getStreetCombination() {
		return streetCombination;
	}

	public List<Order> getOrderList() {
		return orderList;
	}
}
