/*
 * Checks the two background services against the stub server. With a logged-in courier and a
 * stored location, OrderService fills the local database with the nearby orders and broadcasts a
 * list change. UpDateLocation then sends the stored coordinates for the courier and broadcasts a
 * map refresh. A second test checks that the home activity starts both services, in that order,
 * only once a courier is logged in.
 */
package com.pritaza.msdelivery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.receiver.NewOrderRecriverTest;
import com.pritaza.msdelivery.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BackgroundServicesTest extends StubServerTest {

	@Test
	public void servicesFetchNearOrdersAndReportThePosition() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NewOrderRecriverTest.logInCourier();
		// The coordinates go into the "location" preferences before the services run, because the
		// position the server records must equal them exactly.
		app.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
				.putString("lat", "39.915").putString("lng", "116.404").commit();

		Robolectric.buildService(OrderService.class).create().startCommand(0, 1);
		// The order service answers asynchronously, so the ids are read only once exactly two rows
		// are in the database.
		waitFor(() -> new DBWrapper(app).CheckData().size() == 2);
		List<String> ids = new ArrayList<String>();
		for (Order o : new DBWrapper(app).CheckData()) {
			ids.add(o.getId());
		}
		assertTrue(ids.contains("N1001") && ids.contains("N1002"));
		waitFor(() -> broadcasts().contains("com.orderslist.change"));

		Robolectric.buildService(UpDateLocation.class).create().startCommand(0, 1);
		waitFor(() -> server.store().positions.containsKey("courier01"));
		JsonObject position = server.store().positions.get("courier01");
		assertEquals(39.915, position.get("latitude").getAsDouble(), 1e-9);
		assertEquals(116.404, position.get("longitude").getAsDouble(), 1e-9);
		assertTrue(broadcasts().contains("com.map.refresh"));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Both services have run by this point, so the count covers the alarms scheduled by either
		// of them.
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void homeStartsBothServicesOnlyForALoggedInCourier() {
		MainActivity before = open(MainActivity.class, null);
		// Before login, opening home records no service start at all.
		assertNull(shadowOf(before).getNextStartedService());
		NewOrderRecriverTest.logInCourier();
		MainActivity home = open(MainActivity.class, null);
		// getNextStartedService consumes the recorded starts in order, so these two asserts also
		// require OrderService to be started before UpDateLocation.
		assertEquals(OrderService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		assertEquals(UpDateLocation.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
	}
}
