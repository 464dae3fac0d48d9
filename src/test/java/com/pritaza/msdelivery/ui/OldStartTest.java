/*
 * Checks that StartActivity starts LoginActivity next and finishes itself, so the start screen is
 * not left behind.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritaza.msdelivery.StubServerTest;

import org.junit.Test;

public class OldStartTest extends StubServerTest {

	@Test
	public void startScreenMovesOnToLogin() throws Exception {
		StartActivity start = open(StartActivity.class, null);
		assertEquals(LoginActivity.class.getName(), nextActivity(start));
		assertTrue(start.isFinishing());
	}
}
