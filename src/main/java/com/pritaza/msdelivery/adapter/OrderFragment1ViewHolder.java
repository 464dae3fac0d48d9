/*
 * Plain holder for the views of one row of OrderFragment1Adapter's list; it has no logic, and
 * every view field stays null until assigned.
 */
package com.pritaza.msdelivery.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderFragment1ViewHolder {

    final OrderFragment1Adapter adapter;

    OrderFragment1ViewHolder(OrderFragment1Adapter orderFragment1Adapter) {
        adapter = orderFragment1Adapter;
    }

    /**
     * Package-private, so classes in this package set and read these views directly.
     */
    TextView tv_fahuoLabel;
    TextView tv_shopname;
    TextView tv_jvli;
    TextView tv_acceptname;
    TextView tv_type;
    TextView tv_charge;
    TextView tv_time;
    TextView tv_confirm;
    TextView tv_contact;
    TextView tv_mAddress;
    RelativeLayout r_content;
    ImageView iv_icon;
}
