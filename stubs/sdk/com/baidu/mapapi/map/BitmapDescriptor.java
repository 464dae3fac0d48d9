/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor), not the real SDK.
 * An icon for a map overlay. Nothing is drawn, so it only holds what it was made from: a drawable
 * resource id, an asset name, a View or a Bitmap (the others are 0 / null).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

	private final int resourceId;
	private final String assetName;
	private final View view;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, String assetName, View view, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.assetName = assetName;
		this.view = view;
		this.bitmap = bitmap;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getAssetName() {
		return assetName;
	}

	public View getView() {
		return view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
