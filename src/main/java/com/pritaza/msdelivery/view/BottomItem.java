/*
 * A bottom-bar item that inflates its icon and label layout into itself and exposes both views as
 * public fields for the screen to style.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

public class BottomItem extends LinearLayout {
  public ImageButton icon;
  public TextView label;

  public BottomItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as root attaches the layout as children, so the lookups below search this item.
    View view = inflater.inflate(R.layout.bottombaritem_layout, this);

    icon = (ImageButton) view.findViewById(R.id.bItemImage);
    label = (TextView) view.findViewById(R.id.bItemText);
  }
}
