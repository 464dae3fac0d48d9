package com.pritaza.msdelivery.domain;

import java.io.Serializable;

/**
 * One order line for display. Count and unit price are kept as text, so arithmetic on them needs
 * parsing. Discount and amount are boxed Doubles and may be null.
 */
public class OrderItem implements Serializable {
	private  String dishName;//菜品名
	private String productCount;//商品数量
	private String dishPrice;//单价
	private Double discount;//折扣
	private Double totalCharge;//金额
	
	
	@Override
	public String toString() {
		 // Null fields print as "null". Each item ends with a newline, so concatenated items print
		 // one per line.
		 return "菜品名称="+dishName +", 总数量="+productCount+", 单价="+dishPrice
				  +", 数量="+discount +", 总价="+  totalCharge+"\n";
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
