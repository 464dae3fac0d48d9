/*
 * Confirmation screen shown after registration. Tapping the back image only closes it; tapping the
 * success text opens LoginActivity and closes this screen, so Back does not return here.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

public class RegistSuccessActivity extends Activity {
	private ImageView backImage;
	private TextView successText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registsuccess_layout);

		backImage = (ImageView) findViewById(R.id.regsuccess_back);
		successText = (TextView) findViewById(R.id.tv_regsuccess);

		backImage.setOnClickListener(new SuccessClickListener());
		successText.setOnClickListener(new SuccessClickListener());
	}

	private class SuccessClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both views use the same listener class and are told apart by view id, so each tap
			// matches at most one branch.
			if (v.getId() == R.id.regsuccess_back) {
				finish();
			}
			if (v.getId() == R.id.tv_regsuccess) {
				startActivity(new Intent().setClass(RegistSuccessActivity.this,
						LoginActivity.class));
				finish();
			}
		}

	}
}
