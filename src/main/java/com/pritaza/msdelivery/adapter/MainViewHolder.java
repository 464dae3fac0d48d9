/*
 * Cached view references let a recycled MainFragment1Adapter row be refilled without findViewById.
 * The constructor sets the adapter reference, and nothing changes it afterwards.
 */
package com.pritaza.msdelivery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one row's views of MainFragment1Adapter.
 */
class MainViewHolder {

    final MainFragment1Adapter adapter;

    MainViewHolder(MainFragment1Adapter mainFragment1Adapter) {
        adapter = mainFragment1Adapter;
    }

    TextView tvFaHuoLabel;
    TextView tvFaHuoContent;
    TextView tvDistance;
    TextView tvShouHuoContent;
    TextView tvOrderType;
    TextView tvOrderCharge;
    TextView tvTime;
    TextView tvOrderNum;
    TextView tvStatus;
    TextView tvFaHuo;
    ImageView ivStatus;
}
