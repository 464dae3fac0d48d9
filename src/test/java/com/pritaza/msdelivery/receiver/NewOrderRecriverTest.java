/*
 * Tests the new-order push receiver end to end. push sends a JPush custom-message broadcast
 * carrying an order's JSON. The tests then check which local order lists the order lands in, which
 * tone starts and how many order-list change broadcasts go out. setUp logs a courier in, opens the
 * database and lets every tone play, while Robolectric's MediaPlayer shadow records each player
 * made. endTones removes the account's stored orders and then stops the receiver's tone threads,
 * so none runs into the next test.
 */
package com.pritaza.msdelivery.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.util.JsonUtil;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class NewOrderRecriverTest extends StubServerTest {

	/**
	 * Synchronized because players may be created on tone threads while the test thread reads the
	 * list.
	 */
	final List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<MediaPlayer>());
	Application app;
	DBWrapper db;

	/** A pushed order as JPush delivers it: the custom message is the order's JSON. */
	public static void push(String id, int status, String createTime) {
		// The shop and customer fields are fixed, the order code is C plus the id, and createTime
		// is left out when null.
		String json = "{\"id\":\"" + id + "\",\"orderStatus\":" + status + ",\"orderType\":0,\"orderCode\":\"C" + id
				+ "\",\"bName\":\"面馆\",\"bAddress\":\"王府井\",\"eName\":\"陈女士\",\"eAddress\":\"东单\",\"eTel\":\"137\""
				+ (createTime == null ? "" : ",\"createTime\":\"" + createTime + "\"") + "}";
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
				.addCategory("com.pritaza.msdelivery").putExtra(JPushInterface.EXTRA_MESSAGE, json));
		// Runs the receiver on the main looper before push returns, so the database can be checked
		// right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String today() {
		// The current day at 10:00:00, in the same form JsonUtil reads dates in.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10:00:00";
	}

	public static void logInCourier() {
		SharedDataTool.getInstance().saveUserBase(JsonUtil.fromJson(
				"{\"id\":\"1001\",\"account\":\"courier01\",\"password\":\"123456\",\"type\":1,\"orgId\":1}", UserBase.class));
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		logInCourier();
		db = new DBWrapper(app);
		// All three idle flags are set true so the receiver may start any tone.
		AppConfig.voiceIdle = AppConfig.gaiPaiVoiceIdle = AppConfig.stationVoiceIdle = true;
		// Every source reports a length of 60 s, so a started player stays STARTED while the test
		// checks it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Cuts the tones' sleeps short: with no transfer stored every tone thread ends at once. */
	@After
	public void endTones() throws Exception {
		db.clearAccountData("courier01");
		// Tone threads are found by class name, as any nested or anonymous class of
		// NewOrderRecriver, and join waits for each to end.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(NewOrderRecriver.class.getName() + "$")) {
				t.interrupt();
				t.join();
			}
		}
	}

	void waitForTone(int resId) throws Exception {
		// Exactly one player must exist and be playing, so a second tone would make the wait fail.
		waitFor(() -> players.size() == 1 && shadowOf(players.get(0)).getState() == State.STARTED);
		assertEquals(resId, shadowOf(players.get(0)).getSourceResId());
	}

	List<String> ids(List<Order> orders) {
		List<String> ids = new ArrayList<String>();
		for (Order o : orders) {
			ids.add(o.getId());
		}
		// Sorted so the comparison ignores the order in which the database returns rows.
		Collections.sort(ids);
		return ids;
	}

	int changes() {
		return Collections.frequency(broadcasts(), "com.orderslist.change");
	}

	@Test
	public void newOrdersAreStoredWithOneToneAndAGrabbedOneLeaves() throws Exception {
		push("P1", 0, today());
		push("P2", 1, today());
		// The test expects statuses 0 and 1 both to land in the list CheckData reads.
		assertEquals(List.of("P1", "P2"), ids(db.CheckData()));
		waitForTone(R.raw.new_order);
		// While the tone plays, voiceIdle is false.
		assertFalse(AppConfig.voiceIdle);

		// Status 16 removes the order, and there are three change broadcasts, one per push.
		push("P1", 16, today());
		assertEquals(List.of("P2"), ids(db.CheckData()));
		assertEquals(3, changes());
	}

	@Test
	public void laterStatusOfAStoredOrderMovesItFromMineToPickedUp() throws Exception {
		// Status 3 places the order in checkMyOrders, and status 4 then moves it to
		// checkMyOrdersGetfood.
		push("P5", 3, today());
		assertEquals(List.of("P5"), ids(db.checkMyOrders()));
		push("P5", 4, today());
		assertTrue(db.checkMyOrders().isEmpty());
		assertEquals(List.of("P5"), ids(db.checkMyOrdersGetfood()));
	}

	@Test
	public void reassignedOrderLeavesWithItsTone() throws Exception {
		db.insertOrders(JsonUtil.fromJson("{\"id\":\"P3\",\"orderStatus\":3,\"createTime\":\"" + today() + "\"}", Order.class));
		// Status 15 on a stored order with status 3 removes it and plays the reassign tone.
		push("P3", 15, today());
		assertTrue(db.checkMyOrders().isEmpty());
		waitForTone(R.raw.reassign);
	}

	@Test
	public void transferToneRepeatsUntilNoTransferIsStored() throws Exception {
		db.insertOrders(JsonUtil.fromJson("{\"id\":\"P4\",\"orderStatus\":0,\"createTime\":\"" + today() + "\"}", Order.class));
		// Status 14 replaces the stored row with the pushed fields, such as the order code CP4,
		// and makes checkStation report true.
		push("P4", 14, today());
		assertEquals("C" + "P4", db.CheckData().get(0).getOrderCode());
		assertTrue(db.checkStation());
		waitForTone(R.raw.transfer);

		push("P4", 16, today());
		// Once the transfer is gone and the threads have ended, stationVoiceIdle is true again.
		endTones();
		assertTrue(AppConfig.stationVoiceIdle);
	}

	@Test
	public void pushWithoutMessageOrCreateTimeStoresNothing() throws Exception {
		// A push with only an alert and no message sends no change broadcast.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.pritaza.msdelivery")
				.putExtra(JPushInterface.EXTRA_ALERT, "新订单"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, changes());
		// Without createTime the order is not stored, yet one change broadcast still goes out.
		push("P5", 3, null);
		assertTrue(db.checkMyOrders().isEmpty());
		assertEquals(1, changes());
	}

	@Test
	public void tonesAreRawSoundsAtTheNumbersTheThreadsPlay() throws Exception {
		Resources res = app.getResources();
		// Each tone must be a raw resource in WAV form: bytes 0 to 3 read RIFF and bytes 8 to 11
		// read WAVE.
		for (int id : new int[] { R.raw.new_order, R.raw.reassign, R.raw.transfer, R.raw.laser }) {
			byte[] head = new byte[12];
			InputStream in = res.openRawResource(id);
			in.read(head);
			in.close();
			assertEquals("raw", res.getResourceTypeName(id));
			assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
			assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
		}
	}
}
