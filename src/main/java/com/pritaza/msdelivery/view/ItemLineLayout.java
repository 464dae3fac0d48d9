/*
 * One row of a goods list with name, count and amount fields and a delete button, inflated into
 * the layout itself. The getters return the raw typed text, and deleting is left to a
 * DeleteClickListener given this row.
 */
package com.pritaza.msdelivery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritaza.msdelivery.R;

public class ItemLineLayout extends LinearLayout {

  private EditText nameInput;
  private EditText countInput;
  private EditText amountInput;
  private Button deleteButton;

  public ItemLineLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as root attaches the layout as children, so the findViewById calls below search
    // this row.
    inflater.inflate(R.layout.item_layout,this);
    countInput = (EditText)this.findViewById(R.id.goodCount);
    // Hints come from string resources for count and name only; amount keeps whatever the layout
    // sets.
    countInput.setHint(getResources().getString(R.string.goodCount));
    nameInput = (EditText)this.findViewById(R.id.goodName);
    nameInput.setHint(getResources().getString(R.string.goodName));
    deleteButton = (Button)this.findViewById(R.id.btnItemDelete);
    amountInput = (EditText)this.findViewById(R.id.goodAmount);
    // The unit is sp, the default for setTextSize(float).
    deleteButton.setTextSize(12);
    // The listener receives this row so it can act on the row as a whole.
    deleteButton.setOnClickListener(new DeleteClickListener(this));
  }

  public ItemLineLayout(Context context) {
    this(context, null);
  }

  /**
   * The getters return unparsed text, which may be empty, so callers parse and check it
   * themselves.
   */
  public String getGoodName() {
    return this.nameInput.getText().toString();
  }

  public String getGoodCount() {
    return this.countInput.getText().toString();
  }

  public String getGoodAmount() {
    return this.amountInput.getText().toString();
  }

}
