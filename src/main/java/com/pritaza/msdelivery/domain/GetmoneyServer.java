/*
 * Holds the figures that LoginOutResponse carries as dailyinfo. amount and deliveryFee are
 * strings, dishnum is a double and orderno is an int. The accessors store and return these values
 * unchanged, and nothing converts or checks them.
 */
package com.pritaza.msdelivery.domain;

public class GetmoneyServer {
	private String amount;
	private String courier;
	private String deliveryFee;
	private double dishnum;
	private int orderno;

	public String getCourier() {
		return courier;
	}

	public void setCourier(String courier) {
		this.courier = courier;
	}

	public int getOrderno() {
		return orderno;
	}

	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}

	public double getDishnum() {
		return dishnum;
	}

	public void setDishnum(double dishnum) {
		this.dishnum = dishnum;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

}
