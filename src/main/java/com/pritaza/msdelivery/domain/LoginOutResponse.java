/*
 * Pairs a GetmoneyServer under dailyinfo with a StatusInfo under error. Both fields stay null
 * until set, and neither is checked against the other.
 */
package com.pritaza.msdelivery.domain;

/**
 * 
 * 注销登录返回的模型
 * 
 *
 */
public class LoginOutResponse {
	private GetmoneyServer dailyinfo ;
	private StatusInfo error ;
	public GetmoneyServer getDailyinfo() {
		return dailyinfo;
	}
	public void setDailyinfo(GetmoneyServer dailyinfo) {
		this.dailyinfo = dailyinfo;
	}
	public StatusInfo getError() {
		return error;
	}
	public void setError(StatusInfo error) {
		this.error = error;
	}
	

}
