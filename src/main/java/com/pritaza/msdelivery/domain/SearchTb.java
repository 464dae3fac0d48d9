/*
 * Bundles an action name with search parameters and an optional pager.
 */
package com.pritaza.msdelivery.domain;

public class SearchTb{

	private String action;
	private SearchParam param;
	private SearchPager pager;
	
	
	/**
	 * Leaves pager null, which toString prints as pager=null; use the three-argument constructor
	 * or setPager to add paging.
	 */
	public SearchTb(String action, SearchParam param) {
		super();
		this.action = action;
		this.param = param;
	}

	public SearchTb(String action, SearchParam param,SearchPager pager) {
		super();
		this.action = action;
		this.param = param;
		this.pager=pager;
	}
	
	
	

	public SearchPager getPager() {
		return pager;
	}

	public void setPager(SearchPager pager) {
		this.pager = pager;
	}

	/**
	 * The no-argument form leaves all three fields null until their setters run.
	 */
	public SearchTb(){	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public SearchParam getParam() {
		return param;
	}

	public void setParam(SearchParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "SearchTb [action=" + action + ", param=" + param + ", pager="
				+ pager + "]";
	}

	
}
