/*
 * Tests the older app's shop screens against the server held by StubServerTest. It covers
 * GetLocationActivity's place picker on the map, AutoEditTextActivity's type-ahead over delivery
 * points, and SearchListFragment's list of orders by status: paging, loading more, refresh, empty
 * and error states, and recreation. loginShop writes the shop user straight into MsLogic, so no
 * login screen is involved. The device position comes from the stub.location property. picked
 * reads the picker's result while the picker is still open, so the picker must set its result on
 * every choice.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.UserServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older app's merchant screens: place picker, type-ahead, orders by status. */
public class MerchantScreensTest extends StubServerTest {

	/** Stores shop01 as the logged-in user of the older app. */
	static void loginShop() {
		// Gson reads this lenient JSON, with single quotes and unquoted names. userShopId 1 is the
		// shop id that orders sent by this user carry.
		MsLogic.getInstance(RuntimeEnvironment.getApplication()).loginUser(new Gson().fromJson(
				"{account:'shop01',password:'shop123',type:2,userShopId:1,shopName:'老北京炸酱面'}", UserServer.class));
	}

	static String[] picked(GetLocationActivity pick) {
		// Result code 1 must already be set. The lat extra holds latitude then longitude as
		// strings, for example {"39.92","116.41"}.
		assertEquals(1, shadowOf(pick).getResultCode());
		return shadowOf(pick).getResultIntent().getStringArrayExtra("lat");
	}

	@Test
	public void pickPlaceCentresOnDeviceThenTapOrAddressPlacesTheOneMarker() throws Exception {
		System.setProperty("stub.location", "39.95,116.43");
		GetLocationActivity pick = open(GetLocationActivity.class, null);
		BaiduMap map = ((MapView) pick.findViewById(R.id.bmapLocationView)).getMap();
		// The position arrives later, so the test waits for the map centre to reach the stubbed
		// latitude.
		waitFor(() -> map.getMapStatus().target.latitude == 39.95);
		assertEquals(116.43, map.getLocationData().longitude, 0);

		map.performMapClick(new LatLng(39.92, 116.41));
		// A tap sets the result immediately, with each coordinate written as its plain decimal.
		assertArrayEquals(new String[] { "39.92", "116.41" }, picked(pick));

		type(pick, R.id.editLocation, "北京市东城区王府井大街88号");
		pick.findViewById(R.id.btnSearchLocation).performClick();
		// The address search answers later. Afterwards exactly one overlay remains, so the earlier
		// tap's marker was replaced, not kept beside the new one.
		waitFor(() -> picked(pick)[0].equals("39.920895"));
		assertEquals(1, map.getOverlays().size());
		assertEquals(116.417385, ((Marker) map.getOverlays().get(0)).getPosition().longitude, 0);
		assertEquals(39.920895, map.getMapStatus().target.latitude, 0);
	}

	@Test
	public void unknownAddressIsToldAndKeepsThePick() throws Exception {
		GetLocationActivity pick = open(GetLocationActivity.class, null);
		((MapView) pick.findViewById(R.id.bmapLocationView)).getMap().performMapClick(new LatLng(39.92, 116.41));
		type(pick, R.id.editLocation, "火星大街");
		pick.findViewById(R.id.btnSearchLocation).performClick();
		waitFor(() -> "未找到该地址".equals(ShadowToast.getTextOfLatestToast()));
		// A failed search leaves the earlier tap as the result.
		assertArrayEquals(new String[] { "39.92", "116.41" }, picked(pick));
	}

