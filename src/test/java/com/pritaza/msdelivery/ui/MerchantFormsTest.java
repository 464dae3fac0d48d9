/*
 * Covers the older app's shop-side forms against the server held by StubServerTest. One is sending
 * a delivery order from VendorCenterActivity; the other is registering a shop through
 * RegistActivity with a place picked on the map. orderForm logs the shop in, waits for the
 * delivery points, fills every field and submits. Tests then inspect the server's stored
 * backorders, the local localorder table and the list hosted through MerchantScreensTest.
 * Registration runs through a started service: the form starts an httppost intent, and runService
 * runs MSDamonService on it and leaves it alive until cleanup.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.service.MSDamonService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older app's merchant forms: send a delivery order, register a shop. */
public class MerchantFormsTest extends StubServerTest {

	/**
	 * Returns right after the click without waiting, so each caller waits for its own toast. The
	 * point text decides whether the server accepts the order.
	 */
	static VendorCenterActivity orderForm(String point) throws Exception {
		MerchantScreensTest.loginShop();
		VendorCenterActivity vendor = open(VendorCenterActivity.class, null);
		AutoCompleteTextView points = (AutoCompleteTextView) vendor.findViewById(R.id.Food_Destination);
		// The adapter is only set once the points have loaded, so the wait keeps the count below
		// from reading an empty list. The server offers three points unless a test adds more.
		waitFor(() -> points.getAdapter() != null);
		assertEquals(3, points.getAdapter().getCount());
		type(vendor, R.id.Food_userName, "陈女士");
		type(vendor, R.id.Food_userPhone, "13700000009");
		points.setText(point);
		type(vendor, R.id.Food_Xiangxi_Destination, "B座101");
		type(vendor, R.id.Food_Count, "2");
		type(vendor, R.id.Food_Money, "35.5");
		vendor.findViewById(R.id.radio_Pay_yes).performClick();
		// The height check runs before the click, while the filled form is still laid out.
		assertFullHeight(vendor.findViewById(R.id.btn_Send_Order));
		vendor.findViewById(R.id.btn_Send_Order).performClick();
		return vendor;
	}

