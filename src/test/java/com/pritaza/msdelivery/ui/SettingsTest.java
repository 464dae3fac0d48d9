/*
 * Drives the courier settings screen under Robolectric, with the server that StubServerTest
 * provides. settings() opens the screen from a page built by MePageTest.me, and each test then
 * clicks rows and checks toasts, dialogs and started intents. The password test changes the
 * password twice, once with a wrong old password and once with the right one, and then logs in
 * with the old password. The update test clicks the update row twice so that the second check
 * finds the package the first one downloaded. The exit test checks that both activities finish and
 * that the process is killed.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.view.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends StubServerTest {

	/**
	 * Taps the settings entry on the given page and turns the intent that click started into a
	 * running UserConfigActivity, so the page's layout must hold R.id.tvSetting.
	 */
	static UserConfigActivity settings(FragmentActivity me) {
		me.findViewById(R.id.tvSetting).performClick();
		return open(UserConfigActivity.class, shadowOf(me).getNextStartedActivity());
	}

	static void changePassword(UserConfigActivity settings, String oldPassword, String newPassword) {
		settings.findViewById(R.id.userconfig_rela_password).performClick();
		// The password dialog is found only as the latest dialog shown, so the row click just
		// before must have opened it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.oldPasswordEdit)).setText(oldPassword);
		((EditText) dialog.findViewById(R.id.newPasswordEdit)).setText(newPassword);
		dialog.findViewById(R.id.change_password_sureButton).performClick();
	}

	@Test
	public void settingsChangesPasswordOnlyWithTheRightOldOne() throws Exception {
		UserConfigActivity settings = settings(MePageTest.me("courier01", "123456"));
		assertEquals("张伟", text(settings, R.id.userconfig_text_name));
		changePassword(settings, "000000", "abcdef");
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		changePassword(settings, "123456", "abcdef");
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// Logging in with the old password must now fail, which shows the new password reached the
		// server and not only the screen.
		LaunchAndLoginTest.login("courier01", "123456");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// the stored password is the new one, so the next launch logs in again
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(MainActivity.class.getName(), nextActivity(splash));
	}

	@Test
	public void settingsUpdateRowDownloadsThenInstallsTheDownloadedPackageWithoutAsking() throws Exception {
		UserConfigActivity settings = settings(MePageTest.me("courier06", "654321"));
		System.setProperty("stub.update.version", "2.0");
		settings.findViewById(R.id.userconfig_rela_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_update).performClick();
		String apk = waitForNextActivity(settings).getData().getPath();
		// The package is now in the cache, so this click must go straight to install, and the
		// install intent must carry the same path the download produced.
		settings.findViewById(R.id.userconfig_rela_update).performClick();
		Intent install = waitForNextActivity(settings);
		assertEquals(apk, install.getData().getPath());
	}

	@Test
	public void exitRowClosesMainAndSettingsAndEndsTheProcess() throws Exception {
		MainActivity main = (MainActivity) MePageTest.me("courier01", "123456");
		UserConfigActivity settings = settings(main);
		settings.findViewById(R.id.userconfig_button_logout).performClick();
		assertTrue(main.isFinishing() && settings.isFinishing());
		assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
