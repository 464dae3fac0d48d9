/*
 * Courier login data read through getters. password and type also have setters, so they can be
 * replaced after the object is filled.
 */
package com.pritaza.msdelivery.entity;

/**
 * 登录用户（配送员），由登录返回的 userinfo 解析
 */
public class UserBase {
	private String id;
	private String account;
	private String password;
	/** 1 专职配送员，6 众包配送员 */
	private Integer type;
	/**
	 * orgId is an Integer and may be null. branch_id and branch_tel are strings whose getters keep
	 * the underscores.
	 */
	private Integer orgId;
	private String branch_id;
	private String branch_tel;
	private String realName;
	private String phone;
	private String image;
	private String inTime;

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getOrgId() {
		return orgId;
	}

	public String getBranch_id() {
		return branch_id;
	}

	public String getBranch_tel() {
		return branch_tel;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}

	public String getImage() {
		return image;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
}
