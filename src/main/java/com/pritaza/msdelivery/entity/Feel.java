/*
 * feel is kept as a String, so callers must parse it before any arithmetic.
 */
package com.pritaza.msdelivery.entity;

/**
 * 机构的配送费比例
 */
public class Feel {
	private String feel;
	/** 1：显示配送费 */
	private int deliverShow;

	public String getFeel() {
		return feel;
	}

	public int getDeliverShow() {
		return deliverShow;
	}
}
