/*
 * Holds only the name of one autocomplete match, which AutoParamAdapter shows.
 */
package com.pritaza.msdelivery.domain;

/**
 * 联想输入的一项
 */
public class AutoParam {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
