/*
 * Tests the city chooser opened from the account dialog in settings. The list holds 30 cities, and
 * typing in the search box narrows it. Tapping a row stores the city in the static
 * CitysCheckActivity.locationText and finishes the screen. The located-city row chooses a city
 * only after locating has filled it in.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CityCheckTest extends StubServerTest {

	@Test
	public void preferencesOpenCityChoiceWhereSearchNarrowsAndATapChooses() throws Exception {
		UserConfigActivity settings = SettingsTest.settings(MePageTest.me("courier01", "123456"));
		settings.findViewById(R.id.userconfig_rela_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.account_config_toplace).performClick();
		CitysCheckActivity cities = open(CitysCheckActivity.class, shadowOf(settings).getNextStartedActivity());
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		assertEquals(30, list.getCount());
		((EditText) cities.findViewById(R.id.city_search_edit)).setText("州");
		// Searching for "州" leaves 5 cities, and row 1 of them is 杭州市.
		assertEquals(5, list.getCount());
		shadowOf(list).performItemClick(1);
		assertEquals("杭州市", CitysCheckActivity.locationText);
		assertTrue(cities.isFinishing());
	}

	@Test
	public void locatedCityIsChosenOnlyOnceLocated() throws Exception {
		// locationText is static and outlives earlier tests, so it is cleared first for the null
		// check to mean anything.
		CitysCheckActivity.locationText = null;
		CitysCheckActivity cities = open(CitysCheckActivity.class, null);
		cities.findViewById(R.id.city_check_location).performClick();
		// Tapping the located-city row before locating neither chooses a city nor closes the
		// screen.
		assertNull(CitysCheckActivity.locationText);
		assertFalse(cities.isFinishing());
		cities.findViewById(R.id.city_check_locate).performClick();
		// Locating runs asynchronously, and the stub answers with 北京市.
		waitFor(() -> text(cities, R.id.city_check_location).equals("我猜您现在的位置是：北京市"));
		cities.findViewById(R.id.city_check_location).performClick();
		assertEquals("北京市", CitysCheckActivity.locationText);
		assertTrue(cities.isFinishing());
	}
}
