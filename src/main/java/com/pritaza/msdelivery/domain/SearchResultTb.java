/*
 * Wraps the list of SearchDomains, and getDomains hands back the held list as is.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

/**
 * 订单分页查询的返回 domains
 */
public class SearchResultTb {
	private List<SearchDomains> domains;

	public List<SearchDomains> getDomains() {
		return domains;
	}
}
