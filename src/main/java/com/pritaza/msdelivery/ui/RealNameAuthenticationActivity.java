/*
 * Collects a courier's real name, ID number, vehicle choice and two photos (ID card front and
 * hand-held card), then submits them through HttpUpLoadImage. setContentView in onCreate triggers
 * onContentChanged, which binds the views and wires every listener. Tapping an image opens a
 * dialog: the camera path uses request code 1 or 2, and the album path uses 10 or 20.
 * onActivityResult turns the chosen picture into a rounded, scaled bitmap and a Base64 string.
 * Submit disables its button until mHandler gets the upload's result. On success the handler
 * leaves for LoginActivity.
 */
package com.pritaza.msdelivery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.application.MyApplication;
import com.pritaza.msdelivery.entity.JsonParam;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.util.IdCardValidator;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.view.CustomProgressDialog;
import com.pritaza.msdelivery.view.MyDialog;
import com.pritaza.msdelivery.view.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 用户实名认证详情填写
public class RealNameAuthenticationActivity extends Activity {

	Button mButtonRegister;
	ImageView mImageViewIdCard;
	ImageView mImageViewHandCard;

	EditText mEditTextRealName;
	EditText mEditTextIDCard;
	TextView mTextViewChooseTool;

	/**
	 * Null until a picture loads, and submit refuses while it is null or empty. In the album
	 * branch it briefly holds a file path before being replaced by Base64 data.
	 */
	String currentIdCardPath;
	String handIdCardPath;
	// The camera's output file, kept apart so a cancelled shot leaves both fields as they were.
	String cameraPath;
	/**
	 * Current picker choice, which becomes the tool text on confirm; its default matches the
	 * picker's first entry.
	 */
	String mGongJu = "电动车";
	UserBase user;
	Gson gson;

	/**
	 * Runs on the main thread, where the activity is created, so it can touch views that the
	 * upload callbacks cannot. Every message re-enables the button, including an unknown what.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mButtonRegister.setClickable(true);
			switch (msg.what) {
			case 0:			
				Toast.makeText(RealNameAuthenticationActivity.this, "实名认证信息提交成功，请等候审核", Toast.LENGTH_SHORT).show();
				
				// Calls delete on a fresh MyApplication before going to login; finish() keeps this
				// screen out of the back stack.
				new MyApplication().delete();
				Intent intent = new Intent(RealNameAuthenticationActivity.this,
						LoginActivity.class);
				startActivity(intent);	
				finish();
						
				break;
			case 1:
				String info = msg.getData().getString("info");
				Toast.makeText(RealNameAuthenticationActivity.this, info, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};
	private CustomProgressDialog progressDialog;

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect. A null bitmap yields null,
	 * which leaves the image field empty.
	 */
	private String encode(Bitmap bitmapFile) {
		if (bitmapFile == null) {
			return null;
		}
		// 将bitmap压缩成png格式，
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmapFile.compress(Bitmap.CompressFormat.PNG, 100,
				outputStream);
		// 将图片转化为base64编码
		return Base64.encodeToString(outputStream.toByteArray(),
				Base64.DEFAULT);
	}

	/**
	 * 圆角矩形
	 * 
	 * @param bitmap
	 *            需要修改的图片
	 * @return 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// First draws an opaque rounded rectangle with a 12 px corner radius as a mask. SRC_IN
		// then keeps bitmap pixels only where the mask is opaque, so the corners come out
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 12;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Both branches are the same apart from the request code they pass on; any type other than 1
	 * or 2 does nothing. File names have one-second resolution, so two shots taken in the same
	 * second would share a file.
	 */
	protected void getImageFromCamera(int type) {

		if (type == 1) {
			cameraPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/phone";
			File dir = new File(cameraPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			cameraPath = cameraPath + "/" + timeStamp + ".jpg";

			// The camera writes its image to this file. onActivityResult treats a null data Intent
			// as the camera case and reads the file back from cameraPath.
			Uri imageUri = Uri.fromFile(new File(cameraPath));
			// 启动相机程序
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, type);
		} else if (type == 2) {
			cameraPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/phone";
			File dir = new File(cameraPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			cameraPath = cameraPath + "/" + timeStamp + ".jpg";

			Uri imageUri = Uri.fromFile(new File(cameraPath));
			// 启动相机程序
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, type);
		}
	}

