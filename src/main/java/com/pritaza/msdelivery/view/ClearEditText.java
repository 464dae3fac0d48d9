/*
 * An EditText that shows a clear icon at its right end while it is focused and not empty;
 * releasing a touch on that icon empties the text. The view is its own focus listener and text
 * watcher: onFocusChange stores the focus in hasFocus, which onTextChanged reads to decide on the
 * icon. shake plays a short side-to-side animation.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.pritaza.msdelivery.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

  private Drawable clearIcon;
  private boolean hasFocus;

  public ClearEditText(Context context) {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initClear();
  }

  private void initClear() {
    // Index 2 is the right drawable (left, top, right, bottom), so an icon set in XML is used, and
    // the default selector only when none is set.
    clearIcon = getCompoundDrawables()[2];
    if (clearIcon == null) {
      clearIcon = getResources().getDrawable(R.drawable.delete_selector);
    }
    // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
    // zero size.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    // A view holds a single focus listener, so a caller that sets its own replaces this one and
    // the icon stops following focus.
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The right drawable is present only while the icon is visible, so touches there while it is
      // hidden clear nothing.
      if (getCompoundDrawables()[2] != null) {
        // a release inside the right-hand icon area clears the text
        boolean touchable =
            event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight();
        if (touchable) {
          this.setText("");
        }
      }
    }
    // The event still goes to EditText so normal cursor and focus handling happens.
    return super.onTouchEvent(event);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    this.hasFocus = hasFocus;
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  protected void setClearIconVisible(boolean visible) {
    Drawable right = visible ? clearIcon : null;
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
        getCompoundDrawables()[3]);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (hasFocus) {
      // While unfocused the icon stays hidden, even when text is set from code.
      setClearIconVisible(s.length() > 0);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  public void shake() {
    startAnimation(createShakeAnimation(5));
  }

  /**
   * Moves 0 to 10 px along x; the CycleInterpolator swings the offset between -10 and +10, counts
   * times over 1000 ms (shake's 5 gives 200 ms per swing).
   */
  public static Animation createShakeAnimation(int counts) {
    final float DELTA = 10;
    Animation translateAnimation =
        new TranslateAnimation(0, DELTA, 0, 0);
    translateAnimation.setInterpolator(new CycleInterpolator(counts));
    translateAnimation.setDuration(1000);
    return translateAnimation;
  }

}
