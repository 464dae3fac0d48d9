/*
 * A response type extending AndroidResponse whose domains field carries a list of Address records.
 */
package com.pritaza.msdelivery.server.domain;

import java.util.List;

public class AndroidAddressResponse extends AndroidResponse {
	private List<Address> domains;
	
	public List<Address> getDomains() {
		return domains;
	}

	public void setDomains(List<Address> domains) {
		this.domains = domains;
	}

}
