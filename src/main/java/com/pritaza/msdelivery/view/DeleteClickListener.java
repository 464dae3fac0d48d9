/*
 * Click handler tied to one ItemLineLayout that detaches that line from its parent view. The line
 * must still be attached when clicked, because its parent is cast and used directly.
 */
package com.pritaza.msdelivery.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Delete button of one goods line: takes the line out of the list that holds it.
 */
class DeleteClickListener implements View.OnClickListener {

  private final ItemLineLayout line;

  DeleteClickListener(ItemLineLayout line) {
    this.line = line;
  }

  @Override
  public void onClick(View v) {
    ((ViewGroup) line.getParent()).removeView(line);
  }
}
