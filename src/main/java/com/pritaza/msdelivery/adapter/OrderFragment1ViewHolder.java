package com.pritaza.msdelivery.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for one row's views, with shop and customer fields beside the order's own.
 */
class OrderFragment1ViewHolder {

    final OrderFragment1Adapter adapter;

    OrderFragment1ViewHolder(OrderFragment1Adapter orderFragment1Adapter) {
        adapter = orderFragment1Adapter;
    }

    TextView orderNoText;
    TextView timeText;
    TextView statusText;
    TextView priceText;
    TextView shopNameText;
    TextView shopAddressText;
    TextView customerNameText;
    TextView customerAddressText;
    TextView countText;
    TextView remarkText;
    RelativeLayout actionLayout;
    ImageView icon;
}
