/*
 * Wraps a list of Address with the fields inherited from CodeInfo; toString prints only the
 * inherited code, not the list.
 */
package com.pritaza.msdelivery.domain;

import java.util.List;

public class GetArrayAddress extends CodeInfo{
	
   private List<Address> domains;

public List<Address> getDomains() {
	return domains;
}

public void setDomains(List<Address> domains) {
	this.domains = domains;
}

@Override
public String toString() {
	return "GetArrayAddress [ super+"+super.getCode();
}
   
}
