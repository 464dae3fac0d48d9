/*
 * Tests the account screens reached from the Me page against the stub server. It covers changing
 * the head picture, the income totals and their detail list, withdrawals and the amounts they
 * refuse, and that a full-time courier is not offered withdrawal. openFromMe clicks a Me-page row
 * and opens the activity that click started. headWidth reads the width of the bitmap an ImageView
 * shows, so a test can tell pictures apart by size.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountIncomeWithdrawTest extends StubServerTest {

	static <T extends Activity> T openFromMe(FragmentActivity me, int row, Class<T> type) {
		me.findViewById(row).performClick();
		// The intent recorded by the click is handed to open, so the target activity receives the
		// same extras the app sent.
		return open(type, shadowOf(me).getNextStartedActivity());
	}

	static int headWidth(Activity a, int id) {
		Drawable d = ((android.widget.ImageView) a.findViewById(id)).getDrawable();
		// Returns -1 when no bitmap is shown, a width no test waits for, so waiting continues
		// until the picture arrives.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void changedHeadPictureIsStoredOnServerAndShownOnMePage() throws Exception {
		FragmentActivity me = MePageTest.me("courier06", "654321");
		AccountActivity account = openFromMe(me, R.id.rl_updateaccout, AccountActivity.class);
		account.findViewById(R.id.rl_account_head).performClick();
		Intent pick = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File png = File.createTempFile("head", ".png");
		FileOutputStream out = new FileOutputStream(png);
		// A 7x7 PNG, so its width differs from the 1x1 picture the server holds for the other
		// account.
		Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Feeds the file back as the result of the ACTION_GET_CONTENT intent, as a content picker
		// would.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String stored = server.store().user("courier06").get("image").getAsString();
		// The user's image field must be a key of the server's image store, which shows that both
		// the upload and the profile update happened.
		assertTrue(server.store().images.containsKey(stored));
		waitFor(() -> headWidth(me, R.id.personal_touxiang) == 7);
		// a picture the server refuses leaves the stored one as it was
		byte[] head = Files.readAllBytes(new File(account.getFilesDir(), "head_courier06").toPath());
		// Overwriting the same temp file with text makes the second pick an invalid image.
		Files.write(png.toPath(), "not a picture".getBytes());
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		waitFor(() -> "图片格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(head, Files.readAllBytes(new File(account.getFilesDir(), "head_courier06").toPath()));
		// the stored picture is another account's: the server's picture (1x1) is shown
		FragmentActivity other = MePageTest.me("courier01", "123456");
		// Width 1 means the server's picture is shown, not the 7x7 file stored locally for
		// courier06.
		waitFor(() -> headWidth(other, R.id.personal_touxiang) == 1);
	}

	@Test
	public void incomeShowsTotalsAndAmountsOfDeliveredOrders() throws Exception {
		OrderIncomeActivity income = openFromMe(MePageTest.me("courier06", "654321"), R.id.rl_orderincome,
				OrderIncomeActivity.class);
		// The seed gives courier06 two delivered orders totalling 17.2.
		waitFor(() -> text(income, R.id.tv_income_amount).equals("17.2元"));
		assertEquals("2单", text(income, R.id.tv_income_ordernum));
		income.findViewById(R.id.tv_income_detail).performClick();
		ListView list = (ListView) income.findViewById(R.id.lv_income_detail);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		// populateItems lays out the adapter's rows so that getChildAt returns a view.
		shadowOf(list).populateItems();
		assertEquals("10.0元", text(list.getChildAt(0), R.id.tv_item_amount));
	}

	@Test
	public void withdrawalLowersTheBalanceAndAmountsOutsideTheRulesAreRefused() throws Exception {
		WithDrawActivity withdraw = openFromMe(MePageTest.me("courier06", "654321"), R.id.rl_withdraw,
				WithDrawActivity.class);
		// Both texts are waited for together because they arrive with the same load.
		waitFor(() -> text(withdraw, R.id.tv_withdraw_balance).equals("余额128.5元")
				&& text(withdraw, R.id.tv_withdraw_low).equals("最低提现金额10.0元"));
		EditText amount = (EditText) withdraw.findViewById(R.id.et_withdraw_amount);
		amount.setText("5");
		// 5 is below the 10.0 minimum, so it is refused.
		withdraw.findViewById(R.id.btn_withdraw).performClick();
		waitFor(() -> "提现金额不能低于10元".equals(ShadowToast.getTextOfLatestToast()));
		amount.setText("200");
		// 200 exceeds the 128.5 balance, so it is refused.
		withdraw.findViewById(R.id.btn_withdraw).performClick();
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		amount.setText("28.5");
		withdraw.findViewById(R.id.btn_withdraw).performClick();
		// 28.5 passes both rules, and 128.5 - 28.5 = 100.0, which both the screen and the server
		// balance must show.
		waitFor(() -> text(withdraw, R.id.tv_withdraw_balance).equals("余额100.0元"));
		assertEquals(100.0, server.store().user("courier06").get("balance").getAsDouble(), 0);
	}

	@Test
	public void fullTimeCourierIsNotOfferedWithdrawal() throws Exception {
		FragmentActivity me = MePageTest.me("courier01", "123456");
		me.findViewById(R.id.rl_withdraw).performClick();
		assertEquals("仅支持众包配送员在线提现", ShadowToast.getTextOfLatestToast());
		// The refusal is only a toast; no activity is started.
		assertEquals(null, shadowOf(me).getNextStartedActivity());
	}
}
