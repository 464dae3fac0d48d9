/*
 * Robolectric tests that drive the main screen's order pages against a stub server whose order
 * store each test edits in place. main() logs in before opening the activity, and page() turns an
 * index into a page: 0 to 2 are pages inside the first top-level fragment's inner pager, and 3 is
 * the second top-level fragment. Loads are asynchronous, so waitRows and waitFor poll until the
 * list holds the expected rows. Each test edits server.store(), triggers a reload (broadcast, pull
 * down, pull up or a confirm dialog), then checks rows, toasts, order statuses and started
 * intents.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.adapter.ViewPagerAdapter;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.library.PullToRefreshBase;
import com.pritaza.msdelivery.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1600dp")
public class OrderTabsTest extends StubServerTest {

	/**
	 * Logs in first, then passes what loggedIn returns to open() as the launch intent, so the
	 * screen starts with a logged-in session.
	 */
	static MainActivity main(String account, String password) throws Exception {
		return open(MainActivity.class, LaunchAndLoginTest.loggedIn(account, password));
	}

	/** Page 0 grab, 1 to pick up, 2 delivering (inside MainFragment0); 3 = the finished page. */
	static Fragment page(MainActivity main, int i) {
		// For example, page(main, 2) asks the inner pager's adapter for item 2, and page(main, 3)
		// skips the inner pager and returns the second top-level fragment.
		return i == 3 ? main.fragments.get(1)
				: ((ViewPagerAdapter) ((MainFragment0) main.fragments.get(0)).viewPager.getAdapter()).getItem(i);
	}

	static PullToRefreshListView pullList(Fragment page) {
		// Every order page is expected to inflate its pull-to-refresh list under this same id.
		return (PullToRefreshListView) page.getView().findViewById(R.id.pullToRefreshListview);
	}

	static ListView list(Fragment page) {
		// The inner ListView's positions and children include the header row, which is why callers
		// add one to row indexes.
		return pullList(page).getRefreshableView();
	}

	/** Waits until the page lists n orders (the list's row 0 is the empty header). */
	static void waitRows(Fragment page, int n) throws Exception {
		// Both checks are needed: getCount counts adapter items and getChildCount counts laid-out
		// views, which all fit because of the tall-screen qualifier. For n = 3 it waits for 4 and
		// 4.
		waitFor(() -> list(page).getCount() == n + 1 && list(page).getChildCount() == n + 1);
	}

	static View row(Fragment page, int i) {
		// Offset by one to skip the header, so row(page, 0) is the first order.
		return list(page).getChildAt(i + 1);
	}

	JsonObject order(String id) {
		// Returns the live object in the stub store, so addProperty or remove on it changes what
		// the server answers on the next load.
		return server.store().order(id);
	}

	/** Clicks the view and then the dialog's confirm or cancel button; returns the dialog text. */
	static String confirm(View button, boolean ok) {
		button.performClick();
		// Takes the most recent dialog, which must be the one this click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String word = ((TextView) dialog.findViewById(R.id.tv_dialog_word)).getText().toString();
		dialog.findViewById(ok ? R.id.tv_dialog_queding : R.id.tv_dialog_quxiao).performClick();
		// Either button must close the dialog.
		assertFalse(dialog.isShowing());
		return word;
	}

	/** Waits for the page's rows, confirms the first row's button and waits until that row has left; returns the dialog text. */
	static String confirmFirst(Fragment page, int rows, int button) throws Exception {
		// Waiting first makes sure row 0 exists before its button is clicked.
		waitRows(page, rows);
		String word = confirm(row(page, 0).findViewById(button), true);
		// The row count dropping by one shows that the server round trip finished and the list
		// reloaded.
		waitRows(page, rows - 1);
		return word;
	}

	void showOrderTab(MainActivity main, int id) {
		// The order tabs live in the first top-level fragment's view, not in the activity's own
		// layout.
		main.fragments.get(0).getView().findViewById(id).performClick();
	}

	@Test
	public void tabIndexAndTabsSwitchPagesAndOrderTabsShowCounts() throws Exception {
		// Logs in without opening the main screen, so that the next line can open it with its own
		// tabIndex extra.
		LaunchAndLoginTest.loggedIn("courier01", "123456");
		MainActivity main = open(MainActivity.class, new Intent().putExtra("tabIndex", 1));
		assertEquals(1, main.viewPager.getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.main_tab_1)).isChecked());
		main.findViewById(R.id.main_tab_0).performClick();
		assertEquals(0, main.viewPager.getCurrentItem());
		View orders = main.fragments.get(0).getView();
		// Tab labels carry counts that arrive after a server load, so the test polls instead of
		// asserting at once.
		waitFor(() -> "待取货(1)".equals(text(orders, R.id.order_tab_1)));
		assertEquals("配送中(1)", text(orders, R.id.order_tab_2));
		showOrderTab(main, R.id.order_tab_2);
		assertEquals(2, ((MainFragment0) main.fragments.get(0)).viewPager.getCurrentItem());
	}

	@Test
	public void grabbableOrdersShowTheirRowsAndReloadOnBroadcast() throws Exception {
		MainActivity main = main("courier01", "123456");
		Fragment grab = page(main, 0);
		waitRows(grab, 3);
		View row = row(grab, 0);
		assertEquals("送货订单", text(row, R.id.fag_0_tv_order_type));
		assertEquals("老北京炸酱面", text(row, R.id.fag_0_tv_fahuo_content));
		assertEquals("东城区王府井大街", text(row, R.id.tvFaHuo));
		assertEquals("东城区东单北大街协和医院门诊楼", text(row, R.id.fag_0_tv_shouhuo_content));
		assertEquals("0.6", text(row, R.id.fag_0_tv_order_distance_content));
		assertEquals("￥6.4元", text(row, R.id.fag_0_tv_order_charge));
		assertEquals("点击立即抢单", text(row, R.id.fag_0_tv_huadong));
		assertEquals("取货地", text(row(grab, 1), R.id.fag_0_tv_fahuo));

		// Status 16 removes N1002 from the grab list, and the broadcast action makes the page
		// reload, so the rows drop from 3 to 2.
		order("N1002").addProperty("orderStatus", 16);
		main.sendBroadcast(new Intent("com.refresh.orderFragment"));
		waitRows(grab, 2);
	}

	@Test
	public void grabbingAnOrderMovesItToPickUp() throws Exception {
		MainActivity main = main("courier01", "123456");
		// Grabbing sets the order to status 3 (pick-up) and assigns it to this account's courier
		// id, so the pick-up list grows from 1 to 2 and its tab label follows.
		assertEquals("是否确认抢单？", confirmFirst(page(main, 0), 3, R.id.fag_0_ry_huadong));
		assertEquals("抢单成功！可在待取货页面查看", ShadowToast.getTextOfLatestToast());
		assertEquals(3, status("N1001"));
		assertEquals("1001", order("N1001").get("courierId").getAsString());
		showOrderTab(main, R.id.order_tab_1);
		waitRows(page(main, 1), 2);
		assertEquals("待取货(2)", text(main.fragments.get(0).getView(), R.id.order_tab_1));
	}

	@Test
	public void pickUpListShowsMyOrdersAndReloadsOnPullDown() throws Exception {
		MainActivity main = main("courier01", "123456");
		Fragment pick = page(main, 1);
		waitRows(pick, 1);
		assertEquals("东城区东长安街北京饭店B座", text(row(pick, 0), R.id.fag_1_tv_shouhuo_content));
		assertTrue(text(row(pick, 0), R.id.fag_1_tv_order_wait_time).matches("顾客已等待\\d.*"));
		// Assigns another order to this courier; setRefreshing starts a pull-down reload that
		// should show it, taking the list from 1 row to 2.
		order("N1010").addProperty("courierId", "1001");
		pullList(pick).setRefreshing();
		waitRows(pick, 2);
	}

	@Test
	public void pullUpAddsTheNextPageUntilNoneIsLeft() throws Exception {
		// Adds 20 copies of N1003 with ids P0 to P19 and statuses alternating 3 and 4. Pick-up and
		// delivering each then hold 11 orders: their seeded one plus 10 copies.
		for (int i = 0; i < 20; i++) {
			JsonObject o = order("N1003").deepCopy();
			o.addProperty("id", "P" + i);
			o.addProperty("orderStatus", 3 + i % 2);
			server.store().orders.add(o);
		}
		MainActivity main = main("courier01", "123456");
		for (int p = 1; p <= 2; p++) {
			showOrderTab(main, p == 1 ? R.id.order_tab_1 : R.id.order_tab_2);
			Fragment page = page(main, p);
			// A count of 11 is the header plus ten rows. The first pull-up adds the eleventh
			// (count 12), and the second finds nothing left and shows the "no more" toast.
			waitFor(() -> list(page).getCount() == 11);
			((PullToRefreshBase.OnRefreshListener2<ListView>) page).onPullUpToRefresh(pullList(page));
			waitFor(() -> list(page).getCount() == 12);
			((PullToRefreshBase.OnRefreshListener2<ListView>) page).onPullUpToRefresh(pullList(page));
			waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
			// Clears the toast so the second page's wait cannot match the first page's message.
			ShadowToast.reset();
		}
	}

	@Test
	public void confirmingPickUpMovesTheOrderToDelivering() throws Exception {
		MainActivity main = main("courier01", "123456");
		showOrderTab(main, R.id.order_tab_1);
		// Confirming pick-up moves N1003 from status 3 to 4, switches the inner pager to
		// delivering (index 2), and that list grows from 1 to 2.
		assertEquals("是否确认取货成功？", confirmFirst(page(main, 1), 1, R.id.fag_1_tv_queren));
		assertEquals("取货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, status("N1003"));
		assertEquals(2, ((MainFragment0) main.fragments.get(0)).viewPager.getCurrentItem());
		waitRows(page(main, 2), 2);
	}

	@Test
	public void confirmingDeliveryMovesTheOrderToFinished() throws Exception {
		MainActivity main = main("courier01", "123456");
		showOrderTab(main, R.id.order_tab_2);
		// Confirming delivery sets N1004 to status 6 and switches the top-level pager to index 1,
		// where the finished list then shows three rows with this order first.
		assertEquals("是否确认已送达？", confirmFirst(page(main, 2), 1, R.id.fag_2_tv_queren));
		assertEquals("送达成功", ShadowToast.getTextOfLatestToast());
		assertEquals(6, status("N1004"));
		assertEquals(1, main.viewPager.getCurrentItem());
		Fragment finished = page(main, 3);
		waitRows(finished, 3);
		assertEquals("订单编号  NO2024000004", text(row(finished, 0), R.id.tv_order_num));
		assertEquals("成功送达", text(row(finished, 0), R.id.tv_status));
	}

	@Test
	public void transferredOrderIsOfferedToItsCourierAloneAndTakenToPickUp() throws Exception {
		// The other courier sees two grabbable orders, while this courier sees a third,
		// transferred order whose button text differs. Taking it sets status 3 and moves it to
		// this courier's pick-up list.
		waitRows(page(main("courier06", "654321"), 0), 2);
		MainActivity main = main("courier01", "123456");
		Fragment grab = page(main, 0);
		waitRows(grab, 3);
		assertEquals("点击立即接单", text(row(grab, 2), R.id.fag_0_tv_huadong));
		confirm(row(grab, 2).findViewById(R.id.fag_0_ry_huadong), true);
		waitRows(grab, 2);
		assertEquals(3, status("N1011"));
		showOrderTab(main, R.id.order_tab_1);
		waitRows(page(main, 1), 2);
	}

	/** Four orders of types 0-3 in each list, reloaded with their types turned by one; fees beside the map icon. */
	@Test
	public void reloadedRowsShowTheirOwnPlaceLabelAndFeeBesideMapIcon() throws Exception {
		List<JsonObject> orders = server.store().orders;
		// Keeps only the first four seeded orders, so every page shows exactly four rows.
		orders.subList(4, orders.size()).clear();
		MainActivity main = main("courier01", "123456");
		// Status per page index, the same numbers the move tests rely on: grab 1, pick-up 3,
		// delivering 4, finished 6.
		int[] statuses = { 1, 3, 4, 6 };
		// For each page: the place-label view, then the fee view and the map icon where the page
		// has them. The finished page reuses the grab page's label id.
		int[][] ids = { { R.id.fag_0_tv_fahuo }, { R.id.fag_1_tv_fahuo, R.id.fag_1_tv_order_charge, R.id.fag_1_iv_mapbiaoshi },
				{ R.id.fag_2_tv_fahuo, R.id.fag_2_tv_order_charge, R.id.fag_2_iv_mapbiaoshi }, { R.id.fag_0_tv_fahuo } };
		// Expected label, indexed by orderType.
		String[] labels = { "发货地", "取货地", "发货地", "买货地" };
		for (int p = 0; p < 4; p++) {
			Fragment page = page(main, p);
			for (int turn = 0; turn < 2; turn++) {
				for (int i = 0; i < 4; i++) {
					orders.get(i).addProperty("orderStatus", statuses[p]);
					orders.get(i).addProperty("courierId", "1001");
					// Turn 0 gives the four orders types 0, 1, 2, 3 and turn 1 gives 1, 2, 3, 0.
					// Every recycled row is rebound to a different type, so a label left over from
					// the previous binding would fail.
					orders.get(i).addProperty("orderType", (i + turn) % 4);
				}
				pullList(page).setRefreshing();
				int first = turn;
				// Checking row 1's type against the turn proves the list shows this turn's reload
				// and not the previous one.
				waitFor(() -> list(page).getChildCount() == 5 && ((Order) list(page).getItemAtPosition(1)).getOrderType() == first);
				// Runs pending main-thread work so binding and layout are done before texts and
				// positions are read.
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < 4; i++) {
					Order o = (Order) list(page).getItemAtPosition(i + 1);
					assertEquals(labels[o.getOrderType()], text(row(page, i), ids[p][0]));
					// The extra address field is filled only for type 0 and must be blank for the
					// other types.
					assertEquals(o.getOrderType() == 0 ? o.getbAddress() : "", text(row(page, i), R.id.tvFaHuo));
					if (ids[p].length > 1) {
						assertTrue(text(row(page, i), ids[p][1]).matches("￥[\\d.]+元"));
						// Compares the two views' rectangles in screen coordinates, so the fee
						// text must not overlap the map icon.
						assertFalse(Rect.intersects(onScreen(row(page, i).findViewById(ids[p][1])),
								onScreen(row(page, i).findViewById(ids[p][2]))));
					}
				}
			}
		}
	}

	/** Rows reloaded for orders without fee, wait time or receiving place show none of them. */
	@Test
	public void reloadedRowsClearWhatTheOrderLacks() throws Exception {
		List<JsonObject> orders = server.store().orders;
		orders.subList(4, orders.size()).clear();
		// Keeps the original objects so each turn can start again from full copies. deepCopy below
		// stops removals from reaching them.
		List<JsonObject> seeded = new ArrayList<JsonObject>(orders);
		MainActivity main = main("courier01", "123456");
		int[] statuses = { 1, 3, 4, 6 };
		int[][] ids = { { R.id.fag_0_tv_shouhuo_content, R.id.fag_0_tv_order_charge },
				{ R.id.fag_1_tv_shouhuo_content, R.id.fag_1_tv_order_charge, R.id.fag_1_tv_order_wait_time },
				{ R.id.fag_2_tv_shouhuo_content, R.id.fag_2_tv_order_charge, R.id.fag_2_tv_order_wait_time },
				{ R.id.fag_0_tv_shouhuo_content, R.id.fag_0_tv_order_charge } };
		for (int p = 0; p < 4; p++) {
			Fragment page = page(main, p);
			for (int turn = 0; turn < 2; turn++) {
				for (int i = 0; i < 4; i++) {
					JsonObject o = seeded.get(i).deepCopy();
					orders.set(i, o);
					o.addProperty("orderStatus", statuses[p]);
					o.addProperty("courierId", "1001");
					o.addProperty("orderType", i);
					// Turn 1 removes the fee, wait time and address fields, so the reused rows
					// must clear what they showed in turn 0.
					for (String field : turn == 0 ? new String[0] : new String[] { "deliveryCharge", "yTime", "eAddress", "orAddress" }) {
						o.remove(field);
					}
				}
				pullList(page).setRefreshing();
				boolean full = turn == 0;
				// A non-null eAddress on row 1 matches a turn-0 load, so this wait can tell the
				// two reloads apart.
				waitFor(() -> list(page).getChildCount() == 5
						&& full == (((Order) list(page).getItemAtPosition(1)).geteAddress() != null));
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < 4; i++) {
					for (int id : ids[p]) {
						// Each listed view must have text exactly when the order had the fields.
						assertEquals(full, !text(row(page, i), id).isEmpty());
					}
				}
			}
		}
	}

	static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Builds the view's bounds from its screen position plus its current width and height.
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	@Test
	public void callButtonsDialTheShopAndTheCustomer() throws Exception {
		MainActivity main = main("courier01", "123456");
		waitRows(page(main, 1), 1);
		// The pick-up row's call button dials one stored number, and the delivering row's button
		// dials another.
		row(page(main, 1), 0).findViewById(R.id.fag_1_tv_lianxi).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65000001", dial.getDataString());
		waitRows(page(main, 2), 1);
		row(page(main, 2), 0).findViewById(R.id.fag_2_tv_lianxi).performClick();
		assertEquals("tel:13700000004", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void finishedOrdersShowStatusTextAndIcon() throws Exception {
		// Reassigns N1006 before logging in as the other account, which then has four finished
		// rows with N1006 first.
		order("N1006").addProperty("courierId", "1002");
		order("N1009").remove("orderType"); // an order without a type is listed too
		MainActivity main = main("courier06", "654321");
		Fragment finished = page(main, 3);
		waitRows(finished, 4);
		// Expected status text and icon for rows 0 to 3. Two different statuses share the same
		// tick icon.
		String[] texts = { "异常送达", "成功送达", "审核成功", "审核失败" };
		int[] icons = { R.drawable.delivery_wrong, R.drawable.delivery_right, R.drawable.delivery_right,
				R.drawable.icon_approve_error };
		for (int i = 0; i < 4; i++) {
			assertEquals(texts[i], text(row(finished, i), R.id.tv_status));
			ImageView icon = (ImageView) row(finished, i).findViewById(R.id.iv_status);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Row 0's time is characters 11 to 15 of that order's pickTime string.
		assertEquals(order("N1006").get("pickTime").getAsString().substring(11, 16), text(row(finished, 0), R.id.tv_time));
		assertEquals("￥4.00元", text(row(finished, 0), R.id.fag_0_tv_order_charge));
	}

	@Test
	public void rowsOpenOrderDetailsWithTheirMode() throws Exception {
		MainActivity main = main("courier01", "123456");
		// Each entry holds the page index, whether to click the row or the map icon, the expected
		// "statue" extra and the expected order id.
		String[][] clicks = { { "0", "row", "3", "N1001" }, { "1", "row", "4", "N1003" },
				{ "1", "map", "1", "N1003" }, { "2", "row", "5", "N1004" }, { "2", "map", "2", "N1004" } };
		for (String[] c : clicks) {
			Fragment page = page(main, Integer.parseInt(c[0]));
			waitFor(() -> list(page).getChildCount() > 1);
			if (c[1].equals("row")) {
				// Position 1 is the first order, because position 0 is the header.
				list(page).performItemClick(row(page, 0), 1, 0);
			} else {
				row(page, 0).findViewById(c[0].equals("1") ? R.id.fag_1_iv_mapbiaoshi : R.id.fag_2_iv_mapbiaoshi)
						.performClick();
			}
			Intent detail = shadowOf(main).getNextStartedActivity();
			assertEquals(OrderContentActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(c[2], detail.getStringExtra("statue"));
			assertEquals(c[3], ((Order) detail.getSerializableExtra("order")).getId());
		}
	}

	@Test
	public void cancelInTheConfirmDialogsChangesNothing() throws Exception {
		MainActivity main = main("courier01", "123456");
		waitRows(page(main, 0), 3);
		waitRows(page(main, 1), 1);
		waitRows(page(main, 2), 1);
		confirm(row(page(main, 0), 0).findViewById(R.id.fag_0_ry_huadong), false);
		confirm(row(page(main, 1), 0).findViewById(R.id.fag_1_tv_queren), false);
		confirm(row(page(main, 2), 0).findViewById(R.id.fag_2_tv_queren), false);
		// Advances the clock a second, so a request that a cancel had wrongly sent would have
		// reached the store before the statuses are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, status("N1001"));
		assertEquals(3, status("N1003"));
		assertEquals(4, status("N1004"));
	}

	@Test
	public void grabOfAnOrderTakenMeanwhileShowsRefusalAndDropsIt() throws Exception {
		MainActivity main = main("courier01", "123456");
		Fragment grab = page(main, 0);
		waitRows(grab, 3);
		// Changes the order on the server behind the list's back, so the grab that follows is
		// refused.
		order("N1001").addProperty("orderStatus", 3);
		order("N1001").addProperty("courierId", "1002");
		confirm(row(grab, 0).findViewById(R.id.fag_0_ry_huadong), true);
		// The refused order still leaves the list, and its courier stays the one set on the
		// server.
		waitRows(grab, 2);
		assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
		assertEquals("1002", order("N1001").get("courierId").getAsString());
	}

	@Test
	public void notOnboardedCourierIsToldSo() throws Exception {
		MainActivity main = main("newbie06", "111111");
		waitFor(() -> ShadowToast.showedToast("账号未入职，请联系客服"));
		// Subtracts the header, so no pick-up orders were loaded for an account that is not
		// onboarded.
		assertEquals(0, list(page(main, 1)).getCount() - 1);
	}
}
