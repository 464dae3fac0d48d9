/*
 * Holds the first step of a password reset: an account field and a new-password field. The Next
 * and Cancel buttons are handed to listener classes that receive this activity, so they can call
 * isInputValid.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.pritaza.msdelivery.R;

// 忘记密码
public class FindPWDActivity extends Activity {

	EditText accountInput, newPasswordInput;

	/**
	 * Returns true only when both fields hold something other than whitespace. For example, an
	 * account of "  " trims to "" and fails. The fields are null until onContentChanged has run.
	 */
	public boolean isInputValid() {
		if (accountInput.getText().toString().trim().equals("")
				|| newPasswordInput.getText().toString().trim().equals("")) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_1);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		accountInput = (EditText) findViewById(R.id.find_pwd_account_input);
		newPasswordInput = (EditText) findViewById(R.id.find_pwd_new_pwd_input);
		findViewById(R.id.find_pwd_next_button).setOnClickListener(
				new FindPwdNextListener(this));
		findViewById(R.id.find_pwd_cancel_button).setOnClickListener(
				new FindPwdCancelListener(this));
	}
}
