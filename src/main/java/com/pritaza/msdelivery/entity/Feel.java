package com.pritaza.msdelivery.entity;

/**
 * 机构的配送费比例
 */
public class Feel {
	private String feel;

	public String getFeel() {
		return feel;
	}
}