	@Test
	public void typingNarrowsTheMatchesAndAPickFillsTheField() throws Exception {
		JsonObject point = new JsonObject();
		point.addProperty("id", "p4");
		point.addProperty("name", "东方新天地");
		server.store().points.add(point);
		AutoEditTextActivity auto = open(AutoEditTextActivity.class, null);
		EditText edit = (EditText) auto.findViewById(R.id.auto_edit);
		ListView list = (ListView) auto.findViewById(R.id.list_auto);

		// Once p4 is added, two point names match the first text and one matches the longer text;
		// each count is awaited because filtering finishes later.
		edit.setText("东方");
		waitFor(() -> list.getAdapter().getCount() == 2);
		edit.setText("东方新");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("东方新天地", text(list.getAdapter().getView(0, null, list), android.R.id.text1));

		// A null view, position 0 and id 0 are passed, so the click handler relies on the position
		// alone.
		list.performItemClick(null, 0, 0);
		assertEquals("东方新天地", edit.getText().toString());
	}

	static SearchListFragment hostList(Integer status) {
		FragmentActivity host = host();
		SearchListFragment list = new SearchListFragment(host, status);
		// commitNow attaches the fragment at once, so its views exist when this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		return list;
	}

	/** Rows shown, without the list's empty header row. */
	static int rows(SearchListFragment list) {
		ListView view = list.listView.getRefreshableView();
		// No adapter yet counts as 0 rows. Otherwise header rows are subtracted, so one header
		// plus 15 items gives 15.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - view.getHeaderViewsCount();
	}

	@Test
	public void shopOrdersByStatusPageByFifteenLoadMoreAndRefresh() throws Exception {
		loginShop();
		// Sixteen copies of a stored order get new ids, status 0 and createTimeName seconds rising
		// from 10 to 25.
		JsonObject seed = server.store().backorder("BO20240001");
		for (int i = 0; i < 16; i++) {
			JsonObject o = seed.deepCopy();
			o.addProperty("id", "BOX" + i);
			o.addProperty("orderStatus", 0);
			o.addProperty("createTimeName", "2000-01-01 00:00:" + (10 + i));
			server.store().backorders.add(o);
		}
		SearchListFragment list = hostList(0);
		// More than 15 orders have status 0, yet the first load stops at 15, which is the page
		// size.
		waitFor(() -> rows(list) == 15);

		ListView view = list.listView.getRefreshableView();
		AbsListView.OnScrollListener scroll = shadowOf(view).getOnScrollListener();
		// Reports a scroll where the last of 16 items is visible, then goes idle. That asks for
		// the next page and brings the list to 16.
		scroll.onScroll(view, 1, 15, 16);
		scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 16);

		// BOX0 moves to status 6 and leaves the status-0 list. The refresh then starts again from
		// the first page of 15, whose first row after the header is the order coded 1001.
		server.store().backorder("BOX0").addProperty("orderStatus", 6);
		list.listView.setRefreshing();
		waitFor(() -> !list.listView.isRefreshing());
		assertEquals(15, rows(list));
		assertEquals("订单号：1001", text(view.getAdapter().getView(1, null, view), R.id.delivery_item_code));
	}

	@Test
	public void noOrdersOrNoServerIsShownInsteadOfTheList() throws Exception {
		loginShop();
		SearchListFragment list = hostList(4);
		waitFor(() -> list.errorText.getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", list.errorText.getText().toString());

		// With the server stopped, the refresh fails and errorText switches from the empty message
		// to the network failure message.
		server.stop();
		list.listView.setRefreshing();
		waitFor(() -> !list.listView.isRefreshing());
		assertEquals("网络连接失败，请下拉重试", list.errorText.getText().toString());
	}

	@Test
	public void recreatedScreenBringsTheListBackWithItsStatus() throws Exception {
		loginShop();
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		// Status 4 has no orders, so the list shows its empty message.
		SearchListFragment first = new SearchListFragment(screen.get(), 4);
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
		waitFor(() -> first.errorText.getVisibility() == View.VISIBLE);
		// recreate destroys and rebuilds the activity, and the fragment manager brings the
		// fragment back. It must still load status 4 and show the same empty message.
		SearchListFragment list = (SearchListFragment) screen.recreate().get().getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		waitFor(() -> list.errorText.getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", list.errorText.getText().toString());
	}
}
