/*
 * Returns the text typed into the search box to the caller as the "name" extra and closes the
 * screen.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 把输入框的文字（name）交回给打开本界面的一方并关闭
 */
class UploadClickListener implements View.OnClickListener {

	private final AutoEditTextActivity activity;

	UploadClickListener(AutoEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is returned even when the box is empty.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("name", activity.searchEdit.getText().toString()));
		activity.finish();
	}
}
