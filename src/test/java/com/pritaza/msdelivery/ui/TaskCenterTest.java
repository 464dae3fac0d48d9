/*
 * Exercises ShopListActivity, VenderCenterActivity and OrderMapActivity together with
 * MSDamonService under Robolectric, with StubServerTest's server. Most tests follow one order: log
 * the courier in so MSCache holds the user, start the daemon, wait until it has broadcast
 * getnewtask or the adapters have filled, then inspect the screens. start and startDaemon register
 * their teardown on the shared cleanup list, and broadcasts(action) counts sent broadcasts by
 * their full app-prefixed action. Tests change server.store() between daemon runs to make the
 * server refuse the courier or take an order back.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.db.MsdeliveryDb;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.domain.TaskTb;
import com.pritaza.msdelivery.domain.UserTb;
import com.pritaza.msdelivery.service.MSDamonService;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The older courier task center: log-in record, daemon, task screens and map. */
public class TaskCenterTest extends StubServerTest {

	/**
	 * The Robolectric application serves as the Context for MsLogic and MSCache and as the sender
	 * of the broadcasts the screens and the daemon listen for.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void playSounds() {
		// Gives every media source a duration of 100 ms and no preparation delay, because
		// ShadowMediaPlayer otherwise rejects sources it has no info for when the screens play
		// sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	<T extends Activity> T start(Class<T> type) {
		// setup() takes the activity through create, start and resume before it is returned.
		ActivityController<T> c = Robolectric.buildActivity(type).setup();
		// The teardown skips an activity that is already destroyed, so a test that ends it itself
		// is not torn down twice.
		cleanup.add(() -> { if (!c.get().isDestroyed()) c.destroy(); });
		return c.get();
	}

	ServiceController<MSDamonService> startDaemon() {
		// create() then startCommand(0, 1) is the order Android follows for a started service: no
		// flags, start id 1.
		ServiceController<MSDamonService> c = Robolectric.buildService(MSDamonService.class).create().startCommand(0, 1);
		// Each call adds its own teardown entry, so a test that restarts the daemon leaves every
		// controller it made to cleanup.
		cleanup.add(() -> c.destroy());
		return c;
	}

	/**
	 * Logs in through LaunchAndLoginTest, then reads the user back from MSCache, which is where
	 * the task screens read it.
	 */
	UserTb loginCourier() throws Exception {
		LaunchAndLoginTest.loggedIn("courier01", "123456");
		return MSCache.getInstance().getLogin(app);
	}

	static int broadcasts(String action) {
		// Only exact matches count. For example, broadcasts("getnewtask") counts the entries equal
		// to "com.pritaza.msdelivery.getnewtask", once per send.
		return Collections.frequency(broadcasts(), "com.pritaza.msdelivery." + action);
	}

	@Test
	public void logInStoresTheCourierForTheTaskScreens() throws Exception {
		UserTb courier = loginCourier();
		assertEquals("courier01", courier.getUserName());
		assertEquals("123456", courier.getUserPasswd());
		assertEquals("张伟", courier.getUserRealName());
	}

	@Test
	public void daemonReportsFetchesAndStoresTheTaskAndStopsWhenStopped() throws Exception {
		loginCourier();
		ServiceController<MSDamonService> daemon = startDaemon();
		// One getnewtask broadcast marks the point where the daemon has fetched and stored the
		// task; the position check then shows it also reported the courier's location.
		waitFor(() -> broadcasts("getnewtask") == 1);
		assertTrue(server.store().positions.containsKey("courier01"));
		MsLogic logic = MsLogic.getInstance(app);
		TaskTb task = logic.getTaskTbByStatus();
		assertEquals("东长安街", task.getMainStreetName());
		assertEquals(3, logic.getOrders("select * from [order] where taskId=?", new String[] { task.getTaskId() }).size());

		daemon.destroy();
		// After destroy, a new location and three seconds of main-looper time must not raise the
		// getmypoint count, which shows that location reporting stopped with the daemon.
		int points = broadcasts("getmypoint");
		System.setProperty("stub.location", "39.95,116.45");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(points, broadcasts("getmypoint"));
	}

