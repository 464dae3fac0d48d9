/*
 * Exercises the courier's personal page, the main screen opened on tab index 2, against the server
 * held by StubServerTest. It covers the profile and balance, the dial button, logout, the update
 * check with its download and install, and the about screen. me logs in first and then opens
 * MainActivity, so every test starts on a page built for that account. The update tests steer the
 * server through the stub.update.version system property, changing it between clicks so each check
 * gets a different answer.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.view.MyDialog;

import cn.jpush.android.api.JPushInterface;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MePageTest extends StubServerTest {

	/** Logs the courier in and shows the me page, the home's third tab. */
	static FragmentActivity me(String account, String password) throws Exception {
		// Login comes before the activity is opened, so the page is built for this account.
		LaunchAndLoginTest.loggedIn(account, password);
		return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("tabIndex", 2));
	}

	@Test
	public void crowdCourierSeesNameRoleAndBalance() throws Exception {
		FragmentActivity host = me("courier06", "654321");
		assertEquals("李娜", text(host, R.id.tv_name));
		assertEquals("13800000002", text(host, R.id.tv_tel));
		assertEquals("众包配送员", text(host, R.id.btn_sender));
		// Name, phone and role are read at once, but the balance shows up later, so it is awaited.
		waitFor(() -> text(host, R.id.tv_balance).equals("余额128.5元"));
	}

	@Test
	public void fullTimeCourierDialsHisBranch() throws Exception {
		FragmentActivity host = me("courier01", "123456");
		assertEquals("致电站长", text(host, R.id.personal_tel));
		host.findViewById(R.id.personal_tel).performClick();
		// getNextStartedActivity returns the intent the click started. ACTION_DIAL with a tel: URI
		// opens the dialler with the number filled in; it does not place the call.
		Intent dial = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65001001", dial.getDataString());
	}

	@Test
	public void logOutReturnsToLoginAndNextLaunchAsksForLogin() throws Exception {
		FragmentActivity host = me("courier01", "123456");
		host.findViewById(R.id.personal_btn_tuichu).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The logout happens only on the dialog's positive button. After it the test expects
		// LoginActivity next, the main screen finishing and push stopped.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextActivity(host));
		assertTrue(host.isFinishing());
		assertTrue(JPushInterface.isPushStopped(host));
		// A fresh splash screen after logout goes to login, so the saved login was cleared.
		// Logging in again turns push back on.
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(LoginActivity.class.getName(), nextActivity(splash));
		LaunchAndLoginTest.loggedIn("courier01", "123456");
		assertFalse(JPushInterface.isPushStopped(host));
	}

	@Test
	public void updateCheckSaysCurrentThenDownloadsAndInstallsNewerVersion() throws Exception {
		FragmentActivity host = me("courier01", "123456");
		host.findViewById(R.id.ry_refresh).performClick();
		// Before the property is set, the check answers with a toast saying the version is
		// current.
		waitFor(() -> "当前版本已经最新".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("stub.update.version", "1.1");
		host.findViewById(R.id.ry_refresh).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("1.0----->1.1", ((TextView) first.findViewById(R.id.tv_update_code)).getText().toString());
		// The first offer, 1.0 to 1.1, is dismissed through tv_update_hulue before the version is
		// raised to 1.2.
		first.findViewById(R.id.tv_update_hulue).performClick();
		System.setProperty("stub.update.version", "1.2");
		host.findViewById(R.id.ry_refresh).performClick();
		// The wait also requires a dialog other than first, so the dismissed dialog cannot satisfy
		// it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog() != first);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1.0----->1.2", ((TextView) dialog.findViewById(R.id.tv_update_code)).getText().toString());
		dialog.findViewById(R.id.btn_update_update).performClick();
		// The update button downloads the file and then starts a view intent on a path ending in
		// -1.2.apk. The offer dialog is closed by then.
		Intent install = waitForNextActivity(host);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("-1.2.apk"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedUpdateDownloadClosesTheSpinnerAndSaysSo() throws Exception {
		FragmentActivity host = me("courier01", "123456");
		System.setProperty("stub.update.version", "1.3");
		// The app's label starts the download's file name, for example label plus "-1.3.apk.part".
		String app = host.getApplicationInfo().loadLabel(host.getPackageManager()).toString();
		// a folder where the download's part file goes makes the download fail
		assertTrue(new File(host.getCacheDir(), app + "-1.3.apk.part").mkdirs());
		host.findViewById(R.id.ry_refresh).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_update).performClick();
		// Right after the click the latest dialog must be the showing ProgressDialog, and it must
		// be closed once the failure toast appears.
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(spinner.isShowing());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		FragmentActivity host = me("courier01", "123456");
		host.findViewById(R.id.ry_about_us).performClick();
		// The about screen is opened with the very intent the click started, so it sees the same
		// extras the app passed.
		AboutUsActivity about = open(AboutUsActivity.class, shadowOf(host).getNextStartedActivity());
		assertEquals("版本 1.0", text(about, R.id.tv_about_version));
	}
}
