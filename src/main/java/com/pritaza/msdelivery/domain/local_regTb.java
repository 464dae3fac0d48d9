/*
 * Registration input held as plain fields with getter and setter pairs. Its field names match
 * account, realName, password, phone, IDNumber and type in UserServer. type is an int that reads 0
 * until set, and the strings stay null until their setters run.
 */
package com.pritaza.msdelivery.domain;

/**
 * 注册填写的用户信息
 */
public class local_regTb {
	private String account;
	private String realName;
	private String password;
	private String phone;
	private String IDNumber;
	private int type;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
