/*
 * Drives the courier's local order screens under Robolectric: three list fragments hosted
 * together, the pull-down gesture on the first list, and the check-order screen with its date
 * popup, tabs, pager and progress bar. Orders reach the lists in two ways: through the push helper
 * from NewOrderRecriverTest, or by inserting them straight into the local database. Each test then
 * reads the rendered rows through rows, which joins every row's text into one string, so a single
 * assertion compares the whole list. setUp runs before every test, so each one starts with a
 * logged-in courier and with voiceIdle off.
 */
package com.pritaza.msdelivery.ui;

import static com.pritaza.msdelivery.receiver.NewOrderRecriverTest.push;
import static com.pritaza.msdelivery.receiver.NewOrderRecriverTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;
import com.pritaza.msdelivery.config.AppConfig;
import com.pritaza.msdelivery.db.DBWrapper;
import com.pritaza.msdelivery.entity.Order;
import com.pritaza.msdelivery.receiver.NewOrderRecriverTest;
import com.pritaza.msdelivery.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocalOrderListsTest extends StubServerTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from a logged-in courier whatever an earlier
		// test left behind.
		NewOrderRecriverTest.logInCourier();
		AppConfig.voiceIdle = false; // no tone thread in these tests
	}

	/** The texts of one view in each row of the list. */
	static String rows(ListView list, int textId) {
		// Puts a semicolon after each row's text. Two rows "a" and "b" give "a;b;", and an empty
		// list gives an empty string.
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh view is asked for at each position, with null as the view to reuse. The
			// check therefore sees what the adapter binds, not whichever rows happen to be laid
			// out on screen.
			View row = list.getAdapter().getView(i, null, list);
			texts.append(((TextView) row.findViewById(textId)).getText()).append(';');
		}
		return texts.toString();
	}

	@Test
	public void eachListShowsItsPushedOrdersAfterTheChange() throws Exception {
		FragmentSub1 sub1 = new FragmentSub1();
		FragmentSub2 sub2 = new FragmentSub2();
		FragmentSub3 sub3 = new FragmentSub3();
		// All three fragments are hosted before anything is pushed, so each list must pick up the
		// pushes after it was created rather than read them at creation.
		host(sub1, sub2, sub3);
		// Three pushes, and each list shows exactly one row, so each pushed order ends up in
		// exactly one fragment; the code CB in the second list shows that order B went there.
		push("A", 0, today());
		push("B", 3, today());
		push("C", 4, today());
		assertEquals("送货订单;", rows(sub1.orderList, R.id.tv_new_type));
		assertEquals("面馆  王府井;", rows(sub1.orderList, R.id.tv_new_from));
		assertEquals("订单编号  CB;", rows(sub2.orderList, R.id.tv_my_code));
		assertEquals("客户电话  137;", rows(sub3.orderList, R.id.tv_reach_tel));
	}

	@Test
	public void pullingTheNewListDownReloadsIt() throws Exception {
		FragmentSub1 sub1 = new FragmentSub1();
		host(sub1);
		// The order is written to the database directly, so the list learns nothing of it and
		// still has no rows until the pull gesture reloads it.
		new DBWrapper(sub1.getActivity()).insertOrders(JsonUtil.fromJson(
				"{\"id\":\"D\",\"orderStatus\":1,\"orderType\":3,\"createTime\":\"" + today() + "\"}", Order.class));
		assertEquals(0, sub1.orderList.getAdapter().getCount());
		// All four events share the down time t. At x 50 the y coordinate goes 10, 200, 400 and is
		// released at 400, a 390-pixel downward drag.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			sub1.orderList.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
		// The reload finishes later, so the test waits for both one row and the refresh view's
		// first child turning GONE. That shows the refresh completed, not just that the data
		// arrived.
		waitFor(() -> sub1.orderList.getAdapter().getCount() == 1
				&& sub1.refreshView.getChildAt(0).getVisibility() == View.GONE);
		assertEquals("买货订单;", rows(sub1.orderList, R.id.tv_new_type));
	}

	/**
	 * Opens the date popup, clicks one option in the latest popup window, then idles the main
	 * looper so work posted by the click runs before the caller asserts.
	 */
	void pickDate(CheckOrderActivity check, int option) {
		check.findViewById(R.id.check_date_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(option).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickingYesterdayThenTodayReloadsTheDaysOrders() throws Exception {
		// 86,400,000 ms is one day, so this is yesterday's date in yyyy-MM-dd form; the push below
		// appends a time to it.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		push("T", 6, today());
		push("Y", 6, yesterday + " 18:30:00");
		CheckOrderActivity check = open(CheckOrderActivity.class, null);
		ListView list = (ListView) check.findViewById(R.id.check_order_list);
		// The screen opens on today, so only T shows and Y, pushed with yesterday's date, is
		// absent.
		assertEquals("订单编号  CT;", rows(list, R.id.tv_check_code));

		pickDate(check, R.id.pop_option2);
		// After option 2 only Y is listed, and its time column shows the hour and minute of
		// 18:30:00.
		assertEquals("18:30;", rows(list, R.id.tv_check_time));
		assertEquals("昨天", check.dateButton.getText().toString());
		// Picking option 1 again brings back only T, so each pick reloads the list instead of
		// keeping the previous result.
		pickDate(check, R.id.pop_option1);
		assertEquals("订单编号  CT;", rows(list, R.id.tv_check_code));
	}

	@Test
	public void tabsPagesAndProgressMoveTogether() throws Exception {
		CheckOrderActivity check = open(CheckOrderActivity.class, null);
		ImageView back = (ImageView) check.findViewById(R.id.check_back_button);
		Bitmap icon = ((BitmapDrawable) back.getDrawable()).getBitmap();
		// The back icon's centre pixel must differ from its parent's background colour, which
		// keeps the icon visible on its bar. The casts throw unless the parent background is a
		// ColorDrawable and the icon a BitmapDrawable.
		assertNotEquals(((ColorDrawable) ((View) back.getParent()).getBackground()).getColor(),
				icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
		RadioGroup tabs = (RadioGroup) check.findViewById(R.id.tab_group);
		ProgressBar progress = (ProgressBar) check.findViewById(R.id.check_progress_bar);
		// Checking the note tab moves the pager to page 1 and the progress to 2. Setting the pager
		// back to 0 checks the orders tab and sets the progress to 1. So the progress stays at
		// page index plus one, whichever side starts the change.
		tabs.check(R.id.check_tab_note);
		// The page change is posted rather than run at once, so the looper is idled before reading
		// the pager.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, check.viewPager.getCurrentItem());
		assertEquals(2, progress.getProgress());
		check.viewPager.setCurrentItem(0);
		assertEquals(R.id.check_tab_orders, tabs.getCheckedRadioButtonId());
		assertEquals(1, progress.getProgress());
	}
}
