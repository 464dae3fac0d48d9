/*
 * Tests the courier's order detail screen, OrderContentActivity, and the route plan screen against
 * orders held by the server from StubServerTest. detail builds the screen from an Order read from
 * that server plus a statue string, and the string chooses what the screen offers. With 3 the main
 * button grabs, 4 confirms pick-up, 5 shows deliver and abnormal buttons, 2 shows navigation, and
 * 1 turns the fee text into route planning. Positions come from a GetLocation service that locate
 * builds once per test. Map checks read the polylines and markers on each screen's map.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.service.GetLocation;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderContentTest extends StubServerTest {

	/**
	 * Built on the first locate and kept for the rest of the test, so later calls only change the
	 * property and advance time. Its destroy is queued in cleanup.
	 */
	ServiceController<GetLocation> location;

	/** The courier is at the given "lat,lng", as GetLocation stores it. */
	void locate(String position) {
		System.setProperty("stub.location", position);
		if (location == null) {
			location = Robolectric.buildService(GetLocation.class).create();
			cleanup.add(location::destroy);
		}
		// Advancing the main looper by 61 seconds lets the service's timed work run before
		// anything reads the position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	void loginAs(String account, String password) throws Exception {
		// The saved login is cleared first, so switching accounts never keeps the previous
		// courier.
		SharedDataTool.getInstance().clearLoginInfo();
		LaunchAndLoginTest.loggedIn(account, password);
	}

	Order order(String id) {
		// The server's JSON for the order goes through JsonUtil, giving the same Order the app
		// would parse.
		return JsonUtil.fromJson(server.store().order(id).toString(), Order.class);
	}

	OrderContentActivity detail(String id, String statue) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderContentActivity.class);
		intent.putExtra("order", order(id));
		intent.putExtra("statue", statue);
		return open(OrderContentActivity.class, intent);
	}

	/** Clicks the screen's button and waits until the screen closes. */
	static void clickAndClose(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		// The screen closes only after the server answers, so the close is awaited.
		waitFor(screen::isFinishing);
	}

	/**
	 * Keeps only the overlays of the given runtime class, in the map's own order.
	 */
	static <T> List<T> overlays(BaiduMap map, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Overlay overlay : map.getOverlays()) {
			if (type.isInstance(overlay)) {
				list.add(type.cast(overlay));
			}
		}
		return list;
	}

	static BaiduMap map(Activity activity) {
		return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
	}

	/** Where the map shows markers with the icon. */
	static List<LatLng> marked(BaiduMap map, int icon) {
		List<LatLng> at = new ArrayList<LatLng>();
		for (Marker marker : overlays(map, Marker.class)) {
			// Matches markers by the resource id of their icon, so only markers drawn from that
			// drawable are returned.
			if (marker.getIcon().getResourceId() == icon) {
				at.add(marker.getPosition());
			}
		}
		return at;
	}

	@Test
	public void detailShowsOrderAndFee() throws Exception {
		loginAs("courier06", "654321");
		OrderContentActivity detail = detail("N1004", "5");
		assertEquals("川味小馆", text(detail, R.id.order_content_bname_1));
		assertEquals("010-65000002", text(detail, R.id.tv_btel_1));
		assertEquals("东城区金鱼胡同12号", text(detail, R.id.order_content_baddress_01));
		assertEquals("吴先生", text(detail, R.id.order_content_ename_1));
		assertEquals("13700000004", text(detail, R.id.tv_etel_1));
		assertEquals("东城区东单北大街协和医院门诊楼东门", text(detail, R.id.order_content_eaddress_01));
		assertEquals("到了打电话", text(detail, R.id.order_content_beizhuinfo_01));
		assertEquals("订单类型: 送货订单", text(detail, R.id.order_content_type));
		assertEquals("订单重量: 2.0kg", text(detail, R.id.order_content_weight));
		assertEquals("订单编号: 000004", text(detail, R.id.order_content_code));
		// For a time in the form yyyy-MM-dd HH:mm:ss, characters 5 to 15 are MM-dd HH:mm, which is
		// what the screen shows.
		assertEquals("配送时间: " + server.store().order("N1004").get("yTime").getAsString().substring(5, 16),
				text(detail, R.id.order_content_time));
		assertEquals("配送费7.2元", text(detail, R.id.text_peisongfei));
		// With statue 5 the block holding the deliver and abnormal buttons is visible.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.oder_content_yichangly).getVisibility());
		detail.findViewById(R.id.tv_etel_1).performClick();
		// The customer's phone also opens a tel: URI; only the shop phone is checked for
		// ACTION_DIAL.
		assertEquals("tel:13700000004", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.tv_btel_1).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65000002", dial.getDataString());
	}

	@Test
	public void feeOfTypeOneWithoutFlagIsCashOnDeliveryOrDetail() throws Exception {
		// deliverShow is set to 0 on organisation 1 before login. The fee text then shows the
		// cash-on-delivery total for statue 5 and a plain detail label for statue 4.
		server.store().orgs.get("1").addProperty("deliverShow", 0);
		loginAs("courier01", "123456");
		assertEquals("到付:28.0元", text(detail("N1004", "5"), R.id.text_peisongfei));
		assertEquals("订单详情", text(detail("N1003", "4"), R.id.text_peisongfei));
	}

	@Test
	public void pickUpThenDeliverOrReportAbnormal() throws Exception {
		loginAs("courier01", "123456");
		OrderContentActivity pickUp = detail("N1003", "4");
		assertEquals("确认取货", text(pickUp, R.id.order_content_grab));
		clickAndClose(pickUp, R.id.order_content_grab);
		// After pick-up the server keeps status 4, and the first list is told by broadcast to
		// refresh.
		assertEquals(4, status("N1003"));
		assertEquals("取货成功", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts().contains("com.refresh.orderFragment1"));

		OrderContentActivity abnormal = detail("N1003", "5");
		abnormal.findViewById(R.id.yichangbuju_yichang).performClick();
		// Reporting the abnormal case opens MainActivity on tab 1 and sets status 13 on the
		// server.
		Intent main = waitForNextActivity(abnormal);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("tabIndex", 0));
		assertEquals(13, status("N1003"));
		assertEquals("已上报异常", ShadowToast.getTextOfLatestToast());

		OrderContentActivity delivered = detail("N1004", "5");
		clickAndClose(delivered, R.id.yichangbuju_zhengchang);
		assertEquals(6, status("N1004"));
		assertEquals("送达成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grabOnceThenServerRefusals() throws Exception {
		loginAs("courier01", "123456");
		OrderContentActivity grab = detail("N1001", "3");
		assertEquals("立即抢单", text(grab, R.id.order_content_grab));
		clickAndClose(grab, R.id.order_content_grab);
		assertEquals(3, status("N1001"));
		assertEquals("抢单成功！可在待取货页面查看", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts().contains("com.refresh.orderFragment"));

		OrderContentActivity again = detail("N1001", "3");
		// Grabbing the same order again is refused by the server. The screen still closes, and the
		// refusal toast is awaited.
		clickAndClose(again, R.id.order_content_grab);
		waitFor(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));

		// 别的骑手的订单：不提示，直接关闭
		int toasts = ShadowToast.shownToastCount();
		OrderContentActivity notMine = detail("N1010", "4");
		clickAndClose(notMine, R.id.order_content_grab);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The order belongs to another courier and its status stays 3.
		assertEquals(3, status("N1010"));
	}

	@Test
	public void reportAsksThenFinishesTheOrder() throws Exception {
		loginAs("courier01", "123456");
		Order order = order("N1003");
		// The order is stored locally before the report, and checkSame is asked about that same
		// object afterwards.
		new DBWrapper(RuntimeEnvironment.getApplication()).insertOrders(order);
		OrderContentActivity detail = detail("N1003", "4");
		detail.findViewById(R.id.text_shang_bao).performClick();
		// The wait needs the latest dialog to contain the confirm view, so an unrelated dialog
		// cannot satisfy it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_queding) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_queding).performClick();
		assertEquals("订单上报成功！可在已完成页面查看", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts().contains("com.refresh.orderFragment5"));
		assertTrue(detail.isFinishing());
		assertTrue(new DBWrapper(RuntimeEnvironment.getApplication()).checkSame(order));
	}

	@Test
	public void routeShowsDistanceToShopAndCustomer() throws Exception {
		locate("39.910,116.400");
		loginAs("courier01", "123456");
		LatLng me = new LatLng(39.910, 116.400);
		LatLng shop = new LatLng(39.915, 116.411);
		LatLng customer = new LatLng(39.913, 116.417);
		// Statue 4 measures to the shop and statue 5 to the customer, both from the same located
		// point.
		for (Object[] leg : new Object[][] { { "4", "N1003", shop }, { "5", "N1004", customer } }) {
			OrderContentActivity detail = detail((String) leg[1], (String) leg[0]);
			waitFor(() -> text(detail, R.id.order_content_distance_1).endsWith("米"));
			// The expected text uses DistanceUtil on the same two points, rounded to whole metres,
			// so the screen must round the same way.
			long metres = Math.round(DistanceUtil.getDistance(me, (LatLng) leg[2]));
			assertEquals("距离" + metres + "米", text(detail, R.id.order_content_distance_1));
			List<LatLng> line = overlays(map(detail), Polyline.class).get(0).getPoints();
			// The line must start at the courier and end at the target. Only the start's latitude
			// and the end's longitude are compared.
			assertEquals(me.latitude, line.get(0).latitude, 1e-9);
			assertEquals(((LatLng) leg[2]).longitude, line.get(line.size() - 1).longitude, 1e-9);
			// A zoom above 12 keeps both ends of a short route shown close up.
			assertTrue(map(detail).getMapStatus().zoom > 12);
		}
	}

	@Test
	public void navigationOpensWithConvertedDestination() throws Exception {
		locate("39.900,116.380");
		loginAs("courier01", "123456");
		// Statue 2 is the state that shows the navigation button.
		OrderContentActivity detail = detail("N1004", "2");
		View navigation = detail.findViewById(R.id.btnNavigation);
		assertEquals(View.VISIBLE, navigation.getVisibility());
		navigation.performClick();
		Intent intent = waitForNextActivity(detail);
		Uri uri = intent.getData();
		assertEquals("androidamap", uri.getScheme());
		// BD-09 -> GCJ-02 moves a Beijing point about 0.006 south and 0.0065 west
		assertEquals(39.913 - 0.006, Double.parseDouble(uri.getQueryParameter("lat")), 1e-3);
		assertEquals(116.417 - 0.0065, Double.parseDouble(uri.getQueryParameter("lon")), 1e-3);
	}

	@Test
	public void routePlanOpensFromDetailAndFollowsMe() throws Exception {
		locate("39.910,116.400");
		loginAs("courier01", "123456");
		OrderContentActivity detail = detail("N1003", "1");
		assertEquals("路径规划", text(detail, R.id.text_peisongfei));
		detail.findViewById(R.id.text_peisongfei).performClick();
		Intent intent = waitForNextActivity(detail);
		// The route plan intent carries the shop's coordinates from the order as strings.
		assertEquals("39.915", intent.getStringExtra("lat"));
		assertEquals("116.411", intent.getStringExtra("lng"));

		RoutePlanActivity plan = open(RoutePlanActivity.class, intent);
		// The route is drawn later. Its first polyline runs from the courier's longitude 116.400
		// to the shop's 116.411.
		waitFor(() -> !overlays(map(plan), Polyline.class).isEmpty());
		List<LatLng> line = overlays(map(plan), Polyline.class).get(0).getPoints();
		assertEquals(116.400, line.get(0).longitude, 1e-9);
		assertEquals(116.411, line.get(line.size() - 1).longitude, 1e-9);

		// After the move and the com.map.refresh broadcast, exactly one locationcity marker must
		// remain, at the new longitude. So the old one is replaced, not kept.
		locate("39.920,116.420");
		plan.sendBroadcast(new Intent("com.map.refresh"));
		shadowOf(Looper.getMainLooper()).idle();
		List<LatLng> me = marked(map(plan), R.drawable.locationcity);
		assertEquals(1, me.size());
		assertEquals(116.420, me.get(0).longitude, 1e-9);

		Button icon = (Button) plan.findViewById(R.id.customicon);
		// Toggling the icon button changes its text and puts icon_st markers on the map.
		icon.performClick();
		assertEquals("系统起终点图标", icon.getText().toString());
		assertTrue(!marked(map(plan), R.drawable.icon_st).isEmpty());

		// next steps to the first node of the route, and both the info window and the map centre
		// land at the start, 116.400.
		plan.findViewById(R.id.next).performClick();
		assertEquals(116.400, map(plan).getInfoWindow().getPosition().longitude, 1e-9);
		assertEquals(116.400, map(plan).getMapStatus().target.longitude, 1e-9);
	}

	@Test
	public void routePlanOpensBeforeAnyLocationIsKnown() throws Exception {
		// No locate call and no login come first, so no position is known. The screen must still
		// open and show one locationcity marker.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanActivity.class);
		RoutePlanActivity plan = open(RoutePlanActivity.class, intent.putExtra("lat", "39.915").putExtra("lng", "116.411"));
		assertEquals(1, marked(map(plan), R.drawable.locationcity).size());
	}
}
