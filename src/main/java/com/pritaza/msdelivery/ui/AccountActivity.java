package com.pritaza.msdelivery.ui;

import android.app.Activity;

public class AccountActivity extends Activity {
}
