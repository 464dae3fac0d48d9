/*
 * Tests launch and login against the stub server. login types the account and password and presses
 * login without waiting. loggedIn also waits until the next screen is started. The cases cover a
 * launch with no stored login, empty and wrong passwords, and a right password that stores the
 * user. A later launch logs in again, picking up the server's current data, and still opens main
 * if the server is down.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.util.SharedDataTool;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LaunchAndLoginTest extends StubServerTest {

	static LoginActivity login(String account, String password) {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs in and waits for the screen the login opens (MainActivity, once all is stored). */
	static Intent loggedIn(String account, String password) throws Exception {
		// waitForNextActivity waits for the screen the login starts and returns its intent.
		return waitForNextActivity(login(account, password));
	}

	@Test
	public void launchWithoutStoredLoginOpensLogin() throws Exception {
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(LoginActivity.class.getName(), nextActivity(splash));
	}

	@Test
	public void emptyPasswordIsRefusedBeforeSending() throws Exception {
		LoginActivity login = login("courier01", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		// A second of virtual time passes on the main looper, so a delayed start would have
		// happened by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		LoginActivity login = login("courier01", "bad");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A failed login stores no user.
		assertNull(SharedDataTool.getInstance().getUser());
	}

	@Test
	public void rightPasswordOpensMainAndNextLaunchLogsInAgain() throws Exception {
		LoginActivity login = login("courier01", "123456");
		assertEquals(MainActivity.class.getName(), nextActivity(login));
		assertEquals("courier01", SharedDataTool.getInstance().getUser().getAccount());
		// The app percents come from the login answer and are stored along with the user.
		assertEquals("0.8", SharedDataTool.getInstance().getAppPercents());

		// Changing the server's real name shows that the launch's automatic login replaces the
		// stored user with fresh data.
		server.store().users.get(0).addProperty("realName", "张伟新");
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(MainActivity.class.getName(), nextActivity(splash));
		assertEquals("张伟新", SharedDataTool.getInstance().getUser().getRealName());
	}

	@Test
	public void failedReloginStillOpensMainForStoredUser() throws Exception {
		login("courier01", "123456");
		// The test waits until the login answer is stored before stopping the server.
		waitFor(() -> SharedDataTool.getInstance().getAppPercents() != null);
		// With the server down, the relogin fails, and the stored user alone must still lead to
		// main.
		server.stop();
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(MainActivity.class.getName(), nextActivity(splash));
	}
}
