/*
 * Status pair read by getters; code is an Integer and may be null, so check it before unboxing.
 */
package com.pritaza.msdelivery.domain;

/**
 * 返回状态 error：code 为 0 表示成功，info 为说明
 */
public class StatusInfo {
	private Integer code;
	private String info;

	public Integer getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}
}
