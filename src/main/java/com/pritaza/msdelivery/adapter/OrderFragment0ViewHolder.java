package com.pritaza.msdelivery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for one order row's views. It has no logic and keeps a reference to its adapter.
 */
class OrderFragment0ViewHolder {

    final OrderFragment0Adapter adapter;

    OrderFragment0ViewHolder(OrderFragment0Adapter orderFragment0Adapter) {
        adapter = orderFragment0Adapter;
    }

    TextView titleText;
    TextView distanceText;
    TextView statusText;
    TextView addressText;
    TextView timeText;
    TextView priceText;
    TextView remarkText;

    TextView countText;
    RelativeLayout actionLayout;
    LinearLayout bottomLayout;
    ImageView shopIcon;
    RelativeLayout callLayout;
    TextView phoneText;
}
