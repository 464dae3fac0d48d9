/*
 * Getters only; code starts at 0 and info at null until filled.
 */
package com.pritaza.msdelivery.domain;

/**
 * 返回状态码 code 和说明 info
 */
public class CodeInfo {
	private int code;
	private String info;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}
}
