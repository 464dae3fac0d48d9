/*
 * Plain holder for the views of one row of OrderFragment0Adapter's list; it has no logic of its
 * own, and every view field starts null until assigned.
 */
package com.pritaza.msdelivery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderFragment0ViewHolder {

    final OrderFragment0Adapter adapter;

    OrderFragment0ViewHolder(OrderFragment0Adapter orderFragment0Adapter) {
        adapter = orderFragment0Adapter;
    }

    /**
     * Package-private fields, so classes in this package read and assign them directly without
     * accessors.
     */
    TextView tvFaHuoLabel;
    TextView tvFaHuoContent;
    TextView tvDistance;
    TextView tvShouHuoContent;
    TextView tvOrderType;
    TextView tvOrderCharge;
    TextView tvCurrentDistance;
    TextView tvHuaDong;
    TextView tvFaHuo;
    RelativeLayout rlContent;
    RelativeLayout ryHuaDong;
    LinearLayout llDistanceToYou;
    ImageView ivOrderDeliverType;
}
