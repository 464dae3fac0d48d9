/*
 * Dialog whose content view and window size are set once, in the constructor.
 */
package com.pritaza.msdelivery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Dialog that shows the given view with the given theme. A width or height above 0 sets that
 * size in pixels; 0 keeps what the theme gives.
 */
public class MyDialog extends Dialog {

  public MyDialog(Context context, int width, int height, View layout, int style) {
    super(context, style);
    setContentView(layout);
    // Sizes go through the window's attributes. Passing 0 or a negative value, such as the
    // MATCH_PARENT constant, leaves that side as the theme set it.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    if (width > 0) {
      params.width = width;
    }
    if (height > 0) {
      params.height = height;
    }
    getWindow().setAttributes(params);
  }
}
