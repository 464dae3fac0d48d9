/*
 * An EditText with no background that draws its own rounded outline: darker when focused, teal
 * otherwise. The XML constructor also sets 12 sp text.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

public class SiguEditText extends EditText {

  public SiguEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setBackground(null);
    this.setTextSize(12);
  }

  public SiguEditText(Context context) {
    // This constructor keeps the default background and text size.
    super(context, null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2);
    if (this.isFocused()) {
      paint.setColor(Color.parseColor("#122e29"));
    } else {
      paint.setColor(Color.parseColor("#177e87"));
    }
    // Adding the scroll offset keeps the outline fixed on screen as the text scrolls; for width
    // 200, height 40 and no scroll the rect is (2, 2, 197, 39).
    RectF rectf =
        new RectF(0 + this.getScrollX() + 2, 0 + getScrollY() + 2,
            this.getWidth() - 3 + this.getScrollX(), this.getHeight() + this.getScrollY() - 1);
    canvas.drawRoundRect(rectf, 3, 3, paint);
    // The outline is drawn first, so the text is painted over it.
    super.onDraw(canvas);
  }

}
