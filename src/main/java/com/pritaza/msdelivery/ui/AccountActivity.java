/*
 * Lets the user pick an image and reads it fully into memory. It is sent Base64-encoded with the
 * user id through SMRequest, and only after the server accepts it are the bytes written to a
 * private file named after the account. The file path and the user's phone are then saved through
 * SharedDataTool, Picasso's cached copy is dropped, and a broadcast tells other screens to reload
 * the head image. onCreate prefers that local file when it was saved for the same phone, and
 * otherwise the server image.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.api.ConfigApi;
import com.pritaza.msdelivery.entity.UserBase;
import com.pritaza.msdelivery.net.SMCallbackListener;
import com.pritaza.msdelivery.net.SMRequest;
import com.pritaza.msdelivery.util.CommonUtil;
import com.pritaza.msdelivery.util.LoadingDialogHelper;
import com.pritaza.msdelivery.util.SharedDataTool;
import com.pritaza.msdelivery.view.RoundImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 修改信息：更换头像。选一张图片上传服务器，服务器接受后存到本机（记在这个账号名下），再通知“我的”页面刷新头像
 */
public class AccountActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	private RoundImageView headView;
	/**
	 * Read once in onCreate; the upload, the file name and the saved phone all come from it.
	 */
	private UserBase user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity);
		headView = (RoundImageView) findViewById(R.id.iv_account_head);
		findViewById(R.id.iv_account_back).setOnClickListener(this);
		findViewById(R.id.rl_account_head).setOnClickListener(this);
		user = SharedDataTool.getInstance().getUser();
		String headImgPath = SharedDataTool.getInstance().getHeadImagePath();
		// The local file is used only when it was saved for the current phone, so a head image
		// left by another user on this device is not shown.
		if (!TextUtils.isEmpty(headImgPath) && user.getPhone().equals(SharedDataTool.getInstance().getHeadImageAccount())) {
			Picasso.with(this).load("file://" + headImgPath).into(headView);
		} else if (!TextUtils.isEmpty(user.getImage())) {
			Picasso.with(this).load(CommonUtil.getImageUrl(user.getImage())).placeholder(R.drawable.touxiang).into(headView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_account_back:
			finish();
			break;
		case R.id.rl_account_head:
			// GET_CONTENT with an image type lets any picker return a content Uri, which
			// onActivityResult reads.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and empty results leave everything unchanged.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// One file per account, so a new upload overwrites the earlier image for the same account.
		final File headFile = new File(getFilesDir(), "head_" + user.getAccount());
		final byte[] image;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				// Reads until end of stream; the finally closes the source even if a read fails.
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			// The whole image is kept in memory for both the upload and the later file write.
			image = bytes.toByteArray();
		} catch (IOException e) {
			CommonUtil.showToast(this, "图片读取失败");
			return;
		}
		// Both callbacks dismiss this dialog first, on failure and on success.
		LoadingDialogHelper.show(this);
		SMRequest.send(ConfigApi.changeHead,
				new String[][] { { "userId", user.getId() },
						{ "image", Base64.encodeToString(image, Base64.NO_WRAP) } }, null,
				new SMCallbackListener() {
					@Override
					public void onFailure(int resultCode, String errorInfo) {
						LoadingDialogHelper.dismiss(AccountActivity.this);
						super.onFailure(resultCode, errorInfo);
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						LoadingDialogHelper.dismiss(AccountActivity.this);
						try {
							// Written only after the server accepts, so a rejected upload leaves
							// the earlier file in place. The path is saved below even if this
							// write fails.
							FileOutputStream out = new FileOutputStream(headFile);
							try {
								out.write(image);
							} finally {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Stored with the phone, which is the value onCreate compares.
						SharedDataTool.getInstance().saveHeadImage(headFile.getPath(), user.getPhone());
						// 同一文件名，先清掉旧图的缓存；action 与 MainFragment2 的 HeadRefreshReceiver 相同
						Picasso.with(AccountActivity.this).invalidate(headFile);
						sendBroadcast(new Intent("com.pritaza.msdelivery.REFRSHHEAD"));
						Picasso.with(AccountActivity.this).load("file://" + headFile.getPath()).into(headView);
						// Shows the server's info text as confirmation.
						CommonUtil.showToast(AccountActivity.this, jsonObject.optString("info"));
					}
				}, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AccountActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AccountActivity");
		MobclickAgent.onResume(this);
	}
}
