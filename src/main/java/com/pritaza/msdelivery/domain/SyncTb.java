/*
 * Row holding a request's row id, target url, jsonStr payload and int status, each with a plain
 * getter and setter. status reads 0 on a new object, and its codes are not defined here.
 */
package com.pritaza.msdelivery.domain;

/**
 * [sync] 表的一行，也是一次请求：url 和表单字段 jsonStr
 */
public class SyncTb {
	private int id;
	private String url;
	private String jsonStr;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
