/*
 * Carries a request's action name, a user map of string pairs and a free-form param object, all
 * set only through setters.
 */
package com.pritaza.msdelivery.domain;

import java.util.Map;

/**
 * 请求报文 jsonStr：action, user, param
 */
public class RequestJson {
	private String action;
	private Map<String, String> user;
	private Object param;

	public void setAction(String action) {
		this.action = action;
	}

	public void setUser(Map<String, String> user) {
		this.user = user;
	}

	public void setParam(Object param) {
		this.param = param;
	}
}
