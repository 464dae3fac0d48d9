/*
 * Opens either the gallery or the camera, depending on the dialog item the user taps. Each path
 * uses its own request code, which the activity's result handling tells apart.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择图片来源：0 从相册选择（请求码 1），1 拍照（请求码 0）
 */
class PictureSourcePicker implements DialogInterface.OnClickListener {

	final Activity activity;

	PictureSourcePicker(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only item 0 is the gallery. Any other index goes to the camera.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
		} else {
			// No output file is passed, so the camera app returns only a small thumbnail, in the
			// result's "data" extra.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
		}
	}
}
