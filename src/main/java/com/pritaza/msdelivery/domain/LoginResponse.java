/*
 * Pairs a UserServer under userinfo with a StatusInfo under error. Both fields stay null until
 * set, with no check between them.
 */
package com.pritaza.msdelivery.domain;

/**
 * 
 * 登录后返回的UserServer对象
 * 
 *
 */
public class LoginResponse {
	private UserServer userinfo;
	private StatusInfo error;
	public UserServer getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(UserServer userinfo) {
		this.userinfo = userinfo;
	}
	public StatusInfo getError() {
		return error;
	}
	public void setError(StatusInfo error) {
		this.error = error;
	}
	

}
