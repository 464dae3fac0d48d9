/*
 * A response type extending AndroidResponse whose domains field carries a list of Order records.
 */
package com.pritaza.msdelivery.server.domain;

import java.util.List;

public class AndroidOrdersResponse extends AndroidResponse {
	private List<Order> domains;

	public List<Order> getDomains() {
		return domains;
	}

	public void setDomains(List<Order> domains) {
		this.domains = domains;
	}
}
