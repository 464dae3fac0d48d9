/*
 * Tests the registration screens. The basic-info form copies typed fields into public fields on a
 * periodic tick and keeps them when paused. The hub reads the "basicInfor" preferences and
 * registers what they hold. The ID-card and portrait screens keep the images chosen from the
 * gallery across new instances, and the success screen leads to login. The form, the preferences
 * and the images persist between screens, so a test can open a fresh screen to check what an
 * earlier one saved.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends StubServerTest {

	/**
	 * An ID number the form accepts, while the same number ending in 0 is refused.
	 */
	static final String ID = "110105199003071239";

	/**
	 * Field order matches the values given to fill and the public fields it compares.
	 */
	static final int[] FORM = { R.id.basicInfor_user, R.id.basicInfor_account, R.id.basicInfor_password,
			R.id.basicInfor_respassword, R.id.basicInfor_userPhone, R.id.basicInfor_idCard };

	/** Types the form and waits for the screen's tick to read it. */
	static void fill(final BasicInforActivity form, final String... values) throws Exception {
		for (int i = 0; i < FORM.length; i++) {
			type(form, FORM[i], values[i]);
		}
		// Joining with "|" compares all six fields in one check, and only after the screen's tick
		// has copied them.
		waitFor(() -> String.join("|", values).equals(String.join("|", form.userName, form.realName,
				form.password, form.rePassword, form.phone, form.idNumber)));
	}

	@Test
	public void basicInfoRegistersCourierWhoCanThenLogIn() throws Exception {
		BasicInforActivity form = open(BasicInforActivity.class, null);
		fill(form, "rider01", "李明", "pw1234", "pw1234", "13800001111", ID);
		form.findViewById(R.id.basicinfor_OK).performClick();
		assertEquals(RegistSuccessActivity.class.getName(), nextActivity(form));
		assertEquals("李明", server.store().user("rider01").get("realName").getAsString());
		// The new account must then log in and reach the main screen.
		assertEquals(MainActivity.class.getName(), nextActivity(LaunchAndLoginTest.login("rider01", "pw1234")));
	}

	@Test
	public void basicInfoKeepsFormAndRefusesBadInputAndTakenAccount() throws Exception {
		ActivityController<BasicInforActivity> controller = Robolectric.buildActivity(BasicInforActivity.class).setup();
		BasicInforActivity form = controller.get();
		// Kept so the test can prove that no refused attempt added a user.
		int users = server.store().users.size();
		refused(form, R.string.not_idnumber, "rider01", "李明", "pw", "pw", "13800001111", "110105199003071230");
		// Pausing saves the form, so a new instance shows the refused ID number. The first
		// instance is then resumed for the next attempts.
		controller.pause();
		BasicInforActivity again = open(BasicInforActivity.class, null);
		assertEquals("110105199003071230", text(again, R.id.basicInfor_idCard));
		controller.resume();
		refused(form, R.string.noequal, "rider01", "李明", "pw", "pw2", "13800001111", ID);
		refused(form, R.string.base_phone, "rider01", "李明", "pw", "pw", "1380000111", ID);
		// An account the stub server already has, so registration is refused after the request.
		fill(form, "courier01", "李明", "pw", "pw", "13800001111", ID);
		form.findViewById(R.id.basicinfor_OK).performClick();
		waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(users, server.store().users.size());
	}

	/**
	 * Fills the form and submits it, then expects the given string resource as the toast.
	 */
	void refused(BasicInforActivity form, int message, String... values) throws Exception {
		fill(form, values);
		form.findViewById(R.id.basicinfor_OK).performClick();
		assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hubRegistersWhatTheBasicInfoFormKept() throws Exception {
		ActivityController<RegisteredActivity> hub = Robolectric.buildActivity(RegisteredActivity.class).setup();
		RegisteredActivity h = hub.get();
		TextView basicDone = (TextView) h.findViewById(R.id.btn_BasicInforFinish);
		assertEquals(View.GONE, basicDone.getVisibility());
		h.findViewById(R.id.layout_basic).performClick();
		// Builds the form from the intent the hub started, as a real launch would.
		ActivityController<BasicInforActivity> form = Robolectric.buildActivity(BasicInforActivity.class,
				shadowOf(h).getNextStartedActivity()).setup();
		// The hub is stopped while the form is in front. Going back saves the form, and restarting
		// the hub makes it show the basic-info done label and register what was saved.
		hub.pause().stop();
		fill(form.get(), "rider02", "王芳", "pw5678", "pw5678", "13900002222", ID);
		form.get().findViewById(R.id.basicInfor_back).performClick();
		form.pause().stop().destroy();
		hub.restart().resume();
		assertEquals(View.VISIBLE, basicDone.getVisibility());
		h.findViewById(R.id.Registration_OK).performClick();
		assertEquals(RegistSuccessActivity.class.getName(), nextActivity(h));
		assertEquals("13900002222", server.store().user("rider02").get("phone").getAsString());
	}

	@Test
	public void hubAsksForMissingInfoAndShowsServerRefusal() throws Exception {
		RegisteredActivity hub = open(RegisteredActivity.class, null);
		hub.findViewById(R.id.Registration_OK).performClick();
		assertEquals("请填写完整个人资料！", ShadowToast.getTextOfLatestToast());
		// Writes the preference keys the hub reads, and the new hub opened next loads them. The
		// account is taken, so the server refuses it.
		hub.getSharedPreferences("basicInfor", Activity.MODE_PRIVATE).edit().putString("uname", "courier01")
				.putString("password", "pw").putString("phone", "13800001111").putString("realName", "李明")
				.putString("IDNumber", ID).commit();
		hub = open(RegisteredActivity.class, null);
		hub.findViewById(R.id.Registration_OK).performClick();
		waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void chosenIdPhotoAndPortraitAreShownAndKeptApart() throws Exception {
		RegisteredActivity hub = open(RegisteredActivity.class, null);
		UploadId_CardActivity idCard = open(UploadId_CardActivity.class, null);
		// Each image is a different width, so a width identifies which picture a view shows.
		choose(idCard, R.id.imageView_up_idcard1, png("id.png", 40));
		assertEquals(40, width(idCard, R.id.imageView_up_idcard1));
		choose(idCard, R.id.imageView_up_idcard2, png("back.png", 50));
		assertEquals(50, width(idCard, R.id.imageView_up_idcard2));
		assertEquals(40, width(idCard, R.id.imageView_up_idcard1));
		// A new ID-card screen restores the first picture, while a new portrait screen shows a
		// 96-wide bitmap, so the ID photo did not leak into it.
		assertEquals(40, width(open(UploadId_CardActivity.class, null), R.id.imageView_up_idcard1));
		assertEquals(96, width(open(UploadPictureActivity.class, null), R.id.imageView_upload));

		hub.findViewById(R.id.layout_uploadPicture).performClick();
		Intent request = shadowOf(hub).getNextStartedActivity();
		UploadPictureActivity picture = open(UploadPictureActivity.class, request);
		choose(picture, R.id.imageView_upload, png("me.png", 30));
		assertEquals(30, width(picture, R.id.imageView_upload));
		picture.findViewById(R.id.imageView_upload).performClick();
		// Item 1 of the dialog starts the camera, with request code 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(0, camera.requestCode);
		// The camera never returned, so a new portrait screen still has the gallery picture.
		assertEquals(30, width(open(UploadPictureActivity.class, null), R.id.imageView_upload));
		picture.findViewById(R.id.uploadPicture_OK).performClick();
		// Passes the portrait screen's result back to the hub, which then shows its upload done
		// label.
		shadowOf(hub).receiveResult(request, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_uploadPictureFinish).getVisibility());
	}

	/** Picks the image from the gallery through the screen's dialog. */
	static void choose(Activity screen, int view, Uri image) {
		screen.findViewById(view).performClick();
		// Item 0 of the screen's dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
	}

	static Uri png(String name, int width) throws Exception {
		// The nanoTime prefix makes each file name unique within the run.
		File file = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// A blank bitmap, width by 20 pixels. Only its width is checked later.
		Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	static int width(Activity screen, int view) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(view)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void successScreenLeadsToLogin() {
		RegistSuccessActivity success = open(RegistSuccessActivity.class, null);
		// Tapping the prompt must open login and finish the success screen.
		success.findViewById(R.id.tv_regsuccess).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
		assertTrue(success.isFinishing());
	}
}
