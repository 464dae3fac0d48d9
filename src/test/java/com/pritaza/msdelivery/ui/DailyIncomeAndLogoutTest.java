/*
 * Tests the daily income screen and logout for a logged-in courier. The screen shows today's fee,
 * the amount to hand in and the nickname. Exit opens login, stops the service with the httppost
 * action, forgets the stored user, finishes and kills the process. Afterwards a relaunch logs in
 * again by itself.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class DailyIncomeAndLogoutTest extends StubServerTest {

	@Before
	public void logIn() throws Exception {
		LaunchAndLoginTest.loggedIn("courier01", "123456");
	}

	@Test
	public void showsTodaysFeeAndAmountThenLogsOut() throws Exception {
		LogOutActivity me = open(LogOutActivity.class, null);
		// The fee loads asynchronously; the amount to hand in comes with the same answer, so it is
		// only asserted.
		waitFor(() -> text(me, R.id.tv_fm_money).equals("6.00"));
		assertEquals("38.00", text(me, R.id.tv_shangjiao));
		assertEquals("courier01", text(me, R.id.textView_nickname));

		me.findViewById(R.id.btn_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		// getNextStoppedService returns the intent used to stop the service, whose action is
		// checked.
		assertEquals("com.pritaza.msdelivery.httppost", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
		assertNull(MsLogic.getInstance(me).getUser());
		// ShadowProcess only records the kill, so the test keeps running after it.
		assertTrue(me.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		// the relaunch logs in by itself and records the courier for the old screens again
		assertEquals(MainActivity.class.getName(), nextActivity(open(SplashActivity.class, null)));
		// A fresh LogOutActivity must show the nickname again after the relaunch.
		assertEquals("courier01", text(open(LogOutActivity.class, null), R.id.textView_nickname));
	}
}
