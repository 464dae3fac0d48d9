/*
 * Holds the result returned after automatic assignment: an action string, one AutoParam and a list
 * of AutoParam. The accessors only store and return these values, and toString prints all three.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * 
 * 自动分配后返回的集合
 * 
 *
 */
public class AutoTextTb {
private String action;
private AutoParam param;
private List<AutoParam> domains;
public List<AutoParam> getDomains() {
	return domains;
}
public void setDomains(List<AutoParam> domains) {
	this.domains = domains;
}
public String getAction() {
	return action;
}
public void setAction(String action) {
	this.action = action;
}
public AutoParam getParam() {
	return param;
}
public void setParam(AutoParam param) {
	this.param = param;
}
@Override
public String toString() {
	return "AutoTextTb [action=" + action + ", param=" + param + ", domains="
			+ domains + "]";
}

}
