/*
 * Tests the password reset screen. next fills in the account and new password and presses next. A
 * good reset finishes the screen with a toast, and the new password then logs in. Blank input and
 * an unknown account are refused, cancel closes the screen, and the server password stays as it
 * was.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordTest extends StubServerTest {

	static FindPWDActivity next(String account, String password) {
		FindPWDActivity screen = open(FindPWDActivity.class, null);
		type(screen, R.id.find_pwd_account_input, account);
		type(screen, R.id.find_pwd_new_pwd_input, password);
		screen.findViewById(R.id.find_pwd_next_button).performClick();
		return screen;
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		FindPWDActivity screen = next("courier01", "newpass1");
		// The reset is answered asynchronously, so the test waits for the screen to close.
		waitFor(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), nextActivity(LaunchAndLoginTest.login("courier01", "newpass1")));
	}

	@Test
	public void emptyInputAndUnknownAccountAreRefusedAndCancelCloses() throws Exception {
		// A password of a single space is refused like empty input, without contacting the server.
		next("courier01", " ");
		assertEquals("请输入账号和新密码", ShadowToast.getTextOfLatestToast());
		FindPWDActivity screen = next("nobody", "newpass1");
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.find_pwd_cancel_button).performClick();
		assertTrue(screen.isFinishing());
		// Neither refusal changed the password stored on the server.
		assertEquals("123456", server.store().user("courier01").get("password").getAsString());
	}
}
