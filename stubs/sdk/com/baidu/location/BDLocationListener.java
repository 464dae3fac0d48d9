/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), not the real SDK.
 * Receives the fixes of a LocationClient. onReceivePoi belongs to the old location SDK; the
 * stand-in client never calls it, but the app's listeners implement it.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
