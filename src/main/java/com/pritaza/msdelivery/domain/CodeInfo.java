package com.pritaza.msdelivery.domain;

/**
 * 返回状态码 code
 */
public class CodeInfo {
	private int code;

	public int getCode() {
		return code;
	}
}
