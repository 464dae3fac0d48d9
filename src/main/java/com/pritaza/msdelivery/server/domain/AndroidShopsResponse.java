/*
 * A response type extending AndroidResponse whose domains field carries a list of Restaurant
 * records.
 */
package com.pritaza.msdelivery.server.domain;

import java.util.List;

public class AndroidShopsResponse extends AndroidResponse {
	private List<Restaurant> domains;

	public List<Restaurant> getDomains() {
		return domains;
	}

	public void setDomains(List<Restaurant> domains) {
		this.domains = domains;
	}

}