	/** At the default screen size the form scrolls and its button keeps the height it needs. */
	static void assertFullHeight(View button) {
		// Measures the button again at its laid-out width with no height limit. If the layout had
		// squeezed it, the measured height would exceed the current one and the assertion fails.
		int height = button.getHeight();
		button.measure(View.MeasureSpec.makeMeasureSpec(button.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(button.getMeasuredHeight(), height);
	}

	static int localOrders() {
		// Counts every row of the localorder table. The cursor is closed before returning, so
		// repeated calls leave nothing open.
		Cursor c = MsLogic.getInstance(RuntimeEnvironment.getApplication()).queryTheCursor("select * from localorder", null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void shopSendsAnOrderThatTheServerAndTheStatusListHold() throws Exception {
		VendorCenterActivity vendor = orderForm("北京饭店");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The last stored backorder is the one this submission just added.
		JsonObject sent = server.store().backorders.get(server.store().backorders.size() - 1);
		assertEquals("1", sent.get("shopId").getAsString());
		// The point was typed by name, but the order carries that point's id, here p2.
		assertEquals("p2", sent.get("deliveryPointId").getAsString());
		assertEquals("13700000009", sent.get("tel").getAsString());
		assertEquals(35.5, sent.get("totalCharge").getAsDouble(), 0);
		// Choosing radio_Pay_yes sends payStatus 1.
		assertEquals(1, sent.get("payStatus").getAsInt());
		assertEquals(1, localOrders());
		// On success exactly one local row is kept and the name field is emptied.
		assertEquals("", text(vendor, R.id.Food_userName));

		// hostList(0) shows the orders with status 0 in a list whose index 0 is a header row.
		SearchListFragment list = MerchantScreensTest.hostList(0);
		waitFor(() -> MerchantScreensTest.rows(list) == 1);
		ListView rows = list.listView.getRefreshableView();
		List<String> customers = new ArrayList<String>();
		// The loop starts at 1 to skip the header row at index 0.
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			customers.add(text(rows.getAdapter().getView(i, null, rows), R.id.delivery_item_customer));
		}
		assertTrue(customers.contains("陈女士  13700000009"));
	}

	@Test
	public void orderToAnUnknownPointIsRefusedAndNotKept() throws Exception {
		// An unknown point is refused: nothing is kept locally and the typed fields stay filled.
		VendorCenterActivity vendor = orderForm("火星");
		waitFor(() -> "配送点不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, localOrders());
		assertEquals("陈女士", text(vendor, R.id.Food_userName));
	}

	@Test
	public void aPointTheServerAddsLaterIsOfferedAtTheNextOpening() throws Exception {
		orderForm("北京饭店");
		JsonObject point = new JsonObject();
		point.addProperty("id", "p4");
		point.addProperty("name", "东方新天地");
		// The point is added after the first opening. The next opening offers four, so the points
		// are fetched again rather than kept from before.
		server.store().points.add(point);
		AutoCompleteTextView points = (AutoCompleteTextView) open(VendorCenterActivity.class, null).findViewById(R.id.Food_Destination);
		waitFor(() -> points.getAdapter() != null);
		assertEquals(4, points.getAdapter().getCount());
	}

	@Test
	public void closedOrderFormStopsPolling() throws Exception {
		MerchantScreensTest.loginShop();
		ActivityController<VendorCenterActivity> form = Robolectric.buildActivity(VendorCenterActivity.class).setup();
		form.pause().stop().destroy();
		// Any message 6 already queued is removed, then the test waits a little over five seconds.
		// A form still polling would have queued message 6 again by then.
		form.get().handler.removeMessages(6);
		Thread.sleep(5100);
		assertFalse(form.get().handler.hasMessages(6));
	}

	/**
	 * Fills every field with the same phone, captcha and short name; only the password, its
	 * confirmation and the shop name vary. Nothing is submitted.
	 */
	static RegistActivity registForm(String shopName, String password, String again) throws Exception {
		RegistActivity regist = open(RegistActivity.class, null);
		type(regist, R.id.userPhone, "13900000088");
		type(regist, R.id.captcha, "1234");
		type(regist, R.id.userPassword, password);
		type(regist, R.id.confirmPassword, again);
		type(regist, R.id.shopName, shopName);
		type(regist, R.id.miniName, "新");
		return regist;
	}

	/** Runs the daemon for the request RegistActivity started it with, until the test ends. */
	void runService() {
		// Takes the next started service intent, and the action check ties it to the httppost
		// request.
		Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.pritaza.msdelivery.httppost", post.getAction());
		// startCommand(0, 1) passes flags 0 and start id 1. The service's destroy goes into
		// cleanup, so it keeps running while the answer is pending and is destroyed only after the
		// test.
		cleanup.add(Robolectric.buildService(MSDamonService.class, post).create().startCommand(0, 1)::destroy);
	}

	@Test
	public void shopRegistersWithThePlacePickedOnTheMap() throws Exception {
		RegistActivity regist = registForm("新开小馆", "abc123", "abc123");
		regist.findViewById(R.id.getAddress).performClick();
		// The intent RegistActivity used to ask for a place is taken, and the picker is built from
		// it by hand.
		Intent pickIntent = shadowOf(regist).getNextStartedActivityForResult().intent;
		GetLocationActivity pick = Robolectric.buildActivity(GetLocationActivity.class, pickIntent).setup().get();
		((MapView) pick.findViewById(R.id.bmapLocationView)).getMap().performMapClick(new LatLng(39.93, 116.42));
		pick.onBackPressed();
		shadowOf(regist).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

		assertFullHeight(regist.findViewById(R.id.submitRegist));
		regist.findViewById(R.id.submitRegist).performClick();
		runService();
		// The form finishes only on success, so the toast can be read directly once it has.
		waitFor(regist::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject shop = server.store().shops.get(server.store().shops.size() - 1);
		assertEquals("新开小馆", shop.get("name").getAsString());
		assertEquals("13900000088", shop.get("phone").getAsString());
		// A tolerance of 0 means the tapped coordinates must reach the server unchanged.
		assertEquals(39.93, shop.get("latitude").getAsDouble(), 0);
		assertEquals(116.42, shop.get("longitude").getAsDouble(), 0);
	}

	@Test
	public void registrationRefusesUnequalPasswordsEmptyFieldsAndATakenName() throws Exception {
		RegistActivity regist = registForm("新开小馆", "abc123", "abc124");
		// Unequal passwords are refused before anything else. Emptying the captcha then gives the
		// incomplete-form toast, and neither attempt starts a service.
		regist.findViewById(R.id.submitRegist).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.captcha, "");
		regist.findViewById(R.id.submitRegist).performClick();
		assertEquals("请完善注册信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// Asking for a captcha disables its button and turns its text into a countdown.
		regist.findViewById(R.id.getCaptcha).performClick();
		waitFor(() -> !regist.findViewById(R.id.getCaptcha).isEnabled());
		assertTrue(text(regist, R.id.getCaptcha).endsWith("秒后重新获取"));

		// The name matches the shop that loginShop uses, so the server refuses it and the form
		// stays open.
		RegistActivity taken = registForm("老北京炸酱面", "abc123", "abc123");
		taken.findViewById(R.id.submitRegist).performClick();
		runService();
		waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(taken.isFinishing());
	}

	@Test
	public void closedRegistrationFormStopsListeningForAnswers() {
		// Runs the whole lifecycle through destroy, then expects no receiver left for the
		// getresponse action.
		Robolectric.buildActivity(RegistActivity.class).setup().pause().stop().destroy();
		Intent answer = new Intent("com.pritaza.msdelivery.getresponse");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(answer).isEmpty());
	}
}
