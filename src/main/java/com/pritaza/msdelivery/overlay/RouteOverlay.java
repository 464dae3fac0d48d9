/*
 * Keeps the options a subclass produces and the overlays the map returns for them, so they can be
 * removed together. addToMap clears the previous set before adding the new one. zoomToSpan fits
 * the camera to the markers and polylines currently added. With a null map every method returns at
 * once.
 */
package com.pritaza.msdelivery.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物的基类：把子类给出的覆盖物一起加到地图、从地图移除，并缩放地图以显示全部
 */
public abstract class RouteOverlay implements OnMarkerClickListener {
	BaiduMap mBaiduMap = null;
	/**
	 * Options from the last addToMap; cleared by removeFromMap.
	 */
	private List<OverlayOptions> mOverlayOptionList = null;
	/**
	 * Overlay handles returned by the map, in the same order as the options; removeFromMap removes
	 * these.
	 */
	List<Overlay> mOverlayList = null;

	public RouteOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
		mOverlayOptionList = new ArrayList<OverlayOptions>();
		mOverlayList = new ArrayList<Overlay>();
	}

	/**
	 * 覆盖 此方法设置要管理的Overlay列表
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 将所有Overlay 添加到地图上
	 */
	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		// Clearing first keeps repeated calls from stacking duplicate overlays on the map.
		removeFromMap();
		List<OverlayOptions> overlayOptions = getOverlayOptions();
		if (overlayOptions != null) {
			mOverlayOptionList.addAll(overlayOptions);
		}
		for (OverlayOptions option : mOverlayOptionList) {
			mOverlayList.add(mBaiduMap.addOverlay(option));
		}
	}

	/**
	 * 将所有Overlay 从 地图上消除
	 */
	public final void removeFromMap() {
		if (mBaiduMap == null) {
			return;
		}
		for (Overlay marker : mOverlayList) {
			marker.remove();
		}
		mOverlayOptionList.clear();
		mOverlayList.clear();
	}

	/**
	 * 缩放地图，使所有Overlay都在合适的视野内
	 */
	public void zoomToSpan() {
		// With nothing added there are no points to bound, so the map is left as it is.
		if (mBaiduMap == null || mOverlayList.size() == 0) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : mOverlayList) {
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
			} else if (overlay instanceof Polyline) {
				for (LatLng point : ((Polyline) overlay).getPoints()) {
					builder.include(point);
				}
			}
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns false, so marker clicks are not consumed here.
		return false;
	}
}
