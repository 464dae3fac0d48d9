/*
 * A progress dialog with its own layout whose text is fixed when it is built, defaulting to
 * "正在载入..." when none is given.
 */
package com.pritaza.msdelivery.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

public class DefineProgressDialog extends ProgressDialog {
  private String message;
  private TextView tv;

  public DefineProgressDialog(Context context, String message) {
    super(context);
    this.message = message;
  }

  public DefineProgressDialog(Context context) {
    super(context);
    this.message = "正在载入...";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.define_progress_msg);
    // The text is set in onCreate, so the message has to be supplied through the constructor.
    tv = (TextView) findViewById(R.id.define_progress_msg);
    Log.e("asas", message + "");
    tv.setText(this.message);
  }

}