	@Test
	public void updateFromAVersion3DatabaseStoresTheCourierAndTheTask() throws Exception {
		// a version-3 install: its user, shop and address tables lack the columns added since
		MsdeliveryDb v3 = new MsdeliveryDb(app, "msdelivery.db", null, 3);
		// getWritableDatabase makes the helper build the file at version 3; the loop then rebuilds
		// three tables with only [id] and the listed columns.
		SQLiteDatabase db = v3.getWritableDatabase();
		String[][] older = { { "user", "[userName] TEXT, [userPasswd] TEXT, [userType] INTEGER" },
				{ "shop", "[shopId] TEXT, [name] TEXT" }, { "address", "[addrId] TEXT, [name] TEXT" } };
		for (String[] table : older) {
			db.execSQL("drop table [" + table[0] + "]");
			db.execSQL("create table [" + table[0] + "] ([id] INTEGER PRIMARY KEY, " + table[1] + ")");
		}
		v3.close();
		// The test passes only if log-in and the daemon can store the user, shop and address rows
		// in this narrowed file.
		assertEquals("courier01", loginCourier().getUserName());
		startDaemon();
		waitFor(() -> broadcasts("getnewtask") == 1);
		MsLogic logic = MsLogic.getInstance(app);
		TaskTb task = logic.getTaskTbByStatus();
		assertEquals("老北京炸酱面", logic.getShopsByTask(task).get(0).getName());
		assertEquals("北京饭店", logic.getAddrsByTask(task).get(0).getName());
	}

	@Test
	public void taskCenterFillsOnNewTaskSwitchesPagesAndShowsAnOrder() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		assertEquals(View.VISIBLE, center.findViewById(R.id.emptyView).getVisibility());
		startDaemon();
		// The screen was opened before the daemon, so it showed the empty view first and must fill
		// from the daemon's broadcast while it is open.
		waitFor(() -> center.orderAdapter.getCount() == 3);
		assertEquals("东长安街", text(center, R.id.mainStreetName));
		assertEquals(View.GONE, center.findViewById(R.id.emptyView).getVisibility());

		center.findViewById(R.id.taskTitle_topbar).performClick();
		// Shops and addresses are checked after the title tap, separately from the orders awaited
		// above.
		waitFor(() -> center.addressAdapter.getCount() == 1 && center.shopAdapter.getCount() == 1);

