/*
 * Holds a delivery point's id, name and coordinates. Only id and name have setters; latitude and
 * longitude have getters only and start at 0.0.
 */
package com.pritaza.msdelivery.domain;

/**
 * 送餐点
 */
public class Address {
	private String id;
	private String name;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
