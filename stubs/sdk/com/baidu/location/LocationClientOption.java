/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), not the real SDK.
 * The settings of a LocationClient. The stand-in client uses the scan span and whether the
 * address is wanted (setIsNeedAddress(true), or the old SDK's setAddrType("all")); the other
 * settings steer real positioning hardware, which is not rebuilt, and are accepted and ignored.
 */
package com.baidu.location;

public final class LocationClientOption {

	int scanSpan;
	private boolean isNeedAddress;
	private String addrType;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	boolean needsAddress() {
		return isNeedAddress || "all".equals(addrType);
	}

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * The fix is always the stub.location values whatever type is set here, unlike the SDK, which
	 * gives fixes in the requested coordinate type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	/** Capital S as in the SDK. */
	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}

	/** The SDK's spelling. */
	public enum LocationMode {
		Hight_Accuracy
	}
}
