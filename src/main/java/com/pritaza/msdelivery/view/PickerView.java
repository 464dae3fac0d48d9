/*
 * A touch-driven picker holding a list of strings, the index of the chosen one and the current
 * drag offset. onTouchEvent turns drag distance into index changes. onDraw lays the items out
 * around the centre using the same offset, so the list follows the finger. Lifting the finger
 * snaps the list back and reports the chosen string.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the chosen item is drawn large in the middle, its neighbours smaller above and
 * below. Dragging up or down by half a row moves the choice one item; on release the listener gets
 * the chosen text.
 */
public class PickerView extends View {

  public interface onSelectListener {
    void onSelect(String text);
  }

  private List<String> data = new ArrayList<String>();
  /**
   * Index into data; setData puts it at the middle, so 5 items give index 2.
   */
  private int selected;
  /**
   * Drag offset in pixels not yet used up by index changes. It stays between minus and plus half a
   * row except at the ends of the list, and is reset to 0 on release.
   */
  private float moveLen;
  private float lastY;
  private final float rowHeight;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private onSelectListener listener;

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 40 dp per row; at density 2 that is 80 px, so one change needs 40 px of drag.
    rowHeight = 40 * getResources().getDisplayMetrics().density;
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setData(List<String> data) {
    this.data = data;
    selected = data.size() / 2;
    invalidate();
  }

  public void setSelected(int selected) {
    this.selected = selected;
    invalidate();
  }

  public void setOnSelectListener(onSelectListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        moveLen += event.getY() - lastY;
        lastY = event.getY();
        // Dragging down moves to earlier items. With 80 px rows, a 50 px drag makes moveLen 50,
        // which is over 40, so selected drops by one and moveLen becomes -30, keeping the text
        // under the finger. At index 0 the offset just keeps growing.
        while (moveLen > rowHeight / 2 && selected > 0) {
          selected--;
          moveLen -= rowHeight;
        }
        while (moveLen < -rowHeight / 2 && selected < data.size() - 1) {
          selected++;
          moveLen += rowHeight;
        }
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        moveLen = 0;
        invalidate();
        // The size check keeps an empty list from calling the listener.
        if (listener != null && selected < data.size()) {
          listener.onSelect(data.get(selected));
        }
        break;
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float centre = getHeight() / 2f + moveLen;
    for (int i = 0; i < data.size(); i++) {
      // Distance in rows from the centre, counting the drag. With moveLen at -30 and 80 px rows,
      // the chosen item is 0.375 away and so stays dark.
      float distance = Math.abs(i - selected + moveLen / rowHeight);
      // Text is 0.6 of a row at the centre and shrinks by 0.15 per row, down to 0.3 from two rows
      // out.
      paint.setTextSize(rowHeight * Math.max(0.3f, 0.6f - 0.15f * distance));
      paint.setColor(distance < 0.5f ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
      float y = centre + (i - selected) * rowHeight;
      // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down and
      // centres the glyphs on y.
      canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
  }
}
