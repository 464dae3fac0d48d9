/*
 * Groups task, shop and courier details, with shop coordinates held as nullable Double values.
 */
package com.pritaza.msdelivery.domain;

public class OrderDetail {
	private String createTime;
	private String districtId;
	private String id;
	private String taskCode;
	private String shopAddress;
	private String shopName;
	private String courier;
	private Double shopLongitude;
	private Double shopLatitude;
}
