/*
 * Task row holding string fields for its key, code, courier, creation time and four street names,
 * a nullable order count, an int status and the task's OrderTb list. Every field has a plain
 * getter and setter with no checks.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * [task] 表的一行，orderTbs 为任务的订单
 */
public class TaskTb {
	/**
	 * id is an int that reads 0 until set, and taskId and taskCode are separate strings. OrderTb
	 * also has a taskId field, but nothing here connects the two.
	 */
	private int id;
	private String taskId;
	private String taskCode;
	private String courier;
	/**
	 * createTime is text, so no date format is parsed or checked.
	 */
	private String createTime;
	/**
	 * The four street names are independent strings, and any of them is null when not set.
	 */
	private String mainStreetName;
	private String parallelStreetName;
	private String extendStreet1Name;
	private String extendStreet2Name;
	/**
	 * orderNum is an Integer and may be null. It is not computed from orderTbs, so the two can
	 * differ unless both are set together.
	 */
	private Integer orderNum;
	/**
	 * taskStatus is a plain int, so an unset status reads 0.
	 */
	private int taskStatus;
	/**
	 * setOrderTbs keeps the list passed in, not a copy.
	 */
	private List<OrderTb> orderTbs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public String getCourier() {
		return courier;
	}

	public void setCourier(String courier) {
		this.courier = courier;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMainStreetName() {
		return mainStreetName;
	}

	public void setMainStreetName(String mainStreetName) {
		this.mainStreetName = mainStreetName;
	}

	public String getParallelStreetName() {
		return parallelStreetName;
	}

	public void setParallelStreetName(String parallelStreetName) {
		this.parallelStreetName = parallelStreetName;
	}

	public String getExtendStreet1Name() {
		return extendStreet1Name;
	}

	public void setExtendStreet1Name(String extendStreet1Name) {
		this.extendStreet1Name = extendStreet1Name;
	}

	public String getExtendStreet2Name() {
		return extendStreet2Name;
	}

	public void setExtendStreet2Name(String extendStreet2Name) {
		this.extendStreet2Name = extendStreet2Name;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public List<OrderTb> getOrderTbs() {
		return orderTbs;
	}

	public void setOrderTbs(List<OrderTb> orderTbs) {
		this.orderTbs = orderTbs;
	}
}
