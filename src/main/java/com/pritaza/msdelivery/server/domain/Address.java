/*
 * Delivery point exposing id, name, pickup text and coordinates through getters only. The
 * primitive coordinates read 0 when never filled.
 */
package com.pritaza.msdelivery.server.domain;

/**
 * 送餐点
 */
public class Address {
	private String id;
	private String name;
	private String pointGetDinner;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPointGetDinner() {
		return pointGetDinner;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
