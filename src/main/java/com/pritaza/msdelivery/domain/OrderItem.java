/*
 * Holds one line of an order: a dish name, a count and a unit price kept as text, and a discount
 * and total kept as Double. Nothing here works out the total from count, price and discount; each
 * value is only what its setter stored.
 */
package com.pritaza.msdelivery.domain;

import java.io.Serializable;

public class OrderItem implements Serializable {
	private  String dishName;//菜品名
	/**
	 * Count is a String, so callers must parse it before doing any arithmetic; a value that is not
	 * a number is not rejected here.
	 */
	private String productCount;//商品数量
	private String dishPrice;//单价
	private Double discount;//折扣
	private Double totalCharge;//金额
	
	
	@Override
	public String toString() {
		 // Builds one label=value line per item ending in a newline, so joined items each start on
		 // their own line; unset fields print as null.
		 return "\u947f\u6ec3\u6427\u935a\u5d87\u041e="+dishName +", \u93ac\u7ed8\u669f\u95b2\ufffd"+productCount+", \u9357\u66da\u73af="+dishPrice
				  +", \u93c1\u4f34\u567a="+discount +", \u93ac\u8bb3\u73af="+  totalCharge+"\n";
	}
	
	
	public String getDishName() {
		return dishName;
	}
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}
	public String getProductCount() {
		return productCount;
	}
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
	public String getDishPrice() {
		return dishPrice;
	}
	public void setDishPrice(String dishPrice) {
		this.dishPrice = dishPrice;
	}
	public Double getDiscount() {
		return discount;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public Double getTotalCharge() {
		return totalCharge;
	}
	public void setTotalCharge(Double totalCharge) {
		this.totalCharge = totalCharge;
	}
	
	
	
}
