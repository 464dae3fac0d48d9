/*
 * Keeps the tv_dialog_item TextView of one dialog row, found once when the holder is built.
 */
package com.pritaza.msdelivery.adapter;

import android.view.View;
import android.widget.TextView;

import com.pritaza.msdelivery.R;

/**
 * Holder for one row of DialogAdapter.
 */
class DialogItemHolder {

    TextView textView;

    DialogItemHolder(DialogAdapter dialogAdapter, View view) {
        textView = (TextView) view.findViewById(R.id.tv_dialog_item);
    }
}
