package com.pritaza.msdelivery.ui;

import android.app.Activity;

public class OrderIncomeActivity extends Activity {
}
