/*
 * Same shape as RequestJson, but user is any Object rather than a string map, and fields go in
 * only through setters.
 */
package com.pritaza.msdelivery.entity;

/**
 * 请求体 {action, user, param}
 */
public class JsonParam {
	private String action;
	private Object user;
	private Object param;

	public void setAction(String action) {
		this.action = action;
	}

	public void setUser(Object user) {
		this.user = user;
	}

	public void setParam(Object param) {
		this.param = param;
	}
}
