/*
 * Builds a title-less dialog from the customprogressdialog layout, and createDialog is the only
 * way to make one. setMessage looks up tv_loadingmsg in that layout on each call.
 */
package com.pritaza.msdelivery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

/**
 * Spinner with a message line below it (layout customprogressdialog).
 */
public class CustomProgressDialog extends Dialog {

  private CustomProgressDialog(Context context) {
    super(context, android.R.style.Theme_Dialog);
    // Has to come before setContentView, because Android rejects window features requested after
    // the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.customprogressdialog);
  }

  public static CustomProgressDialog createDialog(Context context) {
    return new CustomProgressDialog(context);
  }

  public void setMessage(String message) {
    ((TextView) findViewById(R.id.tv_loadingmsg)).setText(message);
  }
}
