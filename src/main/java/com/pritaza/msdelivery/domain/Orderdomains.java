/*
 * Holds one page of finished-order results together with the paging numbers that describe it.
 * Every field is a plain stored value: no method derives nextpage, prevpage, totalpage or startnum
 * from the others, so whoever fills the object must keep them consistent, for example by resetting
 * them after changing pagesize.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

public class Orderdomains {
	
	private Integer currentpage;	// 当前页  
	/**
	 * Defaults to 10 records per page until setPagesize replaces it; setPagesize(null) stores
	 * null.
	 */
	private Integer pagesize =10; 		// 每页记录数  
	private Integer nextpage;		// 下一页  
	private Integer prevpage;		// 上一页  
	private Integer totalnum ;		// 总记录数 
	private Integer totalpage ;	 	// 总页数  
	private Integer startnum ;		// 初始记录  
	/**
	 * Null until setDomains is called; the getter returns the stored list itself.
	 */
	private List<FinishOrderdomains> domains ;	//  分页内容 信息列表 
	public Integer getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(Integer currentpage) {
		this.currentpage = currentpage;
	}
	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
	public Integer getNextpage() {
		return nextpage;
	}
	public void setNextpage(Integer nextpage) {
		this.nextpage = nextpage;
	}
	public Integer getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
	}
	public Integer getPrevpage() {
		return prevpage;
	}
	public void setPrevpage(Integer prevpage) {
		this.prevpage = prevpage;
	}
	public Integer getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}
	public Integer getStartnum() {
		return startnum;
	}
	public void setStartnum(Integer startnum) {
		this.startnum = startnum;
	}
	public List<FinishOrderdomains> getDomains() {
		return domains;
	}
	public void setDomains(List<FinishOrderdomains> domains) {
		this.domains = domains;
	}

}
