/*
 * Tests the exit fragment of the shop screens, hosted in a bare FragmentActivity after a shop
 * login. Its exit button must start login, finish the host and clear the stored user. After the
 * host is recreated, the fragment restored by the fragment manager must still do the same.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ExitFragmentTest extends StubServerTest {

	@Test
	public void exitButtonForgetsTheShopUserAndOpensLogin() throws Exception {
		MerchantScreensTest.loginShop();
		FragmentActivity host = host();
		// commitNow attaches the fragment at once, so its button exists before the click.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusinessExitFragment(host)).commitNow();

		host.findViewById(R.id.btn_bottom_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
		assertNull(MsLogic.getInstance(host).getUser());
	}

	@Test
	public void recreatedScreenBringsTheExitMenuBack() throws Exception {
		MerchantScreensTest.loginShop();
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusinessExitFragment(screen.get())).commitNow();
		// recreate rebuilds the activity, and the fragment manager restores the fragment on its
		// own, without the host passed when it was first added.
		FragmentActivity host = screen.recreate().get();
		host.findViewById(R.id.btn_bottom_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
	}
}
