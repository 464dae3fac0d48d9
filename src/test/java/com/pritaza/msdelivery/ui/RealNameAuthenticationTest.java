/*
 * Tests the real-name authentication screen, which is opened with a user JSON extra. The form is
 * filled by typing, by dragging the vehicle picker, and by choosing photos either from the gallery
 * (a generated PNG served through the content resolver) or from the camera (a PNG written to the
 * file the screen asked for). Submitting sends the form to the stub server, whose store records
 * reviews and uploaded images. Native graphics mode lets bitmaps decode so their size and pixels
 * can be checked. The name, ID, vehicle and both photos must all be set before a submit is sent.
 */
package com.pritaza.msdelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.StubServerTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameAuthenticationTest extends StubServerTest {

	/**
	 * An ID number the screen accepts. The bad-number test changes only its last digit or its
	 * date.
	 */
	static final String VALID_ID = "110101199003071233";

	static RealNameAuthenticationActivity open(String id) {
		// Builds the user extra by hand. Type 6 reappears as userType in the stored review, and id
		// 9999 is refused by the server.
		String user = "{\"id\":\"" + id + "\",\"account\":\"newbie06\",\"type\":6}";
		return open(RealNameAuthenticationActivity.class, new Intent().putExtra("object", user));
	}

	static byte[] png() {
		// Draws a 60 x 40 solid blue PNG, so a shown photo can be recognised by its colour.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Taps the photo, then the dialog's camera or album entry; returns the intent started for a result. */
	static Intent tapPhoto(Activity activity, int photo, int entry) {
		activity.findViewById(photo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(entry).performClick();
		assertTrue(!dialog.isShowing());
		// Removes the same launch from the plain started-activities queue, so later checks of the
		// next started activity see only what comes after the photo request.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static void pickFromGallery(Activity activity, int photo) {
		Intent pick = tapPhoto(activity, photo, R.id.dialog_photo_album);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The Uri ends in the photo view's id, so the two photos get separate registrations.
		Uri uri = Uri.parse("content://media/external/images/media/" + photo);
		// The supplier builds a new stream on every open, so the screen can read the image more
		// than once.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Opens the vehicle picker, drags it up by the given number of rows and confirms. */
	static void chooseVehicle(Activity activity, int rows) {
		activity.findViewById(R.id.et_real_name_gongju).performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		View picker = popup.getContentView().findViewById(R.id.pv_pickerview);
		// Treats one picker row as 40 dp, converted to pixels. For example, at density 1 and two
		// rows the finger moves from y 300 to 220.
		float row = 40 * activity.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int i = 1; i <= rows; i++) {
			picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300 - i * row, 0));
		}
		// The picker settles on the row at which the finger lifts, and tv_confirm then applies
		// that choice and must close the popup.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300 - rows * row, 0));
		popup.getContentView().findViewById(R.id.tv_confirm).performClick();
		assertTrue(!popup.isShowing());
	}

	static void type(Activity activity, String name, String idNumber) {
		type(activity, R.id.et_real_name_name, name);
		type(activity, R.id.et_real_name_id_card, idNumber);
	}

	static void submit(Activity activity) {
		activity.findViewById(R.id.btn_real_name_register).performClick();
	}

	/** Fills the whole form, the vehicle by the rows dragged, and submits it. */
	static void submitComplete(Activity activity, int vehicleRows) {
		type(activity, "王强", VALID_ID);
		chooseVehicle(activity, vehicleRows);
		pickFromGallery(activity, R.id.iv_chuan_zheng_mian);
		pickFromGallery(activity, R.id.iv_chuan_shouchi);
		submit(activity);
	}

	/** The media store, which Android asks to scan a camera's output file; it answers with the file's own Uri. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// Answers any call with the given path as a file Uri.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * The other operations do nothing. onCreate returns true so the provider counts as
		 * started.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void vehicleFromPickerAndPhotosFromCameraAndGalleryAreShown() throws Exception {
		// Registers the provider before the screen opens, because the camera path needs a media
		// store to answer.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		RealNameAuthenticationActivity activity = open("1003");
		chooseVehicle(activity, 1);
		assertEquals("自行车", text(activity, R.id.et_real_name_gongju));

		ImageView front = (ImageView) activity.findViewById(R.id.iv_chuan_zheng_mian);
		Intent camera = tapPhoto(activity, R.id.iv_chuan_zheng_mian, R.id.dialog_open_camera);
		// Writes the PNG to the file named in the camera request, then reports RESULT_OK with no
		// data, so the screen has to read the file itself.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		out.write(png());
		out.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) front.getDrawable()).getBitmap();
		// The camera photo is shown scaled to the display's width, not at its 60-pixel size.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), shown.getWidth());

		ImageView hand = (ImageView) activity.findViewById(R.id.iv_chuan_shouchi);
		ViewGroup form = (ViewGroup) hand.getParent();
		// Each photo's caption is the view placed just before it in their shared parent.
		assertEquals("身份证正面照", ((TextView) form.getChildAt(form.indexOfChild(front) - 1)).getText().toString());
		assertEquals("手持身份证照", ((TextView) form.getChildAt(form.indexOfChild(hand) - 1)).getText().toString());
		Object placeholder = hand.getDrawable();
		pickFromGallery(activity, R.id.iv_chuan_shouchi);
		assertNotSame(placeholder, hand.getDrawable());
		// Pixel (30, 30) lies inside the 60 x 40 blue image, so the gallery photo replaced the
		// placeholder.
		assertEquals(Color.BLUE, ((BitmapDrawable) hand.getDrawable()).getBitmap().getPixel(30, 30));
	}

	@Test
	public void cancelledCameraShotKeepsThePickedPhotoAndFillsNoEmptyOne() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		RealNameAuthenticationActivity activity = open("1003");
		type(activity, "王强", VALID_ID);
		chooseVehicle(activity, 0);
		pickFromGallery(activity, R.id.iv_chuan_zheng_mian);
		// Cancelling the camera must keep the front photo picked from the gallery and leave the
		// empty hand-held photo empty, so the submit is refused.
		for (int photo : new int[] { R.id.iv_chuan_zheng_mian, R.id.iv_chuan_shouchi }) {
			Intent camera = tapPhoto(activity, photo, R.id.dialog_open_camera);
			shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		}
		submit(activity);
		assertEquals("请完善注册信息", ShadowToast.getTextOfLatestToast());
		pickFromGallery(activity, R.id.iv_chuan_shouchi);
		submit(activity);
		assertEquals(LoginActivity.class.getName(), nextActivity(activity));
	}

	@Test
	public void completeFormIsStoredForReviewAndOpensLogin() throws Exception {
		RealNameAuthenticationActivity activity = open("1003");
		// Dragging two rows stores vehicleType "2".
		submitComplete(activity, 2);

		assertEquals(LoginActivity.class.getName(), nextActivity(activity));
		assertEquals("实名认证信息提交成功，请等候审核", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		JsonObject review = server.store().reviews.get(0);
		assertEquals("王强", review.get("realName").getAsString());
		assertEquals(VALID_ID, review.get("idNumber").getAsString());
		assertEquals("6", review.get("userType").getAsString());
		assertEquals("2", review.get("vehicleType").getAsString());
		// The review's holdHalf value must be the key of an image the server received.
		assertTrue(server.store().images.containsKey(review.get("holdHalf").getAsString()));
	}

	@Test
	public void missingFieldOrBadIdNumberIsRefusedBeforeSending() throws Exception {
		RealNameAuthenticationActivity activity = open("1003");
		type(activity, "王强", VALID_ID);
		chooseVehicle(activity, 0);
		pickFromGallery(activity, R.id.iv_chuan_zheng_mian);
		submit(activity);
		assertEquals("请完善注册信息", ShadowToast.getTextOfLatestToast());

		pickFromGallery(activity, R.id.iv_chuan_shouchi);
		// a wrong check digit, then a right check digit on a day that does not exist
		for (String bad : new String[] { "110101199003071234", "110101199002301236" }) {
			type(activity, "王强", bad);
			submit(activity);
			// The bad number is the assertion message, so a failure shows which number got
			// through.
			assertEquals(bad, "请检查身份证号码是否正确", ShadowToast.getTextOfLatestToast());
		}
		// Advances the clock, so any request that went out would have reached the store before
		// checking that none did.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(server.store().reviews.isEmpty());
		// The button stays clickable because no request was started.
		assertTrue(activity.findViewById(R.id.btn_real_name_register).isClickable());
	}

	@Test
	public void refusalAndNetworkFailureAreShownAndButtonWorksAgain() throws Exception {
		RealNameAuthenticationActivity activity = open("9999");
		View button = activity.findViewById(R.id.btn_real_name_register);
		submitComplete(activity, 0);
		// The button is disabled while the request runs and enabled again once the refusal
		// arrives.
		assertTrue(!button.isClickable());
		waitFor(() -> button.isClickable());
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

		// With the server stopped, the next submit fails to connect, and the toast shows the
		// exception's name.
		server.stop();
		submit(activity);
		waitFor(() -> button.isClickable());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(server.store().reviews.isEmpty());
	}
}