	@SuppressLint("InflateParams")
	public void initDailog(final int type) {
		View diaLogView = LayoutInflater.from(RealNameAuthenticationActivity.this)
				.inflate(R.layout.dialog_upload_pictures, null);
		final MyDialog uploadPictrue = new MyDialog(RealNameAuthenticationActivity.this, 0, 0,
				diaLogView, R.style.Theme_Transparent);
		uploadPictrue.show();
		RelativeLayout openCamera = (RelativeLayout) diaLogView
				.findViewById(R.id.dialog_open_camera);
		RelativeLayout photoAlbum = (RelativeLayout) diaLogView
				.findViewById(R.id.dialog_photo_album);
		RelativeLayout dialogQuxiao = (RelativeLayout) diaLogView
				.findViewById(R.id.dialog_photo_quxiao);
		dialogQuxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadPictrue.dismiss();
			}
		});
		openCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getImageFromCamera(type);
				uploadPictrue.dismiss();
			}
		});

		photoAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Album codes are type * 10, so type 2 gives 20, keeping them apart from the
				// camera codes 1 and 2.
				startActivityForResult(intent, type * 10);
				uploadPictrue.dismiss();
			}
		});
	}

	/**
	 * The bounds-only decode returns no bitmap and its sizes are unused. The real decode reads at
	 * one-sixth scale and is then stretched to screen width by one third of screen height,
	 * whatever its aspect ratio: a 1080×1920 screen gives 1080×640. A missing or unreadable file
	 * makes the scaling call throw, which is caught, so the method returns null.
	 */
	public Bitmap loadingImageBitmap(String path) {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, opts);
			opts.inSampleSize = 6;
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, opts);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height / 3, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 图片读取失败时返回null
		return bitmap == null ? null : getRoundedCornerBitmap(bitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked. A cancelled camera shot leaves no file, so loading returns
		// null and nothing changes.
		Bitmap bitmap = null;

		// A cancelled album pick also arrives with null data, but codes 10 and 20 match neither
		// inner branch, so it is ignored.
		if (data == null) {
			if (requestCode == 1) {
				bitmap = loadingImageBitmap(cameraPath);
				if (bitmap != null) {
					mImageViewIdCard.setImageBitmap(bitmap);
					// The field holds Base64 image data, which is what gets uploaded.
					currentIdCardPath = encode(bitmap);
				}
			} else if (requestCode == 2) {
				bitmap = loadingImageBitmap(cameraPath);
				if (bitmap != null) {
					mImageViewHandCard.setImageBitmap(bitmap);
					handIdCardPath = encode(bitmap);
				}
			}
		} else if (requestCode == 10) {
			Uri uri = data.getData();
			if (null == uri) {
				return;
			}
			String imagePath = CommonUtil.getRealPath(
					RealNameAuthenticationActivity.this, uri);
			imagePath = CommonUtil.resolveImagePath(
					RealNameAuthenticationActivity.this, imagePath);
			// The file is loaded twice, once to display and once to encode. If loading fails,
			// encode(null) sets the field to null and clears any earlier photo.
			currentIdCardPath = imagePath;
			mImageViewIdCard.setImageBitmap(loadingImageBitmap(currentIdCardPath));
			currentIdCardPath = encode(loadingImageBitmap(currentIdCardPath));

		} else if (requestCode == 20) {
			Uri uri = data.getData();
			if (null == uri) {
				return;
			}
			String imagePath = CommonUtil.getRealPath(
					RealNameAuthenticationActivity.this, uri);
			imagePath = CommonUtil.resolveImagePath(
					RealNameAuthenticationActivity.this, imagePath);
			handIdCardPath = imagePath;
			mImageViewHandCard.setImageBitmap(loadingImageBitmap(handIdCardPath));
			handIdCardPath = encode(loadingImageBitmap(handIdCardPath));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void onContentChanged() {
		// onContentChanged runs inside setContentView, so these lookups find the inflated layout
		// before any listener uses the fields.
		mButtonRegister = (Button) findViewById(R.id.btn_real_name_register);
		mImageViewHandCard = (ImageView) findViewById(R.id.iv_chuan_shouchi);
		mImageViewIdCard = (ImageView) findViewById(R.id.iv_chuan_zheng_mian);
		mEditTextRealName = (EditText) findViewById(R.id.et_real_name_name);
		mEditTextIDCard = (EditText) findViewById(R.id.et_real_name_id_card);
		mTextViewChooseTool = (TextView) findViewById(R.id.et_real_name_gongju);

		super.onContentChanged();

		findViewById(R.id.iv_check_back).setOnClickListener(
				new OnClickListener() {		
					public void onClick(View v) {
						// 关闭
						finish();
					}
				});
		mButtonRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String userName = mEditTextRealName.getText().toString().trim();
				String idNumber = mEditTextIDCard.getText().toString().trim();
				String tool = mTextViewChooseTool.getText().toString().trim();
				String vehicleType = "0";

				// getText().toString() never returns null, so the empty checks are what matter.
				// Both photos are required as well.
				if (userName == null || userName.equals("") || idNumber == null
						|| idNumber.equals("") || tool == null
						|| tool.equals("") || currentIdCardPath == null
						|| currentIdCardPath.equals("") || handIdCardPath == null
						|| handIdCardPath.equals("")) {
					Toast.makeText(RealNameAuthenticationActivity.this,
							"请完善注册信息", Toast.LENGTH_SHORT).show();
				} else if (IdCardValidator.isValid(idNumber)) {
					JsonParam jsonParam = new JsonParam();
					Gson gson = new Gson();
					Map<String,String> hashMap = new HashMap<String, String>();
					hashMap.put("id", user.getId());
					hashMap.put("realName", userName);
					hashMap.put("idNumber", idNumber);
					hashMap.put("account", user.getAccount());
					if (user.getType()!=null) {
						hashMap.put("userType", String.valueOf(user.getType()));
					}else {
						// A user with no type is submitted as userType "6".
						hashMap.put("userType", "6");
					}
					jsonParam.setParam(hashMap);
					jsonParam.setAction("mg_submitReview");
					// Text outside the three picker entries keeps the default "0".
					if (tool.equals("电动车")) {
						vehicleType = "0";
					} else if (tool.equals("自行车")) {
						vehicleType = "1";	
					} else if (tool.equals("步行")) {
						
						vehicleType = "2";
					}
					// Disabling the button before the thread starts stops a second tap from
					// sending a duplicate upload; mHandler re-enables it on either result.
					mButtonRegister.setClickable(false);
					LoadingDialogHelper.show(RealNameAuthenticationActivity.this);
					// The param map and the action "mg_submitReview" are serialised into the
					// jsonStr form field.
					new HttpUpLoadImage(RealNameAuthenticationActivity.this,
							"https://api.courier.example/json",gson.toJson(jsonParam),
							currentIdCardPath, handIdCardPath, vehicleType).start();
				} else {
					Toast.makeText(RealNameAuthenticationActivity.this,
							"请检查身份证号码是否正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mImageViewIdCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initDailog(1);
			}
		});

		mImageViewHandCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initDailog(2);
			}
		});
		mTextViewChooseTool.setOnClickListener(new OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				CommonUtil.hideKeyboard(RealNameAuthenticationActivity.this);
				View view = getLayoutInflater().inflate(
						R.layout.pop_order_select, null, false);
				// Full width, 400 px tall and focusable, so taps outside can dismiss it.
				final PopupWindow mPopupWindow = new PopupWindow(view,
						ViewGroup.LayoutParams.MATCH_PARENT, 400, true);
				mPopupWindow.setAnimationStyle(R.style.AppBaseTheme);
				mPopupWindow.showAtLocation(mTextViewChooseTool,
						Gravity.BOTTOM, 0, 0);
				TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
				TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
				tvConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mTextViewChooseTool.setText(mGongJu);
						mPopupWindow.dismiss();
					}
				});
				tvCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭
						mPopupWindow.dismiss();
					}
				});
				PickerView pv = (PickerView) view.findViewById(R.id.pv_pickerview);
				List<String> data = new ArrayList<String>();
				data.add("电动车");
				data.add("自行车");
				data.add("步行");
				pv.setData(data);
				// Opens at the current mGongJu, so confirming without scrolling keeps what is shown.
				// mGongJu changes only when the user scrolls.
				pv.setSelected(data.indexOf(mGongJu));
				pv.setOnSelectListener(new PickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						mGongJu = text;
					}
				});			
				
			}
		});

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Submit reads the user's id, account and type from this JSON.
		String object = getIntent().getStringExtra("object");	
		user = new UserBase();
	    gson = new Gson();
		user = gson.fromJson(object, UserBase.class);
		Log.e("",object);	
		// setContentView comes before super.onCreate here, and it triggers onContentChanged.
		setContentView(R.layout.activity_realname);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is paired: the page ends here and starts again in onResume.
		MobclickAgent.onPageEnd("RealNameAuthenticationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RealNameAuthenticationActivity");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * The dialog is created once and reused until stopProgressDialog discards it, after which the
	 * next call creates a new one.
	 */
	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
