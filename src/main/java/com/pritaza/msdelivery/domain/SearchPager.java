/*
 * Holds the current page and page size, both fixed at construction because no setters exist.
 */
package com.pritaza.msdelivery.domain;

/**
 * 分页：当前页和每页记录数
 */
public class SearchPager {
	private int currentpage;
	private int pagesize;

	public SearchPager(int currentpage, int pagesize) {
		this.currentpage = currentpage;
		this.pagesize = pagesize;
	}
}