		ViewPager pager = (ViewPager) center.findViewById(R.id.taskPager);
		center.findViewById(R.id.bItemImage3).performClick();
		assertEquals(2, pager.getCurrentItem());
		// Selecting the third bottom item moves to page index 2 and gives its label the colour the
		// test expects for the selected item.
		assertEquals(0xFFFF8C00, ((TextView) center.findViewById(R.id.bItemText3)).getCurrentTextColor());
		((ListView) center.pageViews.get(2)).performItemClick(null, 1, 1);
		// Tapping position 1, the second order, must switch the pager to the detail page at index
		// 3, which shows that order.
		assertEquals(3, pager.getCurrentItem());
		View detail = center.pageViews.get(3);
		assertEquals("何女士", text(detail, R.id.detail_ordercustomerName));
		assertEquals("川味小馆", text(detail, R.id.detail_shopname));
		assertEquals("北京饭店", text(detail, R.id.detail_orderdePoint));
		assertTrue(text(detail, R.id.detail_orderItemList).contains("=水煮鱼"));
		assertEquals("1", text(detail, R.id.detail_orderpayType));
	}

	@Test
	public void rowsShowShopsPointsAndOrders() throws Exception {
		loginCourier();
		startDaemon();
		waitFor(() -> broadcasts("getnewtask") == 1);
		ShopListActivity center = start(ShopListActivity.class);
		waitFor(() -> center.addressAdapter.getCount() == 1);
		// A throwaway ListView serves as the parent, so getView can inflate rows directly without
		// laying out the screen.
		ListView list = new ListView(center);
		View shop = center.shopAdapter.getView(0, null, list);
		assertEquals("老北京炸酱面", text(shop, R.id.shopitem_name));
		assertEquals("3份", text(shop, R.id.shopitem_count));
		assertEquals("北京饭店", text(center.addressAdapter.getView(0, null, list), R.id.addritem_name));
		View order = center.orderAdapter.getView(0, null, list);
		assertEquals("1001", text(order, R.id.orderitem_code));
		assertEquals("刘先生", text(order, R.id.orderitem_customer));
		assertEquals("￥46.0", text(order, R.id.orderitem_charge));
	}

	@Test
	public void venderCenterListsTheTaskShowsATappedOrderAndLogsOutFromItsAccountPage() throws Exception {
		loginCourier();
		startDaemon();
		waitFor(() -> broadcasts("getnewtask") == 1);
		VenderCenterActivity vender = start(VenderCenterActivity.class);
		waitFor(() -> vender.orderAdapter.getCount() == 3);
		assertEquals(1, vender.shopAdapter.getCount());
		vender.findViewById(R.id.bItemImage3).performClick();
		((ListView) vender.pageViews.get(2)).performItemClick(null, 1, 1);
		vender.findViewById(R.id.bItemImage4).performClick();
		View detail = vender.pageViews.get(3);
		// In this screen the fourth bottom item is pressed after the order tap to reach the detail
		// page, and the page must then be visible.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_scroll).getVisibility());
		// Joining six fields into one string checks them in a single assert; the last two are the
		// pay type and the status as the detail view prints them.
		assertEquals("何女士|13600000002|北京饭店B座305|72.0|1|4", text(detail, R.id.detail_ordercustomerName) + "|" + text(detail, R.id.detail_ordertel) + "|"
				+ text(detail, R.id.detail_orderdeliveryAddressInfo) + "|" + text(detail, R.id.detail_ordertotalCharge) + "|"
				+ text(detail, R.id.detail_orderpayType) + "|" + text(detail, R.id.detail_orderStatus));
		vender.findViewById(R.id.bItemImage5).performClick();
		assertEquals(4, vender.pager.getCurrentItem());
		vender.pageViews.get(4).findViewById(R.id.logoutSubmit).performClick();
		assertEquals(LoginActivity.class.getName(), nextActivity(vender));
		// Logout must also clear the stored user, not just start LoginActivity.
		assertNull(MsLogic.getInstance(app).getUser());
	}

	@Test
	public void taskMapMarksShopsPointsAndCourierAndFollowsHim() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		startDaemon();
		// Waits for the orders and also for a known own location, since the map marks the courier
		// as well.
		waitFor(() -> center.orderAdapter.getCount() == 3 && MSCache.getInstance().getMyLoc() != null);
		center.findViewById(R.id.taskTitle_topbar).performClick();
		waitFor(() -> center.addressAdapter.getCount() == 1);

		OrderMapActivity map = start(OrderMapActivity.class);
		List<Overlay> marks = map.baiduMap.getOverlays();
		// The order of the overlays matters: the courier's marker is the last one, as the position
		// check on index 2 below relies on.
		assertEquals(3, marks.size());
		assertEquals(R.drawable.icon_geo, ((Marker) marks.get(0)).getIcon().getResourceId());
		assertEquals(R.drawable.gen_yellow, ((Marker) marks.get(1)).getIcon().getResourceId());
		assertEquals(R.drawable.gen_blue, ((Marker) marks.get(2)).getIcon().getResourceId());

		// The camera is first moved away to (30, 120), so the fourth bottom item must re-centre it
		// at latitude 39.915.
		map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30, 120)));
		map.findViewById(R.id.bItemImage4).performClick();
		assertEquals(39.915, map.baiduMap.getMapStatus().target.latitude, 1e-9);

		// A location broadcast must move the courier marker to the new point without adding
		// overlays, so the count stays 3.
		app.sendBroadcast(new Intent("com.pritaza.msdelivery.getmypoint").putExtra("mypoint", "{\"latitude\":39.93,\"longitude\":116.42}"));
		waitFor(() -> map.baiduMap.getOverlays().size() == 3
				&& ((Marker) map.baiduMap.getOverlays().get(2)).getPosition().latitude == 39.93);
	}

	@Test
	public void serverRefusingTheCourierSendsTheTaskCenterBackToLogIn() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		// With the password changed on the server, the daemon's next request is refused, which
		// must send the open task center back to log-in and clear the stored user.
		server.store().user("courier01").addProperty("password", "changed");
		startDaemon();
		assertEquals(LoginActivity.class.getName(), nextActivity(center));
		assertTrue(center.isFinishing());
		assertNull(MsLogic.getInstance(app).getUser());
	}

	@Test
	public void killBroadcastClosesTheTaskCenter() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		app.sendBroadcast(new Intent("com.pritaza.msdelivery.needkill"));
		// The receiver runs on the main looper, so idling it delivers needkill before the check
		// that the screen is finishing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
	}

	@Test
	public void ordersTheServerTakesBackLeaveTheTaskCenter() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		ServiceController<MSDamonService> daemon = startDaemon();
		waitFor(() -> center.orderAdapter.getCount() == 3);
		daemon.destroy();
		// The first daemon is stopped before the order is reassigned to another courier, and a new
		// one is started so that its fetch sees the change.
		server.store().backorder("BO20240001").addProperty("courier", "courier06");
		startDaemon();
		waitFor(() -> center.orderAdapter.getCount() == 2);
		// The list drops to 2 but getnewtask stays at 1, so an order taken back is not announced
		// as a new task.
		assertEquals(1, broadcasts("getnewtask"));
	}

	@Test
	public void taskCenterWarnsWithoutNetworkAndAsksBeforeLeaving() throws Exception {
		loginCourier();
		ShopListActivity center = start(ShopListActivity.class);
		// Clearing the active network and then sending CONNECTIVITY_ACTION makes the screen find
		// no connection through its ConnectivityManager, cm.
		shadowOf(center.cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> "网络不可用".equals(text(center, R.id.topTitle)));
		center.findViewById(R.id.topTitle).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(center).getNextStartedActivity().getAction());

		center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// On the back-key dialog, the positive button keeps the screen open; the negative one
		// finishes it and stops the service started with the httppost action.
		assertFalse(center.isFinishing());
		center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
		assertEquals("com.pritaza.msdelivery.httppost", shadowOf(app).getNextStoppedService().getAction());
	}
}
