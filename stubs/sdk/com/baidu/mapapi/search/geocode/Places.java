/*
 * Part of the stand-in for the Baidu map SDK's geocoding (not the real SDK): the small table of
 * places that the stand-in geocoding server knows, used by GeoCoder. The table is embedded here as
 * a String[] (one "address|lat|lng" line per place, BD-09 coordinates) instead of a
 * places.txt resource, because files under stubs/sdk are not copied to the classpath.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

final class Places {

	private static final String[] TABLE = {
		"东城区天安门广场|39.915119|116.403963",
		"东城区王府井大街|39.920895|116.417385",
		"东城区北京站|39.909702|116.433607",
		"东城区东直门内大街|39.946212|116.433548",
		"西城区西单北大街|39.913568|116.380855",
		"海淀区中关村大街|39.989540|116.323069",
		"朝阳区三里屯路|39.938810|116.461324",
		"朝阳区建国门外大街|39.915126|116.466010",
		"丰台区北京西站|39.901369|116.327935",
	};

	final String address;
	final LatLng location;

	private Places(String line) {
		String[] parts = line.split("\\|");
		address = parts[0];
		location = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
	}

	private static List<Places> all() {
		List<Places> places = new ArrayList<Places>();
		for (String line : TABLE) {
			places.add(new Places(line));
		}
		return places;
	}

	/**
	 * The place for an address, or null. An address that contains a table address matches it
	 * (the longest such wins); otherwise the first table address that contains the given one.
	 */
	static Places find(String address) {
		if (address == null || address.length() == 0) {
			return null;
		}
		Places best = null;
		for (Places place : all()) {
			if (address.contains(place.address)) {
				if (best == null || !address.contains(best.address) || place.address.length() > best.address.length()) {
					best = place;
				}
			} else if (best == null && place.address.contains(address)) {
				best = place;
			}
		}
		return best;
	}
}
