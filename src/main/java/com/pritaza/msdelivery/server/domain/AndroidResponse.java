/*
 * Read-only status pair from a server reply, exposing code and info through getters.
 */
package com.pritaza.msdelivery.server.domain;

/**
 * 返回状态：code 为 0 表示成功，info 为说明
 */
public class AndroidResponse {
	private int code;
	private String info;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}
}
