/*
 * Tests the lists of finished and failed orders for a logged-in courier. shown reads each row's
 * order code from a pull-to-refresh list. pickDay picks a day a given number of days back through
 * the date dialog. The tests check the orders shown per day, the prompt shown when a day has none,
 * and today's failed order. They also check that a pull appends the next page, and that a server
 * failure only toasts and stops the spinners.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.library.PullToRefreshListView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FinishedAndFailedListsTest extends StubServerTest {

	@Before
	public void logIn() throws Exception {
		LaunchAndLoginTest.loggedIn("courier01", "123456");
	}

	/** The order codes the list shows, one row text each. */
	static String shown(android.app.Activity activity, int listId) {
		// PullToRefreshListView wraps a ListView; the adapter is read from that inner view.
		ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		StringBuilder codes = new StringBuilder();
		// A list with no adapter yet yields an empty string.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Rows lacking the order-code view are skipped, so only order rows count.
			if (row.findViewById(R.id.finish_orderCode) != null) {
				codes.append(((TextView) row.findViewById(R.id.finish_orderCode)).getText()).append(';');
			}
		}
		return codes.toString();
	}

	/**
	 * Calendar.add rolls over month ends, so one day before the 1st is the last day of the
	 * previous month.
	 */
	static void pickDay(android.app.Activity activity, int findId, int daysAgo) {
		activity.findViewById(findId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		// Calendar.MONTH is zero-based like the dialog's month, so the values pass straight
		// through.
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void finishedOrdersByDayAndTodaysFailedOrder() throws Exception {
		LogOutActivity me = open(LogOutActivity.class, null);
		me.findViewById(R.id.iv_finishList).performClick();
		FinishListActivity finished = open(FinishListActivity.class, shadowOf(me).getNextStartedActivity());
		waitFor(() -> shown(finished, R.id.listView_finishList).equals("订单号：996;"));
		pickDay(finished, R.id.iv_fsFind, 1);
		// One day back shows order 990 in place of today's 996.
		waitFor(() -> shown(finished, R.id.listView_finishList).equals("订单号：990;"));
		pickDay(finished, R.id.iv_fsFind, 3);
		// Three days back has no orders, so the empty prompt is shown and no rows are.
		waitFor(() -> finished.findViewById(R.id.tv_prompt).getVisibility() == View.VISIBLE);
		assertEquals("", shown(finished, R.id.listView_finishList));

		me.findViewById(R.id.iv_unFinishList).performClick();
		UnFinishListActivity failed = open(UnFinishListActivity.class, shadowOf(me).getNextStartedActivity());
		waitFor(() -> shown(failed, R.id.listView_unfinishList).equals("订单号：997;"));
		// The prompt stays hidden when the list has rows.
		assertEquals(View.GONE, failed.findViewById(R.id.tv_unprompt).getVisibility());
	}

	@Test
	public void pullDownAppendsTheNextPageAndServerDownOnlyStopsTheSpinner() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Ten copies of the sixth seeded order make 11 matching orders; the first load shows
			// 10 and the pull appends the 11th.
			server.store().backorders.add(server.store().backorders.get(5).deepCopy());
		}
		FinishListActivity finished = open(FinishListActivity.class, null);
		waitFor(() -> shown(finished, R.id.listView_finishList).split(";").length == 10);
		PullToRefreshListView list = (PullToRefreshListView) finished.findViewById(R.id.listView_finishList);
		list.setRefreshing();
		waitFor(() -> shown(finished, R.id.listView_finishList).split(";").length == 11);
		// The spinner stops once the appended page arrives.
		assertTrue(!list.isRefreshing());

		server.stop();
		list.setRefreshing();
		waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!list.isRefreshing() && !finished.progressDialog.isShowing());
		// The rows already shown stay after the failed refresh.
		assertEquals(11, shown(finished, R.id.listView_finishList).split(";").length);
	}
}
