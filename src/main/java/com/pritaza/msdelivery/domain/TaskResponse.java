/*
 * Holds a reply made up of order ids to remove, dish and order counts, an error status and a task,
 * all null until set.
 */
package com.pritaza.msdelivery.domain;

public class TaskResponse {
	/**
	 * A single String rather than a list; this class does not split or check it.
	 */
	private String removeOrderIds;
	private Integer dishNum;
	private Integer orderNum;
	private StatusInfo error;
	private DispatchTask task;
	public String getRemoveOrderIds() {
		return removeOrderIds;
	}
	public void setRemoveOrderIds(String removeOrderIds) {
		this.removeOrderIds = removeOrderIds;
	}
	public Integer getDishNum() {
		return dishNum;
	}
	public void setDishNum(Integer dishNum) {
		this.dishNum = dishNum;
	}
	public Integer getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}
	public StatusInfo getError() {
		return error;
	}
	public void setError(StatusInfo error) {
		this.error = error;
	}
	public DispatchTask getTask() {
		return task;
	}
	public void setTask(DispatchTask task) {
		this.task = task;
	}
	
	
}
