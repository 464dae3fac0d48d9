package com.pritaza.msdelivery.server.domain;

/**
 * 商铺
 */
public class Restaurant {
	private Integer id;
	private String name;
	private String phone;
	private String tel;
	private String shopAddress;
	private double latitude;
	private double longitude;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getTel() {
		return tel;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
