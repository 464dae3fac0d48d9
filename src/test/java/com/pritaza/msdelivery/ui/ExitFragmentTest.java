package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.UserServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitFragmentTest extends StubServerTest {

	@Test
	public void exitButtonForgetsTheShopUserAndOpensLogin() throws Exception {
		OldAppData.reset();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MsLogic.getInstance(host).loginUser(new Gson().fromJson("{account:'shop01',password:'shop123',type:2,userShopId:1}", UserServer.class));
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusinessExitFragment(host)).commitNow();

		host.findViewById(R.id.btn_bottom_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
		assertNull(MsLogic.getInstance(host).getUser());
	}
}
