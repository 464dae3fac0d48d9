/*
 * Adds nothing to PictureSourcePicker; only its type differs from the front-side picker.
 */
package com.pritaza.msdelivery.ui;

/**
 * 身份证反面照片来源
 */
class IdCardBackSourcePicker extends PictureSourcePicker {

	IdCardBackSourcePicker(UploadId_CardActivity activity) {
		super(activity);
	}
}
