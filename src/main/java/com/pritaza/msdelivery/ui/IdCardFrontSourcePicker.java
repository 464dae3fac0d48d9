/*
 * Adds nothing to PictureSourcePicker; only its type differs from the back-side picker.
 */
package com.pritaza.msdelivery.ui;

/**
 * 身份证正面照片来源
 */
class IdCardFrontSourcePicker extends PictureSourcePicker {

	IdCardFrontSourcePicker(UploadId_CardActivity activity) {
		super(activity);
	}
}
