/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MyLocationData), not the real SDK.
 * The device position for the map's my-location layer. The app builds one but never hands it
 * to the map, so the stand-in keeps none of the values given to the Builder.
 */
package com.baidu.mapapi.map;

public final class MyLocationData {

	MyLocationData() {
	}

	public static final class Builder {

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
