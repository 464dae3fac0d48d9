/*
 * Drives the connectivity receiver through real broadcasts and checks the window overlay it adds.
 * Once the network is down, exactly one overlay view is shown however many broadcasts arrive, and
 * tapping it toasts the same message. After the network returns, the overlay is gone even when the
 * broadcasts reach fresh receiver instances. The helpers set the shadow connectivity state, send a
 * broadcast and run the main looper, and read the views held by the shadow window manager.
 */
package com.pritaza.msdelivery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pritaza.msdelivery.StubServerTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

public class NetWorkChangeBroadcastReceiverTest extends StubServerTest {

	@Test
	public void overlayShowsWhileTheNetworkIsDown() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// the overlay is kept across broadcasts: start from a connected network, as the app does
		shadowOf(cm).setActiveNetworkInfo(connected());
		// This first broadcast, while connected, gives the receiver a starting state before the
		// network drops.
		connectivityChanged(app);
		shadowOf(cm).setActiveNetworkInfo(null);
		connectivityChanged(app);
		// A second broadcast while still disconnected must not add another overlay, hence the size
		// of 1 below.
		connectivityChanged(app);
		List<View> views = overlays(app);
		assertEquals(1, views.size());
		assertTrue(((TextView) views.get(0)).getText().toString().contains("网络不可用"));
		// The overlay is a clickable TextView whose click shows the same warning as a toast.
		views.get(0).performClick();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(connected());
		// Android hands each broadcast to a new instance of a manifest receiver.
		new NetWorkChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// No looper idle follows these direct calls, so the overlay must already be removed when
		// onReceive returns.
		new NetWorkChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(0, overlays(app).size());
	}

	private static NetworkInfo connected() {
		// A Wi-Fi NetworkInfo in the CONNECTED state and marked available, so the receiver sees a
		// working network.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
	}

	private static void connectivityChanged(Application app) {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast to the registered receiver before the test
		// inspects the windows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<View> overlays(Application app) {
		// Shadow.extract gives the shadow behind the window service; its getViews lists every view
		// currently added to it.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}
}
