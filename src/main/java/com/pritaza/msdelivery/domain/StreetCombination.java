/*
 * Groups up to four street ids with their names and the order and dish counts gathered for that
 * group, and ranks groups by order count. compareTo puts a higher orderNum first and treats equal
 * or null counts as ties, so sorting a list with List.sort keeps tied groups in their input order.
 * clone gives a field-by-field copy, so a caller can set new counts on the copy without touching
 * the original.
 */
package com.pritaza.msdelivery.domain;

// 街道组合
public class StreetCombination implements Cloneable,Comparable<StreetCombination> {
	private Integer mainStreetId; // 主街道
	private Integer parallelStreetId; // 平行街道
	private Integer extendStreetId1;  // 延长街道1
	private Integer extendStreetId2; // 延长街道2
	/**
	 * Package-private and starting at 0 rather than null; compareTo reads it directly, and
	 * setOrderNum(null) makes this group tie with every other group.
	 */
	Integer orderNum=0;   //本组合的订单数量	
	Integer dishNum=0;  //本组合的菜品数量

	
	private String mainStreetName; // 主街道名字
	private String parallelStreetName; // 平行街道名字
	private String extendStreet1Name; // 延长街道1名字
	private String extendStreet2Name; // 延长街道2名字
	
	
	
	public Integer getMainStreetId() {
		return mainStreetId;
	}

	public void setMainStreetId(Integer mainStreetId) {
		this.mainStreetId = mainStreetId;
	}

	public Integer getParallelStreetId() {
		return parallelStreetId;
	}

	public void setParallelStreetId(Integer parallelStreetId) {
		this.parallelStreetId = parallelStreetId;
	}

	public Integer getExtendStreetId1() {
		return extendStreetId1;
	}

	public void setExtendStreetId1(Integer extendStreetId1) {
		this.extendStreetId1 = extendStreetId1;
	}

	public Integer getExtendStreetId2() {
		return extendStreetId2;
	}

	public void setExtendStreetId2(Integer extendStreetId2) {
		this.extendStreetId2 = extendStreetId2;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}


	public Integer getDishNum() {
		return dishNum;
	}

	public void setDishNum(Integer dishNum) {
		this.dishNum = dishNum;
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

	@Override
	public String toString() {
		return "StreetCombination [mainStreetId=" + mainStreetId
				+ ", parallelStreetId=" + parallelStreetId
				+ ", extendStreetId1=" + extendStreetId1
				+ ", extendStreetId2=" + extendStreetId2 + ", orderNum="
				+ orderNum + ", dishNum=" + dishNum + ", mainStreetName="
				+ mainStreetName + ", parallelStreetName=" + parallelStreetName
				+ ", extendStreet1Name=" + extendStreet1Name
				+ ", extendStreet2Name=" + extendStreet2Name + "]";
	}

	/**
	 * Returns the other count minus this one, which gives descending order: with this.orderNum 5
	 * and o.orderNum 3 the result is 3 - 5 = -2, so this group sorts first.
	 */
	@Override
	public int compareTo(StreetCombination o) {
		
		if(o.orderNum!=null && this.orderNum!=null && !o.orderNum.equals(this.orderNum)){   //订单数不一样，按照orderNum 降序排序
			return o.orderNum-this.orderNum;
		}else{  //订单数一样，视为相等
			
			return 0;
		}		
	}
	

	
	 /**
	  * Shallow copy from Object.clone, which succeeds because the class implements Cloneable;
	  * every field is an Integer or a String, both immutable, so the copy shares nothing that can
	  * change. The caller must cast the Object result.
	  */
	 @Override
	public Object clone  ()  throws CloneNotSupportedException{
	 
	  return super.clone();

	 }

}
