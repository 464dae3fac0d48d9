/*
 * Tests adding open orders to the courier's current task. The daemon service loads the task and
 * the task center lists its orders. The add screen picks a restaurant, a delivery point and
 * orders. Pressing add sends them to the server and stores them locally under the task. The cases
 * cover an add before anything is picked, no task yet, the task vanishing on the server, an order
 * taken meanwhile, a server that doesn't answer, and a restaurant tapped while its list reloads.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.OrderTb;
import com.pritaza.msdelivery.service.MSDamonService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class AddOrdersTest extends StubServerTest {

	@Before
	public void logIn() throws Exception {
		// Every media source gets a 100 ms duration, so any player the app creates can be prepared
		// under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		LaunchAndLoginTest.loggedIn("courier01", "123456");
	}

	/** Runs the daemon until the task is in the task center, then opens 添加订单 from its top left. */
	OrderListActivity taskCenterThenAdd(ShopListActivity[] center) throws Exception {
		ServiceController<MSDamonService> daemon = Robolectric.buildService(MSDamonService.class).create().startCommand(0, 1);
		ActivityController<ShopListActivity> screen = Robolectric.buildActivity(ShopListActivity.class).setup();
		// The screen's lifecycle is ended and the daemon destroyed after the test, so neither
		// keeps running into the next one.
		cleanup.add(() -> { screen.pause().stop().destroy(); daemon.destroy(); });
		// The one-element array hands the task center back to a caller that watches its adapter
		// later.
		center[0] = screen.get();
		// The seeded task starts with three orders, so this waits until the daemon has loaded
		// them.
		waitFor(() -> center[0].orderAdapter.getCount() == 3);
		center[0].findViewById(R.id.leftTop).performClick();
		Intent next = shadowOf(center[0]).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
		return open(OrderListActivity.class, next);
	}

	/** Picks the first two open orders of the first restaurant listed at its first point (in the seed: both of 川味小馆). */
	static void pickBoth(OrderListActivity add) throws Exception {
		tap(add.restaurantList, 0);
		tap(add.addressList, 0);
		tap(add.orderList, 0);
		tap(add.orderList, 1);
	}

	static void pressAdd(OrderListActivity add) throws Exception {
		add.findViewById(R.id.bItemImage4).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	static void tap(ListView list, int position) throws Exception {
		// Lists are filled asynchronously, so this waits until the list is shown and has the row
		// before clicking it.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > position);
		// A fresh row view from the adapter is passed, with the position doubling as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static String storedOfShop(String shopId) {
		StringBuilder stored = new StringBuilder();
		// Reads the local orders of the current task for one shop and joins their ids, each
		// followed by ';', e.g. "BO20240002;" for a single order.
		for (OrderTb o : MsLogic.getInstance(RuntimeEnvironment.getApplication()).getOrders("select * from [order] where taskId=? and shopId=?",
				new String[] { MSCache.getInstance().getTask().getTaskId(), shopId })) {
			stored.append(o.getOrderId()).append(';');
		}
		return stored.toString();
	}

	@Test
	public void addTwoOrdersOfARestaurantAfterAnEmptyTapAndSeeThemInTheTaskCenter() throws Exception {
		ShopListActivity[] center = new ShopListActivity[1];
		OrderListActivity add = taskCenterThenAdd(center);
		add.findViewById(R.id.bItemImage4).performClick();
		// Pressing add with nothing picked must leave the button enabled again.
		waitFor(() -> add.itemImage4.isEnabled());
		pickBoth(add);
		pressAdd(add);
		// 3 orders at start plus the 2 added gives 5.
		waitFor(() -> center[0].orderAdapter.getCount() == 5);
		// Shop 2 already held BO20240002 and now also holds the two orders picked.
		assertEquals("BO20240002;BO20240004;BO20240005;", storedOfShop("2"));
		// The server must record the task id on each added order.
		assertEquals(MSCache.getInstance().getTask().getTaskId(), server.store().backorder("BO20240005").get("taskId").getAsString());
	}

	@Test
	public void withoutTaskOrWithAnOrderTakenMeanwhileNothingIsAddedAndOtherOrdersCanBeAddedAfter() throws Exception {
		OrderListActivity early = open(OrderListActivity.class, null);
		early.findViewById(R.id.bItemImage4).performClick();
		// The daemon hasn't run here, so there is no task and the add is refused at once.
		assertEquals("您暂时没有订单任务，不能添加新订单", ShadowToast.getTextOfLatestToast());

		OrderListActivity add = taskCenterThenAdd(new ShopListActivity[1]);
		pickBoth(add);
		List<JsonObject> tasks = new ArrayList<JsonObject>(server.store().tasks);
		// The server's tasks are saved and emptied so that the add is answered with 任务不存在, and
		// they are restored afterwards.
		server.store().tasks.clear();
		add.findViewById(R.id.bItemImage4).performClick();
		waitFor(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.itemImage4.isEnabled());
		server.store().tasks.addAll(tasks);
		pickBoth(add);
		// orderStatus 1 marks BO20240004 as taken, so the next add is refused with its id.
		server.store().backorder("BO20240004").addProperty("orderStatus", 1);
		// Two copies of BO20240005, moved to shop 1 at point p1, give the first restaurant free
		// orders for the final add.
		for (String id : new String[] { "BO20240011", "BO20240012" }) {
			JsonObject free = server.store().backorder("BO20240005").deepCopy();
			free.addProperty("id", id);
			free.addProperty("shopId", 1);
			free.addProperty("deliveryPointId", "p1");
			server.store().backorders.add(free);
		}
		add.findViewById(R.id.bItemImage4).performClick();
		waitFor(() -> "订单已被他人接走：BO20240004".equals(ShadowToast.getTextOfLatestToast()));
		// The refused add stores nothing, so shop 2 keeps only its original order.
		assertEquals("BO20240002;", storedOfShop("2"));
		assertTrue(add.itemImage4.isEnabled());
		pickBoth(add);
		pressAdd(add);
		// Shop 1's seeded BO20240001 and BO20240003 are joined by the two copies.
		assertEquals("BO20240001;BO20240003;BO20240011;BO20240012;", storedOfShop("1"));
	}

	@Test
	public void anAppendThatGetsNoAnswerIsReportedAndTheButtonComesBack() throws Exception {
		OrderListActivity add = taskCenterThenAdd(new ShopListActivity[1]);
		pickBoth(add);
		// basePath now points at a port where nothing answers, so the add request fails.
		AppConfig.basePath = "http://127.0.0.1:1";
		add.findViewById(R.id.bItemImage4).performClick();
		waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.itemImage4.isEnabled());
	}

	@Test
	public void aShownRestaurantTappedWhileTheListReloadsIsTheOneTapped() throws Exception {
		OrderListActivity add = taskCenterThenAdd(new ShopListActivity[1]);
		ListView list = add.restaurantList;
		// With the seed, exactly one restaurant is listed.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		for (String id : new String[] { "BO20240004", "BO20240005" }) {
			// With both of its orders taken, the reload will find no restaurant, leaving the list
			// empty.
			server.store().backorder(id).addProperty("orderStatus", 1);
		}
		add.findViewById(R.id.bItemImage2).performClick();
		long end = System.currentTimeMillis() + 10000;
		// Busy-waits up to 10 s until message 1 is queued on the handler, so the tap lands after
		// the reload's answer is posted but before it is handled.
		while (!add.handler.hasMessages(1) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// The row tapped is the one still shown, so the selection must be that restaurant even
		// though the reload is about to empty the list.
		list.performItemClick(null, 0, 0);
		assertEquals("川味小馆", add.selectedRestaurant.getName());
		waitFor(() -> list.getCount() == 0);
	}
}
