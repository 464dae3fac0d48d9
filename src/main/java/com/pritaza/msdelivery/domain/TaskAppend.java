/*
 * Parameters for adding orders to a task, set only through setters; orderIds is kept as one string
 * and is not split here.
 */
package com.pritaza.msdelivery.domain;

/**
 * 向任务追加订单的参数：orderIds 以逗号分隔
 */
public class TaskAppend {
	private String orderIds;
	private String taskId;

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
