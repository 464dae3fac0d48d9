/*
 * Base class for Robolectric app tests that talk to a local stub server. Before each test it
 * closes the database left by the previous app's MsLogic singleton and empties MSCache. It then
 * starts a new server and points AppConfig.basePath at it. After each test it runs the test's
 * cleanup list, closes the loading dialog, clears two system properties and stops the server.
 * Helpers open activities or fragment hosts, poll the main looper until a condition holds, read
 * text and recorded broadcasts, and read an order's status from the server's store.
 */
package com.pritaza.msdelivery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.MsLogic;
import com.pritaza.msdelivery.domain.MSCache;
import com.pritaza.msdelivery.util.LoadingDialogHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Runs each test against a fresh stub server that AppConfig.basePath points at, and drops what the
 * process would otherwise carry into the next test: the old app's singletons, the loading dialog, the
 * stand-ins' system properties and the screens and services a test put in {@link #cleanup}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

	/**
	 * Set by startServer, and valid only during a test.
	 */
	protected StubServer server;

	/** Run after the test, e.g. to destroy the screens and services it started. */
	protected final List<Runnable> cleanup = new ArrayList<Runnable>();

	@Before
	public void startServer() throws Exception {
		// Runs before the server starts, so a new test never sees the previous test's database
		// through the old singletons.
		resetOldApp();
		server = StubServer.start();
		// Every request the app builds from basePath now goes to this test's server.
		AppConfig.basePath = server.baseUrl();
	}

	@After
	public void stopServer() {
		// Runs first, while the server is still up, so cleanup steps that reach it still get
		// answers.
		for (Runnable r : cleanup) {
			r.run();
		}
		// The context is ignored, so null is enough to drop a dialog the test left open.
		LoadingDialogHelper.dismissLoading(null);
		System.clearProperty("stub.location");
		System.clearProperty("stub.update.version");
		server.stop();
	}

	/** Drops the old app's singletons (MsLogic, MSCache), which would otherwise keep the previous test's database. */
	private static void resetOldApp() throws Exception {
		MSCache.getInstance().destory();
		// Both fields are private: logic is the static singleton, and dbHelper is read from that
		// instance.
		Field logic = MsLogic.class.getDeclaredField("logic");
		Field db = MsLogic.class.getDeclaredField("dbHelper");
		logic.setAccessible(true);
		db.setAccessible(true);
		if (logic.get(null) != null) {
			((SQLiteOpenHelper) db.get(logic.get(null))).close();
			// Clearing the static field makes the next use build a fresh MsLogic.
			logic.set(null, null);
		}
	}

	/** Runs the main looper, 100 ms of its clock a turn, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// A wall-clock limit of 10 s; fail throws and so ends the wait.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			// Advances the main looper's clock 100 ms per turn so delayed posts run, and the short
			// real sleep lets background threads make progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits until the activity starts another one and returns that intent. */
	protected static Intent waitForNextActivity(final Activity activity) throws Exception {
		// A one-slot array, because the lambda can only capture final variables.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off Robolectric's list, so each started activity
		// is returned only once.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits until the activity starts another one and returns that one's class name. */
	protected static String nextActivity(Activity activity) throws Exception {
		return waitForNextActivity(activity).getComponent().getClassName();
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup drives the activity through create, start and resume.
		return controller.setup().get();
	}

	/** A plain activity showing the fragments. */
	protected static FragmentActivity host(Fragment... fragments) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		for (Fragment f : fragments) {
			// commitNow adds each fragment at once, in the order given.
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		}
		return host;
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The actions of all broadcasts sent so far. */
	protected static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	/** The status the server holds for the new app's order. */
	protected int status(String orderId) {
		return server.store().order(orderId).get("orderStatus").getAsInt();
	}
}
