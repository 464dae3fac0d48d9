/*
 * A LinearLayout that paints a filled bar behind its children. setProgress and
 * setRateBackgroundColor store the value and request a redraw.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Rating bar of the praise pages: fills the share given by setProgress (0 to 1) of its width, from
 * the left, in the colour given by setRateBackgroundColor.
 */
public class HorizontalScrollView extends LinearLayout {

  private final Paint paint = new Paint();
  private double progress;

  public HorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // LinearLayout skips onDraw by default, so without this the bar would never be painted.
    setWillNotDraw(false);
  }

  public void setProgress(double progress) {
    this.progress = progress;
    invalidate();
  }

  public void setRateBackgroundColor(String color) {
    paint.setColor(Color.parseColor(color));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A width of 200 with progress 0.25 fills 0 to 50 px, and the value is used as given, with no
    // clamping. The bar is drawn before super, so the children appear on top of it.
    canvas.drawRect(0, 0, (float) (getWidth() * progress), getHeight(), paint);
    super.onDraw(canvas);
  }
}
